/*
 * Kotlin one-argument callback that casts its argument to Boolean and passes it to the stored
 * LaunchActivity's handleResult. A non-Boolean argument throws ClassCastException, and the
 * callback always returns null.
 */
package unnamed;

import com.renrilin.stepward.module.lauch.LaunchActivity;

import kotlin.jvm.functions.Function1;

public final class LaunchCallback implements Function1 {
    public final LaunchActivity launchActivity;

    public LaunchCallback(LaunchActivity launchActivity) {
        this.launchActivity = launchActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        this.launchActivity.handleResult((Boolean) obj);
        return null;
    }
}
