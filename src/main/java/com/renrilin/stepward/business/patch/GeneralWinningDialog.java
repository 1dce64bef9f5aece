/*
 * Shows a full-screen reward dialog built from a bean passed in the launching intent, and drives
 * up to three ads around it: a double-reward video, an in-layout flow ad and a close-dialog ad.
 * onCreate looks up the views, parses the intent, binds the bean to the views, then starts loading
 * the ads. Ad callbacks set the shared flags doubleAdReady, closeAdLoaded and simulateClickReady,
 * which onClick reads to choose between showing an ad and finishing at once. When the double
 * video's reward finishes, doubled coins are requested, and the outcome comes back as a
 * main-thread EventBus event that updates the ticker. onDestroy cancels the countdown timer and
 * the delayed button task, destroys the double and flow ad handlers, and unregisters from the bus.
 */
package com.renrilin.stepward.business.patch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilin.stepward.business.R;
import com.renrilin.stepward.business.bean.GeneralWinningDialogBean;
import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiang.yun.common.base.BaseActivity;
import com.xiang.yun.common.base.common.ad.XYAdPath;
import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.component.views.AdaptationImageView;
import com.xiang.yun.component.views.CommonRewardGiftView;
import com.xiang.yun.component.views.ticker.TickerView;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ToastUtil;
import unnamed.ImageLoadingAdapter;
import unnamed.AdInfo;
import unnamed.EventTracker;
import unnamed.Logger;
import unnamed.AdEventListener;
import unnamed.ImageLoaderProxy;
import unnamed.StatisticsManager;
import unnamed.StringResolver;
import unnamed.RewardPresenterProvider;
import unnamed.RewardCallback;
import unnamed.RewardPresenter;
import unnamed.ViewUtils;
import unnamed.RewardEvent;
import unnamed.CoinRequester;
import unnamed.ThreadUtils;
import unnamed.EventBusProvider;

/**
 * 通用领奖弹窗
 **/
public class GeneralWinningDialog extends BaseActivity implements View.OnClickListener {

    public static final String logTag = StringResolver.resolve("");
    public static final String noTitleImageUrl = StringResolver.resolve("");
    public static final String defaultString = StringResolver.resolve("");
    /**
     * Intent extra keys read by parseIntentExtras. When both are present, the JSON extra is used
     * and the serializable one is ignored.
     */
    public static final String beanSerializableExtra = StringResolver.resolve("");
    public static final String beanJsonExtra = StringResolver.resolve("");
    public TextView countDownCloseText, doubleButton, multipleAnimText, rewardTipView,tipsView;
    public ImageView closeButton, newUserTag;
    public Button moreButton;
    public TickerView rewardTicker;
    public Timer countDownTimer;
    /**
     * Seconds left for close type 1. The Timer thread decrements it and a main-thread runnable
     * reads it, so the label always shows the value after the latest tick.
     */
    public int countDown = 3;
    /**
     * doubleAdReady gates the double button's click. closeAdLoaded gates every path that shows the
     * close-dialog ad instead of finishing directly.
     */
    public boolean doubleAdReady, closeAdLoaded;
    public XYAdPath adPath;
    public XYAdHandler doubleAdHandler, flowAdHandler, afterDoubleAdHandler, closeAdHandler;
    public RelativeLayout contentLayout;
    public GeneralWinningDialogBean dialogBean;
    public Handler mainHandler = new Handler();
    public CommonRewardGiftView rewardGiftView;
    /**
     * Set only when the close ad has loaded and the bean asks for jump type 3 with a
     * simulate-click value. Jump type 3 needs it before it plays the gift animation.
     */
    public boolean simulateClickReady;
    public LinearLayout adLinearLayout;
    public View winningAnimView;
    public Context activityContext;
    public RewardPresenter presenter;
    /**
     * Kept in a field so that onDestroy can remove exactly the instance that onCreate posted with
     * a delay.
     */
    public Runnable showMoreButtonTask = this::showMoreButton;

