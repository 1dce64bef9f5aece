/*
 * Returns the application context of any Context passed in.
 */
package unnamed;

import android.content.Context;

public final class ContextHelper {

    public static Context applicationContext(Context context) {
        return context.getApplicationContext();
    }
}
