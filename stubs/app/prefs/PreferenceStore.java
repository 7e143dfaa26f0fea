// Stand-in for the engine's Preferences type; every user casts it to SharedPrefsStore.
package app.prefs;

public interface PreferenceStore {
}