    private void showMoreButton() {
        ViewUtils.show(moreButton);
    }

    /**
     * Runs as the completion of the gift animation. The null check covers the case where no
     * close-dialog position was configured, so no handler exists.
     */
    private void showCloseAd() {
        XYAdHandler handler = this.closeAdHandler;
        if (handler != null) {
            handler.show(this);
        }
    }

    /**
     * The transition override comes after super.finish() so that the close happens with no exit
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        //取消Activity关闭时的过渡动画效果
        overridePendingTransition(0, 0);
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN. Code 11 only hides the loading
     * dialog that onRewardFinish opened. Code 12 also shows the doubled amount: it uses the
     * third-party text if there is one, otherwise reward times the parsed multiple. For example,
     * reward 100 and multiple "2" show "200". A non-numeric multiple makes Integer.parseInt throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(RewardEvent winningEvent) {
        if (winningEvent == null) {
            return;
        }
        switch (winningEvent.getWhat()) {
            case 12:
                ((BaseActivity) activityContext).hideLoadingDialog();
                if (dialogBean.getThirdParthDoubleAfter() != null) {
                    rewardTicker.setText(dialogBean.getThirdParthDoubleAfter());
                } else {
                    int multiple = Integer.parseInt(dialogBean.getMultiple());
                    rewardTicker.setText(String.valueOf(dialogBean.getReward() * multiple));
                }
                break;
            case 11:
                ((BaseActivity) activityContext).hideLoadingDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Applies every bean field to the views in one pass, and finishes at once if there is no bean.
     * setupCloseType may schedule the countdown, so countDownTimer must already exist, which
     * onCreate ensures by creating it first.
     */
    public final void bindBean() {
        if (dialogBean == null) {
            finish();
            return;
        }
        //配置关闭方式
        setupCloseType(dialogBean.getCloseType());
        applyNewUserTag(dialogBean.getNewUser());
        setShowTip(dialogBean.getShowTip());
        //头图设置
        applyHeadImageHidden(dialogBean.getHasHideHeadImage());
        //标题图设置
        setTitleImage(dialogBean.getHasShowTitleImage());
        setMoreButton(dialogBean.getIsShowMoreBtn(), dialogBean.getMoreBtnText());
        if (dialogBean.getThirdPartyDoubleBefore() != null) {
            // First sets the ticker, without animation, to 0 formatted by a pattern built around
            // the value's character count. It then sets the real value so the ticker animates up
            // to it. The third-party text wins over the numeric reward.
            rewardTicker.setText(String.format(StringResolver.resolve("") + dialogBean.getThirdPartyDoubleBefore().length() + StringResolver.resolve(""), 0), false);
            rewardTicker.setText(dialogBean.getThirdPartyDoubleBefore());
        } else {
            String reward = String.valueOf(dialogBean.getReward());
            rewardTicker.setText(String.format(StringResolver.resolve("") + reward.length() + StringResolver.resolve(""), 0), false);
            rewardTicker.setText(reward);
        }
        // A non-empty reward tip swaps the first unit label for the second one and shows the tip
        // text.
        if (!TextUtils.isEmpty(dialogBean.getRewardTip())) {
            findViewById(R.id.general_winning_unit1).setVisibility(View.GONE);
            findViewById(R.id.general_winning_unit2).setVisibility(View.VISIBLE);
            rewardTipView.setVisibility(View.VISIBLE);
            rewardTipView.setText(dialogBean.getRewardTip());
        }
        //广告
        setAdLayoutVisible(dialogBean.getIsShowAd());
        // The reward value doubles as the ticker visibility switch. A reward of -1 hides the whole
        // ticker row.
        setTickerLayoutVisible(dialogBean.getReward());
        playWinningAnimation();
        if (!TextUtils.isEmpty(dialogBean.getWindowName())) {
            StatisticsManager.getInstance(getApplicationContext()).trackWindowShow(dialogBean.getWindowName());
        }
    }

