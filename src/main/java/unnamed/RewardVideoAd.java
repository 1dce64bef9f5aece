/*
 * Wraps a rewarded video ad from the TTAdSdk library and turns its callbacks into calls on this
 * object's AdListener2. loadAd asks the SDK for an ad; on success it stores the ad, builds one
 * interaction listener and reports onAdLoaded. show attaches that listener, registers adKey with
 * AdManager and starts playback; onAdShow then removes the key and records the result in
 * statistics. The stimulateSent flag lets at most one reward success reach the listener for the
 * life of this instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xiang.yun.major.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RewardVideoAd extends BaseAd {
    /**
     * Null until onRewardVideoAdLoad runs, so show does nothing before a successful load.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Built from the position type plus this object's hashCode, so each instance registers its own
     * key with AdManager.
     */
    public String adKey;
    public ArrayList<String> keyList;
    // Makes sure the reward success callback fires only once
    public final AtomicBoolean stimulateSent=new AtomicBoolean(false);
    /**
     * Created once per successful load and attached again in show, so the ad always reports to the
     * listener built for it.
     */
    public TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;
    public RewardVideoAd(Context context, AdSourceBean adBean, PositionConfigBean.PositionConfigItem adResultBean,
                         AdListener2 adListener, AdInfo mediaInfo, String realAdPostId) {
        super(context, adBean, adResultBean, adListener, mediaInfo,realAdPostId);
        adKey = StringResolver.resolve("")+adResultBean.getAdPositionType()+hashCode();
        keyList = new ArrayList<>();
        keyList.add(StringResolver.resolve(""));
    }

    /**
     * RewardAdListener gets the code and message wrapped in an AdError, while other listeners get
     * only the no-argument callback. A null listener gets nothing.
     */
    public final void notifyShowFailed(int code, String message) {
        AdListener2 listener = this.adListener;
        if (listener != null) {
            if (listener instanceof RewardAdListener) {
                ((RewardAdListener) listener).onAdShowFailed(new AdError(code, message));
            } else {
                listener.onAdShowFailed();
            }
        }
    }

    // Reads the extra info JSON out of the SDK's internal ad objects by reflection
    public JSONObject buildExtraInfo() throws Throwable {
        // Walks two nested fields inside the SDK ad object and then calls a method on the
        // innermost one. If any step fails or the result is not a JSONObject, the Throwable goes
        // back to the caller.
        return (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringResolver.resolve("")).get())
                .field(StringResolver.resolve("")).get()).method( StringResolver.resolve("")).get();
    }

    @Override
    public Object getExtraInfo() throws Throwable {
        // Passes through any Throwable from the reflection chain instead of catching it.
        return buildExtraInfo();
    }

    @Override
    public void show(Activity activity) {
        // If no ad is loaded or no activity is given, the call silently does nothing and no
        // show-failed callback fires.
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            // The key must be registered before playback starts, because onAdShow and onVideoError
            // remove it and statistics records whether that removal succeeded.
            AdManager.getInstance().registerKeys(adKey, keyList);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public String getBiddingToken2() {
        return TTAdSdk.getAdManager().getBiddingToken(getAdSlot(), true, 7);
    }

    @Override
    public boolean isAvailable() {
        // Reports true whatever the load or expiry state, so callers cannot use it to tell whether
        // rewardVideoAd is set.
        return true;
    }

    @Override
    public void loadAd() {
        getAdNative().loadRewardVideoAd(getAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                String errorLabel = RewardVideoAd.this.getClass().getSimpleName() + StringResolver.resolve("") + positionId + StringResolver.resolve("") + positionName + StringResolver.resolve("") + code + StringResolver.resolve("") + message;
                // Pending state is cleared before the error is forwarded, so anything reacting to
                // the error sees the load as finished.
                finishPending();
                // Code and message are joined into a single string for the error callback.
                forwardError(code + StringResolver.resolve("") + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                String loadLabel = RewardVideoAd.this.getClass().getSimpleName() + StringResolver.resolve("") + positionId + StringResolver.resolve("") + positionName;
                rewardVideoAd = ad;
                // Media extra info is handled before any listener is attached or onAdLoaded fires.
                handleMediaExtraInfo(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new AppDownloadListener(RewardVideoAd.this));
                rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        String showLabel = StringResolver.resolve("") + positionId + StringResolver.resolve("") + positionName;
                        // The result of removeKey is stored whether or not the key was still
                        // registered, so statistics can tell a display that followed show from one
                        // that did not.
                        boolean keyRemoved = AdManager.getInstance().removeKey(adKey);
                        statistics.setKeyRemoved(keyRemoved);
                        boolean keyMatched = AdManager.getInstance().checkKey(StringResolver.resolve(""), statistics.getStatKey());
                        statistics.setKeyMatched(keyMatched);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // An empty id is tracked when adInfo is null.
                        EventTracker.getInstance(application).trackShow(adInfo != null ? adInfo.getAdId() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        StringResolver.resolve("");
                        if (adListener != null) {
                            // The current tag is recorded only when a listener exists to receive
                            // the click.
                            statistics.setCurrentTag(AdManager.getInstance().getCurrentTag());
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        String closeLabel = RewardVideoAd.this.getClass().getSimpleName() + StringResolver.resolve("");
                        if (adListener != null) {
                            // Reward finish is always reported before close, so a listener can
                            // settle the reward before it tears down its screen.
                            adListener.onRewardFinish();
                            statistics.setCurrentTag(AdManager.getInstance().getCurrentTag());
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        String videoCompleteLabel = RewardVideoAd.this.getClass().getSimpleName() + StringResolver.resolve("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        EventTracker.getInstance(application).trackVideoEnd();
                    }

                    @Override
                    public void onVideoError() {
                        AdManager.getInstance().removeKey(adKey);
                        String videoErrorLabel = RewardVideoAd.this.getClass().getSimpleName() + StringResolver.resolve("") + positionId + StringResolver.resolve("") + positionName;
                        EventTracker.getInstance(application).trackVideoEnd();
                        // Expiry is true only when the ad exists and the current time is past its
                        // expiration timestamp; only then is the extra text added to the message.
                        boolean isExpired = rewardVideoAd != null && System.currentTimeMillis() > rewardVideoAd.getExpirationTimestamp();
                        updateMessage(StringResolver.resolve("") + (isExpired ? StringResolver.resolve("") : ""));
                        // The failure is reported with the fixed code -500 after the key is
                        // removed and the video end is tracked.
                        notifyShowFailed(-500, StringResolver.resolve(""));
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardBundle bundle = new RewardBundle(extraInfo);
                        String extraLabel = StringResolver.resolve("") + isRewardValid + StringResolver.resolve("") + rewardType + StringResolver.resolve("") + bundle.getRewardName() + StringResolver.resolve("") + bundle.getRewardAmount() + StringResolver.resolve("") + bundle.getRewardExtra();
                        // An invalid reward goes only to RewardAdListener, with the SDK's error
                        // code and message. Other listener types hear nothing about it.
                        if (!isRewardValid) {
                            String detailLabel = StringResolver.resolve("") + bundle.getErrorCode()
                                    + StringResolver.resolve("") + bundle.getErrorMessage();
                            if (adListener instanceof RewardAdListener) {
                                ((RewardAdListener) adListener).onStimulateFail(new AdError(bundle.getErrorCode(), bundle.getErrorMessage()));
                            }
                        } else if (rewardType == 0) {
                            String successLabel = StringResolver.resolve("") + bundle.getRewardName() + StringResolver.resolve("") + bundle.getRewardAmount();
                            // compareAndSet lets only the first valid reward through. For example,
                            // if two valid arrivals come in, the first flips the flag from false
                            // to true and calls onStimulateSuccess, and the second finds it
                            // already true and is dropped. The flag is never reset here.
                            if (adListener != null&&stimulateSent.compareAndSet(false,true)) {
                                adListener.onStimulateSuccess();
                            }
                        } else if (adListener != null&&stimulateSent.compareAndSet(false,true)) {
                            adListener.onStimulateSuccess();
                        }
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean isRewardValid, int rewardType, String rewardName, int error, String errorMsg) {
                        String verifyLabel = StringResolver.resolve("") + isRewardValid;
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                // Attached at load time as well as in show, so SDK callbacks reach this listener
                // even if show is never called.
                rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
                if (adListener != null) {
                    // Loaded is reported as soon as the ad object arrives, without waiting for
                    // either cached callback below.
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }
        });
    }

}
