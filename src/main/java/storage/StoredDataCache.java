/*
 * Stores any object as Gson JSON in its own StoredDataCache preferences file. read returns
 * defaultValue only when the key is missing, and otherwise parses the JSON into the given class.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class StoredDataCache {
    private final SharedPreferences preferences;

    public StoredDataCache(Context context) {
        preferences = context.getSharedPreferences("StoredDataCache", Context.MODE_PRIVATE);
    }

    public void write(String key, Object value) {
        preferences.edit().putString(key, new Gson().toJson(value)).apply();
    }

    public <T> T read(String key, Class<T> type, T defaultValue) {
        String json = preferences.getString(key, null);
        return json == null ? defaultValue : new Gson().fromJson(json, type);
    }
}