    /**
     * Passes a callback that overrides nothing. presenter is assigned at the end of onCreate and
     * set to null in onDestroy, so callers must check it first, as onRewardFinish does.
     */
    public final void requestReward() {
        presenter.requestReward(new RewardCallback() {
        });
    }

    /**
     * A JSON string extra is parsed with fastjson. Otherwise a serializable extra is cast. With
     * neither, a toast is shown and dialogBean stays null, which makes onCreate finish. Any
     * exception is swallowed, so dialogBean or adPath can also be left unset after a failure
     * partway through.
     */
    public final void parseIntentExtras() {
        try {
            Intent intent = getIntent();
            String beanJsonString = intent.getStringExtra(beanJsonExtra);

            if (intent.getStringExtra(beanJsonExtra) != null) {
                dialogBean = JSON.parseObject(beanJsonString, GeneralWinningDialogBean.class);
            } else if (intent.getSerializableExtra(beanSerializableExtra) != null) {
                dialogBean = (GeneralWinningDialogBean) intent.getSerializableExtra(beanSerializableExtra);
            } else {
                //弹窗bean数据异常
                Toast.makeText(this, StringResolver.resolve(""), Toast.LENGTH_LONG).show();
            }
            // When no ad path extra is passed, an empty XYAdPath is used, so applyAdPath always
            // has an object to attach as long as this step ran.
            Parcelable xyAdPath = intent.getParcelableExtra(StringResolver.resolve(""));
            if (xyAdPath != null) {
                adPath = (XYAdPath) xyAdPath;
            } else {
                adPath = new XYAdPath();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Preloads the close-dialog ad only when a position is configured. Loading it sets
     * closeAdLoaded, which switches the close and more-button clicks from finishing at once to
     * showing this ad.
     */
    public final void loadCloseAd() {
        if (dialogBean != null && dialogBean.getCloseDialogPosition() != null) {
            XYAdRequest closeDialogAdRequest = new XYAdRequest(dialogBean.getCloseDialogPosition());
            applyAdPath(closeDialogAdRequest);
            closeAdHandler = new XYAdHandler(this, closeDialogAdRequest, null, new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    closeAdLoaded = true;
                    // The simulate-click decision is taken here because jump type 3 also needs the
                    // close ad to be loaded before it does anything other than finish.
                    simulateClickReady = isSimulateClickNeeded();
                }

                @Override
                public void onAdShowed() {
                    StringResolver.resolve("");
                    StringResolver.resolve("");
                }

                @Override
                public void onAdFailed(String s) {
                    StringResolver.resolve("");
                    String message = StringResolver.resolve("") + s;
                }

                @Override
                public void onAdClicked() {
                    StringResolver.resolve("");
                    StringResolver.resolve("");
                }

                @Override
                public void onAdClosed() {
                    StringResolver.resolve("");
                    StringResolver.resolve("");
                    // Closing this ad is the only point where the dialog finishes after a close or
                    // more click that chose to show the ad.
                    finish();
                }

                @Override
                public void onAdShowFailed() {
                    StringResolver.resolve("");
                    StringResolver.resolve("");
                }

                @Override
                public void onStimulateSuccess() {

                }

                @Override
                public void onVideoFinish() {

                }
            });
            closeAdHandler.load();
        }
    }

    /**
     * Loads the flow ad into the layout container once, only when isShowAd is 1. The handler null
     * check keeps repeat calls from creating a second handler.
     */
    public final void loadFlowAd() {
        if (dialogBean != null) {
            if (dialogBean.getIsShowAd() == 1) {
                if (flowAdHandler == null) {

                    AdInfo adInfo = new AdInfo();
                    adInfo.setAdContainer(findViewById(R.id.xmSceneAdContainer));

                    XYAdRequest adRequest = new XYAdRequest(dialogBean.getFlowPosition());
                    applyAdPath(adRequest);
                    flowAdHandler = new XYAdHandler(this, adRequest, adInfo, new AdEventListener() {

                        @Override
                        public void onAdLoaded() {
                            if (flowAdHandler != null) {
                                // The ad is shown as soon as it loads, and the background
                                // animation then reveals the area behind it.
                                flowAdHandler.show(GeneralWinningDialog.this);
                                showAdBackground();
                                StringResolver.resolve("");
                                StringResolver.resolve("");
                            }
                        }

                        @Override
                        public void onAdShowed() {
                            StringResolver.resolve("");
                            StringResolver.resolve("");
                        }

                        @Override
                        public void onAdFailed(String s) {
                            StringResolver.resolve("");
                            String message = StringResolver.resolve("") + s;
                            // A failed load, a failed show or a closed ad all collapse the ad
                            // layout, so no empty frame stays on screen.
                            setAdLayoutVisible(0);
                        }

                        @Override
                        public void onAdClicked() {
                            reportWinningEvent(StringResolver.resolve(""));
                            StringResolver.resolve("");
                            StringResolver.resolve("");
                        }

                        @Override
                        public void onAdClosed() {
                            StringResolver.resolve("");
                            StringResolver.resolve("");
                            setAdLayoutVisible(0);
                        }

                        @Override
                        public void onAdShowFailed() {
                            StringResolver.resolve("");
                            StringResolver.resolve("");
                            setAdLayoutVisible(0);
                        }

                        @Override
                        public void onStimulateSuccess() {

                        }

                        @Override
                        public void onVideoFinish() {

                        }
                    });
                    flowAdHandler.load();
                }
            }
        }
    }

    /**
     * A value of 1 hides the head image and background view and zeroes their margins so the
     * content moves up into the freed space. Any other value keeps the layout as it is.
     */
    public final void applyHeadImageHidden(int hidden) {
        if (hidden == 1) {
            findViewById(R.id.bg_view).setVisibility(View.GONE);
            AdaptationImageView bgView = findViewById(R.id.bg_view);
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) bgView.getLayoutParams();
            margin.setMargins(0, 0, 0, 0);
            bgView.setLayoutParams(margin);
            findViewById(R.id.sceneadsdk_headImage).setVisibility(View.GONE);
            LinearLayout bgTopSpace = findViewById(R.id.sceneadsdk_top_space);
            ViewGroup.MarginLayoutParams bgTopSpaceMarginLayout = (ViewGroup.MarginLayoutParams) bgTopSpace.getLayoutParams();
            bgTopSpaceMarginLayout.setMargins(0, 0, 0, 0);
            bgTopSpace.setLayoutParams(bgTopSpaceMarginLayout);
        }
    }

