// Stand-in for the engine's Android preferences: a SharedPreferences with a pending editor.
package backend;

import android.content.SharedPreferences;

import app.prefs.PreferenceStore;

public class SharedPrefsStore implements PreferenceStore {
    public final SharedPreferences prefs;
    /** The same object as prefs. */
    public final SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public SharedPrefsStore(SharedPreferences prefs) {
        this.prefs = prefs;
        this.sharedPreferences = prefs;
    }

    public void ensureEditor() {
        if (editor == null) editor = prefs.edit();
    }

    public void putBoolean(String key, boolean value) {
        ensureEditor();
        editor.putBoolean(key, value);
    }

    /** Value first, key second. */
    public void putInteger(int value, String key) {
        ensureEditor();
        editor.putInt(key, value);
    }

    public void putFloat(String key, float value) {
        ensureEditor();
        editor.putFloat(key, value);
    }

    public void putLong(String key, long value) {
        ensureEditor();
        editor.putLong(key, value);
    }

    /** Writes the pending changes. */
    public void flush() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    public void apply() {
        flush();
    }
}
