package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Holds the action to run when the current reward video is done.
 */
public final class AppRuntime {
    public static final AppRuntime INSTANCE = new AppRuntime();
    public Function0<?> callback;

    public void setCallback(Function0<?> callback) {
        this.callback = callback;
    }

    public void clearCallback() {
        callback = null;
    }
}
