/*
 * Robolectric tests of the launch privacy flow and the reward-video loading screen. They check
 * which privacy dialog the launch shows and what each answer does, the dialogs' text, links and
 * buttons, and the link movement method. They also check the loading screen showing an ad and
 * granting the reward, the video callbacks, and LoadingViewModel's ECPM request and ad-state
 * answers. Singletons and static flags are shared across tests, so restore resets them after each
 * test. ECPM reports and events are verified through ShadowLog, because they are only logged.
 */
package com.renrilin.stepward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.misanor.concu.MainActivity;
import com.renrilin.stepward.module.dialog.newUser.redpacket.LoadingActivity;
import com.renrilin.stepward.module.dialog.newUser.redpacket.LoadingViewModel;
import com.renrilin.stepward.module.dialog.newUser.redpacket.VideoIdCompletion;
import com.renrilin.stepward.module.dialog.newUser.redpacket.VideoIdShowOrNext;
import com.renrilin.stepward.module.lauch.LaunchActivity;
import com.renrilin.stepward.module.lauch.dialog.AbPrivacyDialog;
import com.renrilin.stepward.module.lauch.dialog.HaiYuanYuDialog;
import com.renrilin.stepward.module.lauch.dialog.LongLongDialog;
import com.renrilin.stepward.module.lauch.dialog.TanFengDialog;
import com.renrilin.stepward.module.lauch.dialog.YuHoAliasDialog;
import com.renrilin.stepward.module.lauch.dialog.ZhenZhenDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.AdConfig;
import unnamed.AdInfo2;
import unnamed.AdPlayer;
import unnamed.AppSettings2;
import unnamed.EcpmRequester;
import unnamed.RemoteConfig;
import unnamed.ReportUtil;
import unnamed.TouchLinkMovementMethod;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StepwardTest {
    /**
     * A plain activity used as the context for the dialogs built directly in the tests.
     */
    private final Activity host = Robolectric.setupActivity(Activity.class);

    @After
    public void restore() {
        // Nulling both singletons makes the next getInstance reload the settings, which undoes
        // property changes a test made.
        RemoteConfig.instance = null;
        AppSettings2.instance = null;
        AdPlayer.served.clear();
        AccountManager.instance.userInfo = null;
        AdConfig.extendedRetry = AdConfig.cachedReady = AdConfig.interstitialCached = false;
    }

    /**
     * Pops the next intent the application recorded as started, so each call consumes one. It
     * returns the class name, or the data string for an intent with no component, such as a link
     * URL, or null if none.
     */
    private static String started(Context context) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    /**
     * Clicks the view with the given id, then drains the looper so the click's effects are
     * visible.
     */
    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsTheChannelsDialogAndActsOnTheAnswer() {
        // With the shipped settings, the launch shows TanFengDialog. Refusing closes it, finishes
        // the launch and starts nothing.
        Activity refused = Robolectric.setupActivity(LaunchActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TanFengDialog && dialog.isShowing());
        tap(dialog, R.id.btn_refuse);
        assertFalse(dialog.isShowing());
        assertTrue(refused.isFinishing());
        assertNull(started(refused));

        // Agreeing finishes the launch and opens MainActivity.
        Activity agreed = Robolectric.setupActivity(LaunchActivity.class);
        tap(ShadowDialog.getLatestDialog(), R.id.btn_agree);
        assertTrue(agreed.isFinishing());
        assertEquals(MainActivity.class.getName(), started(agreed));

        ShadowDialog.reset();
        // With the channel "unknown", no dialog is shown and the launch stays open.
        AppSettings2.getInstance().settings.setProperty("channel", "unknown");
        assertFalse(Robolectric.setupActivity(LaunchActivity.class).isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        // With ads disabled, and the channel still "unknown" from the step above, the launch skips
        // the dialog and opens MainActivity.
        RemoteConfig.getInstance().getConfig().adEnabled = false;
        Activity noDialog = Robolectric.setupActivity(LaunchActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), started(noDialog));
    }

    @Test
    public void privacyDialogsShowTheirTextLinksAndAnswers() {
        // All four dialog classes must share the same title, content, links and answers.
        AbPrivacyDialog[] dialogs = {new TanFengDialog(host), new LongLongDialog(host), new HaiYuanYuDialog(host), new YuHoAliasDialog(host)};
        for (AbPrivacyDialog dialog : dialogs) {
            List<Boolean> answers = new ArrayList<>();
            // Records each answer in order.
            dialog.setOnResultListener(agreed -> {
                answers.add(agreed);
                return null;
            });
            dialog.show();
            assertEquals(host.getString(R.string.privacy_title), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            Spannable text = (Spannable) ((TextView) dialog.findViewById(R.id.tv_content)).getText();
            assertTrue(text.toString().contains(host.getString(R.string.app_name)));
            ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
            // Exactly two links. The first opens user_agreement_url and the second
            // privacy_policy_url, both read back as the started intent's data string.
            assertEquals(2, links.length);
            links[0].onClick(null);
            assertEquals(AppSettings2.getInstance().settings.getProperty("user_agreement_url"), started(host));
            links[1].onClick(null);
            assertEquals(AppSettings2.getInstance().settings.getProperty("privacy_policy_url"), started(host));
            // Agree dismisses the dialog. Showing it again and refusing makes the answers true,
            // then false.
            tap(dialog, R.id.btn_agree);
            assertFalse(dialog.isShowing());
            dialog.show();
            tap(dialog, R.id.btn_refuse);
            assertEquals(List.of(true, false), answers);
        }
        // ZhenZhenDialog's colour is parsed from a hidden string, which is empty here.
        assertThrows(StringIndexOutOfBoundsException.class, () -> new ZhenZhenDialog(host).show());
    }

    private static MotionEvent touch(int action, float x, float y) {
        // A touch at (x, y) stamped with the current uptime and no meta state.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void touchLinkMovementMethodClicksTheTappedLinkOnly() {
        TanFengDialog dialog = new TanFengDialog(host);
        dialog.show();
        TextView view = dialog.findViewById(R.id.tv_content);
        // Gives the view a size and a Layout, which the movement method needs.
        view.measure(1000, 1000);
        view.layout(0, 0, 1000, 1000);
        Spannable text = (Spannable) view.getText();
        ClickableSpan privacy = text.getSpans(0, text.length(), ClickableSpan.class)[1];
        Layout layout = view.getLayout();
        // One character into the privacy link. x is its horizontal position and y is one pixel
        // above its line's baseline, both shifted by padding into view coordinates, the inverse of
        // the handler's conversion.
        int inLink = text.getSpanStart(privacy) + 1;
        float x = layout.getPrimaryHorizontal(inLink) + view.getTotalPaddingLeft();
        float y = layout.getLineBaseline(layout.getLineForOffset(inLink)) - 1 + view.getTotalPaddingTop();
        TouchLinkMovementMethod method = (TouchLinkMovementMethod) TouchLinkMovementMethod.getInstance();
        assertSame(method, view.getMovementMethod());
        // DOWN and UP on a link both return true, and UP opens privacy_policy_url.
        assertTrue(method.onTouchEvent(view, text, touch(MotionEvent.ACTION_DOWN, x, y)));
        assertTrue(method.onTouchEvent(view, text, touch(MotionEvent.ACTION_UP, x, y)));
        assertEquals(AppSettings2.getInstance().settings.getProperty("privacy_policy_url"), started(host));
        // The second touch uses character 1's x and is moved up by the line gap times the line
        // height to reach that character's line. The test expects that spot to be outside every
        // link, so nothing is started.
        float plain = layout.getPrimaryHorizontal(1) + view.getTotalPaddingLeft();
        method.onTouchEvent(view, text, touch(MotionEvent.ACTION_UP, plain, y - (layout.getLineForOffset(inLink) - layout.getLineForOffset(1)) * (float) view.getLineHeight()));
        assertNull(started(host));
    }

    private static Intent loading(String videoId) {
        // Loading screen intent with openId o1 and the given videoId.
        return new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class).putExtra("openId", "o1").putExtra("videoId", videoId);
    }

    @Test
    public void loadingShowsTheAdGrantsTheRewardAndMovesOn() {
        // AdPlayer.served maps a video id to the ad it serves, here ad-7 with ecpm 12.5 under v7.
        AdInfo2 info = new AdInfo2();
        info.adId = "ad-7";
        info.ecpm = 12.5;
        AdPlayer.served.put("v7", info);
        // With an ad served, setup shows it, the view model records the reward and the activity
        // finishes. An ECPM report is logged that starts with the video id and holds the ad id and
        // ecpm.
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class, loading("v7")).setup().get();
        assertTrue(activity.hasVideoAd() && activity.getAdInstance().shown);
        assertTrue(activity.viewModel.isRewardGranted());
        assertTrue(activity.isFinishing());
        String sent = ShadowLog.getLogsForTag(EcpmRequester.TAG).get(0).msg;
        assertTrue(sent.startsWith("v7 ") && sent.contains("ad-7") && sent.contains("12.5"));

        // The unknown id "none" gives no ad and no reward, yet the screen still finishes.
        LoadingActivity noAd = Robolectric.buildActivity(LoadingActivity.class, loading("none")).setup().get();
        assertFalse(noAd.hasVideoAd() || noAd.viewModel.isRewardGranted());
        assertTrue(noAd.isFinishing());
    }

    @Test
    public void videoCallbacksReleaseTheAdOfflineAndShowOrProceed() {
        AdPlayer.served.put("v", new AdInfo2());
        // Only created. mFinished is set false through reflection so the activity counts as
        // unfinished while the callbacks run.
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class, loading("x")).create().get();
        ReflectionHelpers.setField(activity, "mFinished", false);
        // Loads the served ad with two callbacks that do nothing.
        activity.setAdInstance(AdPlayer.load("v", () -> null, () -> null));
        // With an ad instance, ShowOrNext shows it and keeps the activity open.
        new VideoIdShowOrNext("v", activity).invoke();
        assertTrue(activity.getAdInstance().shown);
        assertFalse(activity.isFinishing());

        activity.getAdInstance().shown = false;
        // Having no active network makes the screen offline. Completion then clears
        // AdPlayer.current and shows the ad again.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new VideoIdCompletion("v", activity).invoke();
        assertNull(AdPlayer.current);
        assertTrue(activity.getAdInstance().shown);
        // Without an ad instance, ShowOrNext finishes the activity.
        activity.setAdInstance(null);
        new VideoIdShowOrNext("v", activity).invoke();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingViewModelBuildsTheEcpmRequestAndAnswersFromTheAdState() throws Exception {
        LoadingViewModel model = new LoadingViewModel();
        // With no signed-in user, userId and token read back as "null".
        JSONObject request = new JSONObject(model.getEcpmResult());
        assertEquals("null", request.getString("userId"));
        assertEquals("null", request.getString("token"));
        AccountManager.instance.userInfo = new AccountManager.UserInfo("u1", "t1");
        // The signed-in user's id and token go in, and the ad data is stored as a JSON string
        // under data, with '<' kept as is.
        JSONObject built = new JSONObject(model.fetchEcpmJson("a<b", "s", "sn", "3.5"));
        assertEquals("u1", built.getString("userId"));
        assertEquals("t1", built.getString("token"));
        assertTrue(built.getString("data").contains("\"adId\":\"a<b\""));
        // A null ad gives data with an empty adId. sendPending logs the stored request with the
        // tag first.
        model.updateEcpm(null, "tag");
        assertEquals("", new JSONObject(new JSONObject(model.getEcpmResult()).getString("data")).getString("adId"));
        model.sendPending();
        assertTrue(ShadowLog.getLogsForTag(EcpmRequester.TAG).get(0).msg.startsWith("tag "));

        // The retry limit is 5 by default and 10 when AdConfig.extendedRetry is set.
        assertEquals(5, model.getRetryLimit());
        AdConfig.extendedRetry = true;
        assertEquals(10, model.getRetryLimit());
        // hasCachedAd and isInterstitialReady follow AdConfig.cachedReady and interstitialCached.
        assertFalse(model.hasCachedAd() || model.isInterstitialReady());
        AdConfig.cachedReady = AdConfig.interstitialCached = true;
        assertTrue(model.hasCachedAd() && model.isInterstitialReady());
        // Robolectric's default connectivity counts as online.
        assertFalse(model.isOffline());
        // reportEvent logs the event name through ReportUtil.
        model.reportEvent("opened");
        assertEquals("opened", ShadowLog.getLogsForTag(ReportUtil.TAG).get(0).msg);
    }
}
