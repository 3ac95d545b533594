/*
 * Reads and writes one preference in the application's default SharedPreferences. get and set look
 * up that store afresh on each call through preferences().
 */
package app.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dradatro.android.common.util.DradatroBaseApplication;

/**
 * One value kept in the app's default SharedPreferences under its key. The default value gives
 * the type: Boolean, Integer, Long, Float or String.
 */
public class PrefField<T> {
    private final String key;
    private final T defaultValue;

    public PrefField(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(DradatroBaseApplication.getInstance());
    }

    @SuppressWarnings("unchecked")
    public T get() {
        // Reading through getAll avoids picking a typed getter. The stored value is cast
        // unchecked, so the key is expected to hold a value of type T.
        Object value = preferences().getAll().get(key);
        return value != null ? (T) value : defaultValue;
    }

    public void set(T value) {
        SharedPreferences.Editor editor = preferences().edit();
        // Setting null removes the key, so the next get returns the default value.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString text; for example, a Double 2.5 is stored
            // as the String "2.5".
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        editor.apply();
    }
}
