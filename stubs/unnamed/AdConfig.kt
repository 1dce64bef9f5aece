// Stand-in for the ad service's cache state (no ad network here): nothing is ready unless a test says so.
package unnamed

object AdConfig {
    @JvmField var extendedRetry = false
    @JvmField var rewardReady = false
    @JvmField var cachedReady = false
    @JvmField var interstitialLoaded = false
    @JvmField var interstitialCached = false

    fun isExtendedRetry() = extendedRetry
    fun isRewardReady() = rewardReady
    fun isCachedReady() = cachedReady
    fun isInterstitialLoaded() = interstitialLoaded
    fun isInterstitialCached() = interstitialCached
}
