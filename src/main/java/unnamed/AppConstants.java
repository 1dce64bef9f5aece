/*
 * Holds the app's log tag and a process-wide allowMobile flag, written through setAllowMobile.
 */
package unnamed;

public final class AppConstants {
    public static final String TAG = "stepward";
    public static boolean allowMobile;

    public static void setAllowMobile(boolean allowMobile) {
        AppConstants.allowMobile = allowMobile;
    }
}
