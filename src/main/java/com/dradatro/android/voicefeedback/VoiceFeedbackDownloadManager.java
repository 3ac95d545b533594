/*
 * Fetches a voice-feedback language pack on the I/O scheduler and writes it to a file in the app's
 * external "voicefeedback" directory, reporting the result through the callback. The checks run in
 * a fixed order: writable storage, then a connected network, then a non-null download. Each
 * failure returns right after its onFailure call with its own code, so no file is written. The
 * callback runs on the scheduler's thread, not the caller's.
 */
package com.dradatro.android.voicefeedback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ui.StorageUtils;
import app.ui.VoiceDownloadCallback;
import app.ui.WorkSchedulers;

import com.dradatro.android.webservice.Webservice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads a voice-feedback language pack from the server into the app's external files, in the
 * background. Errors: -1 no network, -2 the download failed, -4 storage not writable.
 */
public class VoiceFeedbackDownloadManager {
    private final Context context;
    private final VoiceDownloadCallback callback;

    public VoiceFeedbackDownloadManager(Context context, VoiceDownloadCallback callback) {
        // The application context is kept rather than the one passed in; it supplies both the
        // connectivity service and the files directory.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void downloadLanguage(String language, String version, int gender, String app, String locale, String systemName) {
        // The call returns as soon as the task is queued. language, systemName and version also
        // name the output file.
        WorkSchedulers.io().schedule(() -> {
            if (!StorageUtils.isExternalStorageWritable()) {
                callback.onFailure(-4, null, "storage not writable");
                return;
            }
            // A null active network means no connection at all. A network that is present but not
            // connected is reported the same way, as -1.
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                callback.onFailure(-1, null, "no network");
                return;
            }
            byte[] pack = Webservice.downloadLanguagePack(language, version, gender, app, systemName);
            // A null result is taken to mean the pack does not exist. It gets -2, the same code a
            // write error gets.
            if (pack == null) {
                callback.onFailure(-2, null, "no such language pack");
                return;
            }
            // Example: language "en", systemName "david" and version "3" give en_david_3.pack. An
            // existing file of that name is overwritten.
            File file = new File(context.getExternalFilesDir("voicefeedback"), language + "_" + systemName + "_" + version + ".pack");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(pack);
            } catch (IOException e) {
                callback.onFailure(-2, e, e.getMessage());
                return;
            }
            // Success is reported only after try-with-resources has closed the stream, with code 0
            // and the written file.
            callback.onSuccess(0, file);
        });
    }
}
