// Stand-in for the app's static SharedPreferences wrapper (called as ij.a_2, ij.AppPreferences,
// prefs.AppPreferences and preferences.AppPreferences in the recovered code). Backed by the app's
// default SharedPreferences file; AppController calls init() at start-up.
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPreferences {

    private static SharedPreferences preferences;

    private AppPreferences() {
    }

    public static void init(Context context) {
        preferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences() {
        if (preferences == null) {
            throw new IllegalStateException("AppPreferences.init(Context) was not called");
        }
        return preferences;
    }

    public static boolean contains(String key) {
        return getPreferences().contains(key);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    /** The stored string of a key ("" when absent). */
    public static String getValue(String key) {
        return getString(key);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    /** A null value removes the key. */
    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
