// Stand-in for the ad SDK's listener base (not served): an AdListener whose events do nothing unless overridden.
package unnamed;

public abstract class AdEventListener implements AdListener {
    public void onSkippedVideo() {
    }

    public void onAdShowed() {
    }

    public void onAdShowFailed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailed(String err) {
    }

    public void onAdClicked() {
    }

    public void onVideoFinish() {
    }

    public void onAdClosed() {
    }

    public void onStimulateSuccess() {
    }

    public void onRewardFinish() {
    }
}
