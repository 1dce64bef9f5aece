/*
 * Shows a toast through ToastUtil with the application context. showDebug shows the same toast
 * without checking for a debug build.
 */
package unnamed;

public final class ToastHelper {

    public static void show(String message) {
        ToastUtil.showToast(AppContext.context(), message);
    }

    public static void showDebug(String message) {
        show(message);
    }
}
