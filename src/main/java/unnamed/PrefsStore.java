/*
 * Writes strings to the private preferences file named by NAME, which each of() call opens by
 * name; apply updates memory at once and writes to disk later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    public static final String NAME = "valrovex";

    public final SharedPreferences prefs;

    public PrefsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsStore of(Context context) {
        return new PrefsStore(context.getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
