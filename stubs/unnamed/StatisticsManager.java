// Stand-in for the statistics service (no server here): each tracked window, event and click goes to the log.
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class StatisticsManager {
    public static final String TAG = "StatisticsManager";
    private static final StatisticsManager instance = new StatisticsManager();

    public static StatisticsManager getInstance(Context context) {
        return instance;
    }

    public void trackWindowShow(String windowName) {
        Log.i(TAG, "window " + windowName);
    }

    public void trackEvent(String event, Map<String, String> properties) {
        Log.i(TAG, "event " + event + " " + properties);
    }

    public void trackClick(String page, String element, String extra) {
        Log.i(TAG, "click " + page + " " + element);
    }
}
