/*
 * Robolectric tests that open the winning dialog activity with a JSON string or a serialized bean
 * and then assert on view visibility, texts, finishing state, toasts and log lines. Each dialog
 * comes from open(), which sets up the activity and drains the main looper so that work posted
 * during creation has run before any assertion. Most log checks read ShadowLog by the statistics
 * or event tracker tag. RewardPresenterProvider.provided is static and shared across tests, so
 * restore() clears it after each one.
 */
package com.renrilin.stepward.business;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renrilin.stepward.business.bean.GeneralWinningDialogBean;
import com.renrilin.stepward.business.patch.GeneralWinningDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import unnamed.EventTracker;
import unnamed.RewardPresenter;
import unnamed.RewardPresenterProvider;
import unnamed.StatisticsManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeneralWinningDialogTest {

    /**
     * Runs after every test. The double-reward test installs a RewardPresenter, and clearing it
     * here keeps later tests on the path without a presenter.
     */
    @After
    public void restore() {
        RewardPresenterProvider.provided = null;
    }

    /**
     * Under Robolectric's paused looper this runs only the tasks that are already due. Delayed
     * tasks wait until the clock advances, as with the 60-second idle in openingShowsTheBean.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The extra keys are hidden strings, all "".
    private static GeneralWinningDialog open(String json) {
        // The JSON is lenient, with unquoted keys and single-quoted strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralWinningDialog.class).putExtra("", json);
        // setup() drives the activity through create, start and resume, so views and intent-driven
        // state exist once this returns.
        GeneralWinningDialog dialog = Robolectric.buildActivity(GeneralWinningDialog.class, intent).setup().get();
        idle();
        return dialog;
    }

    private static int visibility(GeneralWinningDialog dialog, int id) {
        // Throws if the id is not in the dialog's layout, which fails the test instead of
        // returning a default.
        return dialog.findViewById(id).getVisibility();
    }

    private static String text(GeneralWinningDialog dialog, int id) {
        // The cast requires the id to name a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String lastLog(String tag) {
        // Takes the newest entry under the tag and throws on an empty list, so callers that may
        // see no log must check isEmpty first.
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }

    @Test
    public void openingShowsTheBean() {
        GeneralWinningDialog dialog = open("{reward:88,tips:'<b>Lucky</b> day',rewardTip:'coins',showTip:'shown',newUser:1,"
                + "hasHideHeadImage:1,isShowMoreBtn:1,moreBtnText:'More',windowName:'win',delayDisplayMoreBtnTime:60000}");
        // The ticker shows reward 88 as the text "88", and the tips markup is rendered, so the
        // bold tags leave the plain text "Lucky day".
        assertEquals("88", text(dialog, R.id.sceneAdSdk_ticker_view));
        assertEquals("Lucky day", text(dialog, R.id.tv_tips));
        assertEquals("coins", text(dialog, R.id.tv_reward_tip));
        assertEquals(View.GONE, visibility(dialog, R.id.general_winning_unit1));
        assertEquals("shown", text(dialog, R.id.sceneadsdk_show_tip));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.sceneAdSdk_newUser));
        assertEquals(View.GONE, visibility(dialog, R.id.sceneadsdk_headImage));
        assertEquals(View.GONE, visibility(dialog, R.id.sceneAdSdk_ad_linner_layout));
        assertEquals(View.GONE, visibility(dialog, R.id.sceneadsdk_title_image));
        assertEquals("More", text(dialog, R.id.sceneAdSd_more_btn));
        // With delayDisplayMoreBtnTime at 60000 ms the button already carries its text but stays
        // GONE until the looper clock moves forward 60 seconds.
        assertEquals(View.GONE, visibility(dialog, R.id.sceneAdSd_more_btn));
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, visibility(dialog, R.id.sceneAdSd_more_btn));
        // The last statistics entry is built from windowName "win".
        assertEquals("window win", lastLog(StatisticsManager.TAG));

        // The same extra key also accepts a serialized bean in place of a JSON string. With reward
        // -1 and thirdPartyDoubleBefore set, the ticker shows that string while its row is hidden.
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        bean.reward = -1;
        bean.thirdPartyDoubleBefore = "1.5 yuan";
        bean.hasShowTitleImage = "";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralWinningDialog.class).putExtra("", bean);
        GeneralWinningDialog serialized = Robolectric.buildActivity(GeneralWinningDialog.class, intent).setup().get();
        assertEquals("1.5 yuan", text(serialized, R.id.sceneAdSdk_ticker_view));
        assertEquals(View.GONE, visibility(serialized, R.id.sceneAdSdk_ticker_linner_layout));
        assertEquals(View.VISIBLE, visibility(serialized, R.id.sceneadsdk_title_image));

        // With no extras the activity finishes straight away and shows a toast.
        GeneralWinningDialog empty = Robolectric.buildActivity(GeneralWinningDialog.class).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingByCloseType() throws Exception {
        // closeType 0 shows the close button at once. The back key is consumed (onKeyDown returns
        // true) but does not finish, so only the button dismisses the dialog.
        GeneralWinningDialog now = open("{reward:1,closeType:0}");
        assertEquals(View.VISIBLE, visibility(now, R.id.sceneAdSdk_close));
        assertTrue(now.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(now.isFinishing());
        now.findViewById(R.id.sceneAdSdk_close).performClick();
        assertTrue(now.isFinishing());

        // closeType -1 hides both the plain close button and the countdown close.
        GeneralWinningDialog hidden = open("{reward:1,closeType:-1}");
        assertEquals(View.GONE, visibility(hidden, R.id.sceneAdSdk_close));
        assertEquals(View.GONE, visibility(hidden, R.id.sceneAdSdk_count_down_close));

        // closeType 1 shows the countdown first and swaps in the close button when it ends.
        GeneralWinningDialog counting = open("{reward:1,closeType:1}");
        assertEquals(View.VISIBLE, visibility(counting, R.id.sceneAdSdk_count_down_close));
        assertEquals(View.GONE, visibility(counting, R.id.sceneAdSdk_close));
        // The countdown runs on a java.util.Timer, in real seconds.
        for (int i = 0; i < 50 && visibility(counting, R.id.sceneAdSdk_close) != View.VISIBLE; i++) {
            // The polling runs at most 50 rounds of 100 ms, about 5 seconds of real time. It stops
            // early once the close button appears, and each round drains whatever the timer thread
            // posted to the main looper.
            Thread.sleep(100);
            idle();
        }
        // countDown has reached zero by the time the views are swapped.
        assertEquals(0, counting.countDown);
        assertEquals(View.VISIBLE, visibility(counting, R.id.sceneAdSdk_close));
        assertEquals(View.GONE, visibility(counting, R.id.sceneAdSdk_count_down_close));

        // With closeDialogPosition set, a close ad is loaded while the dialog opens. Clicking
        // close hides the content layout (INVISIBLE, not GONE) and finishes the dialog.
        GeneralWinningDialog withAd = open("{reward:1,closeType:0,closeDialogPosition:'c1'}");
        assertTrue(withAd.closeAdLoaded);
        withAd.findViewById(R.id.sceneAdSdk_close).performClick();
        assertEquals(View.INVISIBLE, withAd.contentLayout.getVisibility());
        assertTrue(withAd.isFinishing());
    }

    @Test
    public void moreButtonByJumpType() {
        // Covers jump types -1 through 4.
        for (int type = -1; type <= 4; type++) {
            GeneralWinningDialog dialog = open("{reward:1,isShowMoreBtn:1,moreBtnJumpType:" + type + "}");
            // Logs are cleared after opening, so only entries produced by the click are counted.
            ShadowLog.clear();
            dialog.moreButton.performClick();
            // Every jump type in this range finishes the dialog.
            assertTrue("jump type " + type, dialog.isFinishing());
            // The isEmpty guard comes first because lastLog throws when no statistics entry
            // exists.
            boolean clickTracked = !ShadowLog.getLogsForTag(StatisticsManager.TAG).isEmpty()
                    && lastLog(StatisticsManager.TAG).startsWith("click");
            // A "click" statistics entry is expected only for types -1, 0 and 4, and an event
            // tracker entry only for type 4.
            assertEquals("jump type " + type, type == -1 || type == 0 || type == 4, clickTracked);
            assertEquals("jump type " + type, type == 4, !ShadowLog.getLogsForTag(EventTracker.TAG).isEmpty());
        }

        // Jump type 3 with simulate-click data: once the close ad is loaded, the gift opens over the dialog.
        GeneralWinningDialog simulated = open("{reward:1,isShowMoreBtn:1,moreBtnJumpType:3,closeDialogPosition:'c',simulateClick:'1'}");
        // simulateClickReady is already true at open time, which shows that the close ad loaded
        // during setup.
        assertTrue(simulated.simulateClickReady);
        simulated.moreButton.performClick();
        assertEquals(View.INVISIBLE, simulated.contentLayout.getVisibility());
        // The content is hidden but the activity stays open.
        assertFalse(simulated.isFinishing());

        // Jump type 1 with a close ad position and closeAdTip shows the tip as a toast, once the
        // looper has run, and still finishes.
        GeneralWinningDialog withCloseAd = open("{reward:1,isShowMoreBtn:1,moreBtnJumpType:1,closeDialogPosition:'c',closeAdTip:'ad first'}");
        withCloseAd.moreButton.performClick();
        idle();
        assertEquals("ad first", ShadowToast.getTextOfLatestToast());
        assertTrue(withCloseAd.isFinishing());
    }

    @Test
    public void doubleRewardAsksTheCoinServiceAndShowsTheMultipliedReward() {
        // With reward 20 and multiple "3", the double button is visible and its ad is ready at
        // open.
        GeneralWinningDialog early = open("{reward:20,isShowDoubleBtn:1,multiple:'3',position:'d1'}");
        assertEquals(View.VISIBLE, visibility(early, R.id.sceneAdSd_double_btn));
        assertTrue(early.doubleAdReady);
        early.doubleButton.performClick();
        idle();
        // The ticker shows 20 × 3 = 60, the double button is hidden, and the loading dialog is
        // dismissed.
        assertEquals("60", text(early, R.id.sceneAdSdk_ticker_view));
        assertEquals(View.GONE, visibility(early, R.id.sceneAdSd_double_btn));
        assertFalse(early.loadingDialog.isShowing());

        // The key is spelled thirdParthDoubleAfter, as the bean's field expects. With it set, the
        // ticker shows "2 yuan" instead of the multiplied number.
        GeneralWinningDialog after = open("{reward:20,isShowDoubleBtn:1,multiple:'3',position:'d1',thirdParthDoubleAfter:'2 yuan',requestDoubleJsonString:'{a:1}'}");
        after.doubleButton.performClick();
        idle();
        assertEquals("2 yuan", text(after, R.id.sceneAdSdk_ticker_view));

        // An unparsable request JSON leaves the ticker at the original 20 and still dismisses the
        // loading dialog.
        GeneralWinningDialog failed = open("{reward:20,isShowDoubleBtn:1,multiple:'3',position:'d1',requestDoubleJsonString:'not json'}");
        failed.doubleButton.performClick();
        idle();
        assertEquals("20", text(failed, R.id.sceneAdSdk_ticker_view));
        assertFalse(failed.loadingDialog.isShowing());

        // With a presenter installed, the same click yields 5 × 2 = 10. restore() removes the
        // presenter afterwards.
        RewardPresenterProvider.provided = new RewardPresenter();
        GeneralWinningDialog presented = open("{reward:5,isShowDoubleBtn:1,multiple:'2',position:'d1'}");
        presented.doubleButton.performClick();
        idle();
        assertEquals("10", text(presented, R.id.sceneAdSdk_ticker_view));

        GeneralWinningDialog notReady = open("{reward:5,isShowDoubleBtn:1,multiple:'2',position:'d1'}");
        // Forcing doubleAdReady to false makes the click skip the multiplication, so the ticker
        // stays at 5.
        notReady.doubleAdReady = false;
        // Resetting toasts here means the check below sees only what this click produced.
        ShadowToast.reset();
        notReady.doubleButton.performClick();
        idle();
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(notReady, R.id.sceneAdSdk_ticker_view));
    }

    @Test
    public void flowAdLoadsIntoItsContainerAndItsRowHidesWhenItFails() {
        // isShowAd with a flowPosition shows the ad row and its background and adds exactly one
        // child to the ad container.
        GeneralWinningDialog dialog = open("{reward:1,isShowAd:1,flowPosition:'f1'}");
        assertEquals(View.VISIBLE, visibility(dialog, R.id.sceneAdSdk_ad_linner_layout));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.sceneAdSd_ad_bg));
        assertEquals(1, ((android.view.ViewGroup) dialog.findViewById(R.id.xmSceneAdContainer)).getChildCount());
        // Calling the handler's listener directly simulates a failed load. After the looper runs,
        // the whole ad row is GONE.
        dialog.flowAdHandler.listener.onAdFailed("no fill");
        idle();
        assertEquals(View.GONE, visibility(dialog, R.id.sceneAdSdk_ad_linner_layout));
    }
}
