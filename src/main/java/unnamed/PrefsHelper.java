/*
 * Writes a boolean to the app's default SharedPreferences through AppContext's context and applies
 * it asynchronously.
 */
package unnamed;

import android.preference.PreferenceManager;

public final class PrefsHelper {

    public static void putBoolean(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(AppContext.context()).edit().putBoolean(key, value).apply();
    }
}
