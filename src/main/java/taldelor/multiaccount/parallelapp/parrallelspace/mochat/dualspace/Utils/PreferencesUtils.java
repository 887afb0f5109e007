/*
 * Reads and writes string values in the default SharedPreferences. getInstance builds a new
 * wrapper on every call, and each wrapper reaches the same default store.
 */
package taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * String values kept in the app's default SharedPreferences.
 */
public class PreferencesUtils {
    private SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    public void setPrefString(String key, String value) {
        // apply() updates the in-memory copy at once, so a following getPrefString sees the new
        // value.
        preferences.edit().putString(key, value).apply();
    }

    public String getPrefString(String key) {
        // A key that was never set yields "" rather than null.
        return preferences.getString(key, "");
    }
}
