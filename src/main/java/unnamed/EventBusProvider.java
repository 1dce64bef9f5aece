/*
 * Returns EventBus's default instance, so every caller posts to and subscribes on the same bus.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public final class EventBusProvider {

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
