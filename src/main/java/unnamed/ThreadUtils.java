/*
 * Schedules and cancels runnables on MainThreadExecutor's shared main-thread Handler.
 * removeCallbacks needs the same Runnable instance that was posted.
 */
package unnamed;

public final class ThreadUtils {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MainThreadExecutor.handler.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        MainThreadExecutor.handler.removeCallbacks(runnable);
    }
}
