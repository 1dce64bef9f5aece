/*
 * Holds a process-wide allowMobile flag, written through setAllowMobile.
 */
package unnamed;

public final class Environment {
    public static boolean allowMobile;

    public static void setAllowMobile(boolean allowMobile) {
        Environment.allowMobile = allowMobile;
    }
}
