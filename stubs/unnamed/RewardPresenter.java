// Stand-in for the reward service's presenter (no server here): grants the reward, answering
// RewardEvent 12 on the event bus as the coin service does.
package unnamed;

public class RewardPresenter {
    public void requestReward(RewardCallback callback) {
        EventBusProvider.getInstance().post(new RewardEvent(12));
    }
}
