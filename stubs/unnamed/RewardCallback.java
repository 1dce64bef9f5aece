// Stand-in for the reward service's callback (not served).
package unnamed;

public interface RewardCallback {
}
