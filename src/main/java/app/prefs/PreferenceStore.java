/*
 * Holds a SharedPreferences instance handed in by the caller and adds no methods of its own.
 */
package app.prefs;

import android.content.SharedPreferences;

public class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
