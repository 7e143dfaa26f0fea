/*
 * Static holder for one shared SharedPreferences object, null until assigned.
 */
package app.audio;

import android.content.SharedPreferences;

public final class PrefsHolder {
    public static SharedPreferences prefs;
}
