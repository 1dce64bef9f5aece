/*
 * Static no-op counterparts of DefaultLifecycleObserver's callbacks: each takes the observer and
 * its owner and returns at once, doing nothing for any lifecycle event.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverHooks {
  /**
   * Neither argument is read, so null for either is accepted.
   */
  public static void onCreate(DefaultLifecycleObserver instance, LifecycleOwner owner) {
    return;
  }

  public static void onDestroy(DefaultLifecycleObserver instance, LifecycleOwner owner) {
    return;
  }

  public static void onPause(DefaultLifecycleObserver instance, LifecycleOwner owner) {
    return;
  }

  public static void onResume(DefaultLifecycleObserver instance, LifecycleOwner owner) {
    return;
  }

  public static void onStart(DefaultLifecycleObserver instance, LifecycleOwner owner) {
    return;
  }

  public static void onStop(DefaultLifecycleObserver instance, LifecycleOwner owner) {
    return;
  }
}
