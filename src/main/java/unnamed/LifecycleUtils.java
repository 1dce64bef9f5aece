/*
 * Static helper that returns the Lifecycle of a LifecycleRegistryOwner by calling its getLifecycle
 * method.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

public final class LifecycleUtils {

    @NonNull
    public static Lifecycle getLifecycle(LifecycleRegistryOwner instance) {
        return instance.getLifecycle();
    }
}
