// Stand-in for the host's reward presenter registry: none is provided unless the host (or a test) sets one.
package unnamed;

public final class RewardPresenterProvider {
    public static RewardPresenter provided;

    public static RewardPresenter get() {
        return provided;
    }
}
