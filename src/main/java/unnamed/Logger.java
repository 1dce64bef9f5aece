/*
 * d logs at debug level and log logs at info level, both under the caller's tag.
 */
package unnamed;

import android.util.Log;

public final class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
