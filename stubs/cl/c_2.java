// Stands in for the PayU SDK's preference store under its shrunk name: b = the preferences, e = store a value.
package cl;

import android.content.SharedPreferences;

public final class c_2 {
    private final SharedPreferences preferences;

    public c_2(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public SharedPreferences b() {
        return preferences;
    }

    public void e(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
