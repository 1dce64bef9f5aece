package unnamed;

/**
 * The coin service's answer on the event bus: 12 the reward was granted, 11 it failed.
 */
public final class RewardEvent {
    public final int what;

    public RewardEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
