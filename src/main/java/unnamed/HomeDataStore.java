package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The cached home JSON. */
public final class HomeDataStore {
    private static HomeDataStore instance;
    private final SharedPreferences preferences;

    private HomeDataStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("home_data", Context.MODE_PRIVATE);
    }

    public static synchronized HomeDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new HomeDataStore(context);
        }
        return instance;
    }

    public void save(String json) {
        preferences.edit().putString("json", json).apply();
    }

    /** The cached JSON, or null when none was saved. */
    public String load() {
        return preferences.getString("json", null);
    }
}
