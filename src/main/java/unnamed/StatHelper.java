/*
 * Writes each wallpaper, page, event and property statistic as one info-level log line under the
 * StatHelper tag, with the fields joined by single spaces.
 */
package unnamed;

import android.util.Log;

/**
 * The wallpaper statistics; with no statistics server here they go to the log.
 */
public final class StatHelper {
    public static final String TAG = "StatHelper";

    public static void trackWallpaper(String event, String action, int type, String categoryName, String id, String title, String entry) {
        // Fields appear in parameter order, and a null argument prints as "null" through string
        // concatenation.
        Log.i(TAG, event + " " + action + " " + type + " " + categoryName + " " + id + " " + title + " " + entry);
    }

    public static void trackPage(String page) {
        Log.i(TAG, "page " + page);
    }

    public static void trackEvent(String event, String value) {
        Log.i(TAG, event + " " + value);
    }

    public static void setProperty(String key, boolean value) {
        Log.i(TAG, "property " + key + " " + value);
    }
}
