/*
 * Keeps the home JSON as a single string in a private preferences file. save writes it, and load
 * gives it back, or null when nothing has been saved.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The cached home JSON. */
public final class HomeDataStore {
    private final SharedPreferences preferences;

    private HomeDataStore(Context context) {
        // The application context keeps the store from holding on to an activity; every instance
        // reads the same "home_data" file.
        preferences = context.getApplicationContext().getSharedPreferences("home_data", Context.MODE_PRIVATE);
    }

    /** The store of the context's application; the preferences behind it are shared. */
    public static HomeDataStore getInstance(Context context) {
        // A new wrapper is made on each call, but all of them share the one preferences file.
        return new HomeDataStore(context);
    }

    public void save(String json) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        preferences.edit().putString("json", json).apply();
    }

    /** The cached JSON, or null when none was saved. */
    public String load() {
        return preferences.getString("json", null);
    }
}
