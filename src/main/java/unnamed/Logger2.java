/*
 * Logs at debug level, taking the message first and the tag second.
 */
package unnamed;

import android.util.Log;

public final class Logger2 {

    public static void log(String msg, String tag) {
        Log.d(tag, msg);
    }
}