    /**
     * Called from the double ad's onAdShowed, so this follow-up ad loads while the double video
     * plays. The double ad's onAdClosed shows it if it was created.
     */
    public final void loadAfterDoubleAd() {
        if (dialogBean != null) {
            if (!TextUtils.isEmpty(dialogBean.getAdPositionAfterDouble())) {
                XYAdRequest xyAdRequest = new XYAdRequest(dialogBean.getAdPositionAfterDouble());
                applyAdPath(xyAdRequest);
                afterDoubleAdHandler = new XYAdHandler(this, xyAdRequest);
                afterDoubleAdHandler.load();
            }
        }
    }

    /**
     * Type -1 hides both close controls and type 0 shows the close button at once. Type 1 counts
     * down first: the first tick comes after 1000 ms and then one comes every 1000 ms. Starting
     * from 3, the label reads 3, then 2, then 1. At 0 the label is hidden, the close button
     * appears and the timer is cancelled.
     */
    public final void setupCloseType(int closeType) {
        if (closeType == -1) {
            countDownCloseText.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        }
        if (closeType == 0) {
            countDownCloseText.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        } else if (closeType == 1) {
            countDownCloseText.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            countDownCloseText.setText(String.format(StringResolver.resolve(""), countDown));
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    --countDown;
                    // The Timer runs on its own thread, so each view change is posted to the main
                    // handler.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (countDown <= 0) {
                                countDownCloseText.setVisibility(View.GONE);
                                closeButton.setVisibility(View.VISIBLE);
                                countDownTimer.cancel();
                            } else {
                                countDownCloseText.setText(String.format(StringResolver.resolve(""), countDown));
                            }
                        }
                    });
                }
            };
            countDownTimer.schedule(timerTask, 1000, 1000);
        }
    }

    /**
     * Only the values 0 and 1 change the tag. Any other value leaves its visibility as set in the
     * layout.
     */
    public final void applyNewUserTag(int newUser) {
        if (newUser == 0) {
            newUserTag.setVisibility(View.GONE);
        } else if (newUser == 1) {
            newUserTag.setImageResource(R.mipmap.xysdk__general_winning_new_tag);
            newUserTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when the more button's jump type is 3 and the bean carries a simulate-click value.
     * It is evaluated once, when the close ad loads.
     */
    public boolean isSimulateClickNeeded() {
        if (dialogBean.getMoreBtnJumpType() == 3) {
            if (dialogBean.getSimulateClick() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes the ad background visible and plays its entrance animation. The flow ad's onAdLoaded
     * calls it after showing the ad.
     */
    public void showAdBackground() {
        View frameLayout = findViewById(R.id.sceneAdSd_ad_bg);
        frameLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.xysdk_ad_bg_anim);
        frameLayout.startAnimation(animation);
    }

    /**
     * A null or empty tip hides the tip view, so no blank line is left behind.
     */
    public final void setShowTip(String showTip) {
        TextView showTipView = findViewById(R.id.sceneadsdk_show_tip);
        if (showTip == null || showTip.isEmpty()) {
            showTipView.setVisibility(View.GONE);
        } else {
            showTipView.setText(showTip);
            showTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends one event carrying the given type together with the bean's reward, coin source and
     * title. It reads dialogBean without a check, so it must only run after the bean is parsed.
     */
    public final void reportWinningEvent(String eventType) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringResolver.resolve(""), eventType);
        map.put(StringResolver.resolve(""), String.valueOf(dialogBean.getReward()));
        map.put(StringResolver.resolve(""), dialogBean.getCoinFrom());
        map.put(StringResolver.resolve(""), dialogBean.getFromTitle());
        StatisticsManager.getInstance(this)
                .trackEvent(StringResolver.resolve(""), map);
    }

    /**
     * A value of 1 shows the button, falling back to a default label when the text is null or
     * empty. Any other value hides it.
     */
    public final void setMoreButton(int show, String text) {
        if (show == 1) {
            if (text == null || text.isEmpty()) {
                text = StringResolver.resolve("");
            }
            moreButton.setText(text);
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Handles three views: close, more and double. When an ad is shown, finishing waits for that
     * ad's onAdClosed. The tracking calls after finish() still run, because finish() does not
     * return early. The auto-track call at the end runs for every click.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.sceneAdSdk_close) {
            // The content is made invisible rather than gone while the close ad shows, so the
            // layout keeps its size.
            if (dialogBean.getCloseDialogPosition() != null) {
                if (closeAdLoaded) {
                    closeAdHandler.show(this);
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
            } else {
                finish();
            }
            EventTracker.track(this, StringResolver.resolve(""));
            reportWinningEvent(StringResolver.resolve(""));
        } else if (v.getId() == R.id.sceneAdSd_more_btn) {
            // The jump type picks the more button's action: -1, 0 and 4 track and finish; 1 shows
            // the close ad with an optional toast; 2 just finishes; 3 plays the gift animation.
            // Any other value does nothing.
            if (dialogBean.getMoreBtnJumpType() == -1) {
                String text = dialogBean.getMoreBtnText();
                StatisticsManager.getInstance(this)
                        .trackClick(dialogBean.getFromTitle(), StringResolver.resolve("") + text, "");
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 1) {
                //点击后展示关闭广告
                if (dialogBean.getCloseDialogPosition() != null) {
                    if (closeAdLoaded && closeAdHandler != null) {
                        closeAdHandler.show(this);
                        String closeAdTipText = dialogBean.getCloseAdTip();
                        if (!TextUtils.isEmpty(closeAdTipText)) {
                            ToastUtil.showToast(this, closeAdTipText);
                        }
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                reportWinningEvent(StringResolver.resolve(""));
            } else if (dialogBean.getMoreBtnJumpType() == 0) {
                String text = dialogBean.getMoreBtnText();
                reportWinningEvent(StringResolver.resolve(""));
                StatisticsManager.getInstance(this)
                        .trackClick(dialogBean.getFromTitle(), StringResolver.resolve("") + text, "");
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 2) {
                finish();
            } else if (dialogBean.getMoreBtnJumpType() == 3) {
                //跳转类型3为展示模拟点击广告
                if (simulateClickReady && closeAdLoaded && closeAdHandler != null) {
                    //当前为模拟点击状态且有广告资源 展示拆礼物
                    showRewardGift();
                    contentLayout.setVisibility(View.INVISIBLE);
                } else {
                    finish();
                }
            } else if (dialogBean.getMoreBtnJumpType() == 4) {
                String text = dialogBean.getMoreBtnText();
                StatisticsManager.getInstance(this)
                        .trackClick(dialogBean.getFromTitle(), StringResolver.resolve("") + text, "");
                EventTracker.track(this, StringResolver.resolve(""));
                finish();
            }
        } else if (v.getId() == R.id.sceneAdSd_double_btn) {
            reportWinningEvent(StringResolver.resolve(""));
            StatisticsManager.getInstance(this)
                    .trackClick(dialogBean.getFromTitle(), StringResolver.resolve(""), "");
            // Two toasts cover two separate cases: the video has not loaded yet, or it is flagged
            // ready but no handler exists.
            if (doubleAdReady) {
                if (doubleAdHandler != null) {
                    doubleAdHandler.show(this);
                } else {
                    ToastUtil.showToast(this, StringResolver.resolve(""));
                }
            } else {
                ToastUtil.showToast(this, StringResolver.resolve(""));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The order matters. The views and countDownTimer must exist before bindBean.
     * parseIntentExtras must run before any ad request so that adPath is set. The bus is
     * registered before the null-bean check, and onDestroy still unregisters it after that early
     * finish.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置布局
        setContentView(R.layout.xysdk_activity_general_winning_dialog);
        doubleAdReady = false;
        closeAdLoaded = false;
        activityContext = this;
        contentLayout = findViewById(R.id.sceneadsdk_generalWinningDialogContent);
        rewardTicker = findViewById(R.id.sceneAdSdk_ticker_view);
        Typeface t = Typeface.createFromAsset(
                getAssets(), StringResolver.resolve(""));
        rewardTicker.setTypeface(t);
        countDownCloseText = findViewById(R.id.sceneAdSdk_count_down_close);
        closeButton = findViewById(R.id.sceneAdSdk_close);
        closeButton.setOnClickListener(this);
        countDownTimer = new Timer();
        newUserTag = findViewById(R.id.sceneAdSdk_newUser);
        doubleButton = findViewById(R.id.sceneAdSd_double_btn);
        doubleButton.setOnClickListener(this);
        multipleAnimText = findViewById(R.id.sceneAdSd_num_anim);
        moreButton = findViewById(R.id.sceneAdSd_more_btn);
        moreButton.setOnClickListener(this);
        adLinearLayout = findViewById(R.id.sceneAdSdk_ad_linner_layout);
        winningAnimView = findViewById(R.id.sceneadsdk_winning_dialog_anim_img);
        //提示文案
        rewardTipView = findViewById(R.id.tv_reward_tip);
        tipsView = findViewById(R.id.tv_tips);
        //注册事件总线
        EventBusProvider.getInstance().register(this);
        parseIntentExtras();
        if (dialogBean == null) {
            finish();
            return;
        }
        TextView unitView = findViewById(R.id.general_winning_unit1);
        if (dialogBean.getRewardUnit() == null) {
            unitView.setText(StringResolver.resolve(""));
        } else {
            unitView.setText(StringResolver.resolve(""));
        }
        // Tips are rendered as HTML, so markup in the bean's text is formatted rather than shown
        // as raw text.
        if(!TextUtils.isEmpty(dialogBean.getTips())){
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(Html.fromHtml(dialogBean.getTips()));
        }
        bindBean();
        loadDoubleAd();
        loadFlowAd();
        loadCloseAd();
        // A positive delay hides the more button and posts the stored task. onDestroy removes the
        // task if the activity closes before it runs.
        if (dialogBean.getDelayDisplayMoreBtnTime() > 0) {
            //先隐藏按钮，延时后再显示
            ViewUtils.hide(moreButton);
            ThreadUtils.postDelayed(showMoreButtonTask, dialogBean.getDelayDisplayMoreBtnTime());
        }
        presenter = RewardPresenterProvider.get();
    }

    /**
     * Setting presenter to null makes a late onRewardFinish take the CoinRequester path instead of
     * calling a released presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(StringResolver.resolve(""), StringResolver.resolve(""));
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (doubleAdHandler != null) {
            doubleAdHandler.destroy();
        }
        if (flowAdHandler != null) {
            flowAdHandler.destroy();
        }
        if (presenter != null) {
            //置空销毁
            presenter = null;
        }
        ThreadUtils.removeCallbacks(showMoreButtonTask);
        //取消注册
        EventBusProvider.getInstance().unregister(this);
    }

    /**
     * The back key is consumed, so the dialog closes only through its buttons or the close-dialog
     * ad.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the double-reward video only when isShowDoubleBtn is 1, and only once. When it loads,
     * the button appears. When it is shown, the follow-up ad loads. When it closes, the follow-up
     * ad is shown. When its reward finishes, the coin request starts.
     */
    public final void loadDoubleAd() {
        if (dialogBean != null) {
            if (dialogBean.getIsShowDoubleBtn() == 1) {
                if (doubleAdHandler == null) {
                    XYAdRequest xyAdRequest = new XYAdRequest(dialogBean.getPosition());
                    applyAdPath(xyAdRequest);
                    doubleAdHandler = new XYAdHandler(this, xyAdRequest, null, new AdEventListener() {
                        @Override
                        public void onAdLoaded() {
                            if (dialogBean != null) {
                                doubleAdReady = true;
                                showDoubleButton(dialogBean.getIsShowDoubleBtn());
                                StringResolver.resolve("");
                                StringResolver.resolve("");
                            }
                        }

                        @Override
                        public void onAdShowed() {
                            StringResolver.resolve("");
                            StringResolver.resolve("");
                            loadAfterDoubleAd();
                        }

                        @Override
                        public void onAdFailed(String s) {
                            StringResolver.resolve("");
                            String message = StringResolver.resolve("") + s;
                        }

                        @Override
                        public void onAdClicked() {
                            StringResolver.resolve("");
                            StringResolver.resolve("");
                        }

                        @Override
                        public void onAdClosed() {
                            if (afterDoubleAdHandler != null) {
                                afterDoubleAdHandler.show(GeneralWinningDialog.this);
                            }
                        }

                        @Override
                        public void onAdShowFailed() {
                            StringResolver.resolve("");
                            StringResolver.resolve("");
                        }

                        @Override
                        public void onRewardFinish() {
                            StringResolver.resolve("");
                            StringResolver.resolve("");
                            // The button is hidden before the request so the doubling cannot be
                            // triggered twice. The loading dialog stays up until handleEvent
                            // receives code 11 or 12.
                            showDoubleButton(0);
                            showLoadingDialog();
                            // The bean's raw JSON request takes priority. Otherwise the presenter
                            // is used, and if it is null, the coin detail id, business type and
                            // detail type are sent directly.
                            if (dialogBean.getRequestDoubleJsonString() != null) {
                                CoinRequester.getInstance(activityContext).requestByJson(dialogBean.getRequestDoubleJsonString());
                            } else {
                                if (presenter != null) {
                                    requestReward();
                                } else {
                                    CoinRequester.getInstance(activityContext).requestDoubleCoin(dialogBean.getCoinDetailId(), dialogBean.getBusinessType(), dialogBean.getCoinDetailType());
                                }
                            }
                        }

                        @Override
                        public void onVideoFinish() {

                        }
                    });
                    doubleAdHandler.load();
                }
            }
        }
    }

    /**
     * A value of 0 hides the button and its multiple label, and any other value shows them. The
     * text and the animation are applied in both cases.
     */
    public final void showDoubleButton(int isShowDoubleBtn) {
        doubleButton.setVisibility(isShowDoubleBtn == 0 ? View.GONE : View.VISIBLE);
        doubleButton.setText(StringResolver.resolve(""));
        multipleAnimText.setVisibility(isShowDoubleBtn == 0 ? View.GONE : View.VISIBLE);
        multipleAnimText.setText(String.format(StringResolver.resolve(""), dialogBean.getMultiple()));
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.xysdk_double_btn_tag_anim);
        multipleAnimText.startAnimation(animation);
    }

    /**
     * Every ad request gets the same adPath from the intent, so this must run after
     * parseIntentExtras.
     */
    public final void applyAdPath(XYAdRequest xyAdRequest) {
        xyAdRequest.setAdPath(adPath);
    }

    //展示拆礼物动画，结束后展示关闭弹窗广告
    public final void showRewardGift() {
        // The gift view is created lazily and added full-screen to the decor view, so it sits
        // above the dialog content. Later calls reuse it.
        if (rewardGiftView == null) {
            rewardGiftView = new CommonRewardGiftView(this);
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.addView(rewardGiftView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        rewardGiftView.openGiftAnimation(() -> showCloseAd());
    }

    public final void playWinningAnimation() {
        if (winningAnimView != null) {
            // Moves the image vertically from one parent height above its place to one parent
            // height below, with no horizontal movement.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 1);
            animation.setDuration(1200);
            // Keeps the view at its end position after the 1200 ms run instead of snapping back.
            animation.setFillAfter(true);
            winningAnimView.startAnimation(animation);
        }
    }

    /**
     * Posts to the UI thread because ad callbacks also call it. A value of 0 maps to GONE and any
     * other value to VISIBLE.
     */
    public final void setAdLayoutVisible(int visibility) {
        final int adVisibility = (visibility == 0) ? View.GONE : View.VISIBLE;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adLinearLayout.setVisibility(adVisibility);
            }
        });
    }

    /**
     * Null hides the title image. The special URL shows the image already set in the layout. Any
     * other URL shows the view and fills it when the asynchronous load completes.
     */
    public final void setTitleImage(String imageUrl) {
        final ImageView titleImage = findViewById(R.id.sceneadsdk_title_image);
        if (imageUrl == null) {
            titleImage.setVisibility(View.GONE);
        } else {
            if (imageUrl.equals(noTitleImageUrl)) {
                titleImage.setVisibility(View.VISIBLE);
            } else {
                titleImage.setVisibility(View.VISIBLE);
                ImageLoaderProxy.getInstance().loadImage(imageUrl, new ImageLoadingAdapter() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (titleImage != null) {
                            titleImage.setImageBitmap(loadedImage);
                        }
                    }
                });
            }
        }
    }

    /**
     * Only -1 hides the ticker row, and every other value shows it. bindBean passes the reward
     * amount here.
     */
    public final void setTickerLayoutVisible(int visibility) {
        if (visibility == -1) {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.sceneAdSdk_ticker_linner_layout).setVisibility(View.VISIBLE);
        }
    }
}
