/*
 * Reports an event by logging its tag at info level under the ReportUtil tag.
 */
package unnamed;

import android.util.Log;

public final class ReportUtil {
    public static final String TAG = "ReportUtil";

    public static void report(String tag) {
        Log.i(TAG, tag);
    }
}
