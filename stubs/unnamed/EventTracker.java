// Stand-in for the event tracking service (no server here): each event goes to the log.
package unnamed;

import android.content.Context;
import android.util.Log;

public final class EventTracker {
    public static final String TAG = "EventTracker";

    public static void track(Context context, String event) {
        Log.i(TAG, event);
    }
}
