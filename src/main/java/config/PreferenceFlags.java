/*
 * Gives static read-only access to booleans and ints in MyPrefs. init must run before any getter,
 * because preferences is null until then and the getters would throw a NullPointerException.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceFlags {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
