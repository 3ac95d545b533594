/*
 * Reports true only when external storage is mounted for reading and writing, not when it is
 * mounted read-only.
 */
package app.ui;

import android.os.Environment;

/**
 * External storage checks.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
