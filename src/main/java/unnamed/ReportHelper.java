package unnamed;

import android.util.Log;

/**
 * Reports page events; with no report server here they go to the log.
 */
public final class ReportHelper {
    public static final String TAG = "ReportHelper";

    public static void report(String page, String event) {
        Log.i(TAG, page + " " + event);
    }
}
