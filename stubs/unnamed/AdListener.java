// Stand-in for the ad SDK's ad event listener (not served).
package unnamed;

public interface AdListener {
    void onSkippedVideo();

    void onAdShowed();

    void onAdShowFailed();

    void onAdLoaded();

    void onAdFailed(String err);

    void onAdClicked();

    void onVideoFinish();

    void onAdClosed();

    void onStimulateSuccess();

    void onRewardFinish();
}
