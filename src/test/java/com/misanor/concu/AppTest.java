/*
 * Robolectric tests of the app's screens. They cover the splash's agreement dialog and the stored
 * agree flag, the main screen's four tabs, playback and cover animation on the music page, and the
 * two web pages. Each test drives real activities through Robolectric, drains the main looper with
 * idle and checks views, started intents and shadow state. The splash test relies on the agree
 * flag staying stored between launches within the test, so its steps must keep their order.
 */
package com.misanor.concu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collection;

import app.concu.ui.AppConstants;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Runs every pending main-looper task, so posted UI work and the effects of clicks are visible
     * before any assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean agreed() {
        // Reads the flag the splash stores in the sp_data preferences under the key agree. A
        // missing flag reads as false.
        return RuntimeEnvironment.getApplication().getSharedPreferences("sp_data", 0).getBoolean("agree", false);
    }

    /**
     * Launches a splash, expects its agreement dialog to be showing, clicks the given button and
     * drains the looper so the click takes effect.
     */
    private static Activity splashAnswering(int button) {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
        return splash;
    }

    @Test
    public void splashAsksForAgreementUntilItIsStored() {
        // Refusing finishes the splash without storing agreement or starting another activity.
        Activity refused = splashAnswering(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(refused.isFinishing());
        assertFalse(agreed());
        assertNull(shadowOf(refused).getNextStartedActivity());

        // Agreeing stores the flag and starts MainActivity.
        Activity accepted = splashAnswering(DialogInterface.BUTTON_POSITIVE);
        assertTrue(accepted.isFinishing());
        assertTrue(agreed());
        assertEquals(MainActivity.class.getName(), shadowOf(accepted).getNextStartedActivity().getComponent().getClassName());

        // Resetting the recorded dialog lets the null check prove that the third splash showed
        // none. With agree already stored, it goes straight to MainActivity and finishes.
        ShadowDialog.reset();
        Activity again = Robolectric.setupActivity(SplashActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /**
     * The tabs use custom views, so text and icon are found by id inside each one.
     */
    private static TextView tabText(TabLayout tabs, int position) {
        return tabs.getTabAt(position).getCustomView().findViewById(R.id.tab_text);
    }

    private static int tabIcon(TabLayout tabs, int position) {
        return resId(tabs.getTabAt(position).getCustomView().findViewById(R.id.tab_icon));
    }

    private static int resId(ImageView view) {
        // getCreatedFromResId gives the resource id the drawable came from, so icons are compared
        // by id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mainShowsFourTabsAndSelectingOneShowsItsPage() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Lets the tab setup posted to the looper finish before the tabs are counted.
        idle();
        TabLayout tabs = main.tabLayout;
        assertEquals(4, tabs.getTabCount());
        assertEquals(main.getString(R.string.tab_third), tabText(tabs, 2).getText().toString());
        assertEquals(main.getColor(R.color.main_tab_color_selected), tabText(tabs, 0).getCurrentTextColor());
        assertEquals(R.drawable.tab_selected, tabIcon(tabs, 0));
        // Swiping is turned off, so pages change only through the tabs.
        assertFalse(main.viewPager.isUserInputEnabled());

        // Selecting tab 2 must move the pager, resume that fragment, and swap the selected and
        // normal colours and icons between tabs 2 and 0.
        tabs.getTabAt(2).select();
        idle();
        assertEquals(2, main.viewPager.getCurrentItem());
        assertTrue(main.fragments.get(2).isResumed());
        assertEquals(main.getColor(R.color.main_tab_color_selected), tabText(tabs, 2).getCurrentTextColor());
        assertEquals(R.drawable.tab_selected, tabIcon(tabs, 2));
        assertEquals(main.getColor(R.color.main_tab_color_normal), tabText(tabs, 0).getCurrentTextColor());
        assertEquals(R.drawable.tab_normal, tabIcon(tabs, 0));
    }

    /**
     * Builds the music page intent with the extras title, img and music.
     */
    private static Intent music(String title, String img, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), MusicDelAct.class)
                .putExtra("title", title).putExtra("img", img).putExtra("music", url);
    }

    @Test
    public void musicPlaysOncePreparedAndTheCoverPausesAndResumes() {
        String url = "http://media.test/track.mp3";
        // Registers the URL with ShadowMediaPlayer as a known data source with a 600000 ms
        // duration. The test fires the prepared listener itself below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, -1));
        ActivityController<MusicDelAct> controller = Robolectric.buildActivity(MusicDelAct.class, music("Song", "http://img.test/c.png", url)).setup();
        MusicDelAct act = controller.get();
        assertEquals("Song", act.binding.tvMusicTitle.getText().toString());
        // Glide keeps its request on the view under glide_custom_view_target_tag, and reflection
        // reads the loaded model URL and the options from it.
        Object request = act.binding.ivImage.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertEquals("http://img.test/c.png", ReflectionHelpers.getField(request, "model"));
        BaseRequestOptions<?> options = ReflectionHelpers.getField(request, "requestOptions");
        // The Bitmap transformation is a MultiTransformation, and its order must be CenterCrop,
        // then CircleCrop.
        Collection<?> transformations = ReflectionHelpers.getField(options.getTransformations().get(Bitmap.class), "transformations");
        ArrayList<?> list = new ArrayList<>(transformations);
        assertTrue(list.get(0) instanceof CenterCrop && list.get(1) instanceof CircleCrop);

        // The shadow lets the test fire the prepared and completion listeners by hand.
        ShadowMediaPlayer player = Shadow.extract(act.mediaPlayer);
        assertFalse(act.mediaPlayer.isPlaying());
        // Playback and the cover rotation start only once prepared fires, and the play button then
        // shows the pause icon.
        player.invokePreparedListener();
        assertTrue(act.mediaPlayer.isPlaying());
        assertTrue(act.rotationAnimator.isStarted() && !act.rotationAnimator.isPaused());
        assertEquals(R.drawable.ic_pause, resId(act.binding.ivPlay));

        // Each cover tap toggles: the first pauses the player and the animation and shows the play
        // icon, and the second resumes both.
        act.binding.ivImage.performClick();
        assertFalse(act.mediaPlayer.isPlaying());
        assertTrue(act.rotationAnimator.isPaused());
        assertEquals(R.drawable.ic_play, resId(act.binding.ivPlay));
        act.binding.ivImage.performClick();
        assertTrue(act.mediaPlayer.isPlaying());
        assertFalse(act.rotationAnimator.isPaused());

        // Completion pauses the rotation.
        player.invokeCompletionListener();
        assertTrue(act.rotationAnimator.isPaused());

        // Leaving the screen briefly keeps the player; finishing releases it.
        controller.pause().resume();
        // A tap after completion and a pause and resume plays again on the same player.
        act.binding.ivImage.performClick();
        assertTrue(act.mediaPlayer.isPlaying());
        // The back icon finishes the page. Destroying it then nulls mediaPlayer and leaves the
        // shadow in END, the state release produces.
        act.binding.icBack.performClick();
        assertTrue(act.isFinishing());
        controller.pause().stop().destroy();
        assertNull(act.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, player.getState());

        // With no music extra, creating the page throws NullPointerException.
        Intent noMusic = music("Song", "http://img.test/c.png", url).putExtra("music", (String) null);
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(MusicDelAct.class, noMusic).create());
    }

    @Test
    public void webActivityKeepsHttpsLinksInItsView() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "https://site.test/a")).setup().get();
        WebView view = web.findViewById(R.id.web);
        // The url extra is loaded at start, with JavaScript enabled.
        assertEquals("https://site.test/a", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        HttpsWebViewClient client = (HttpsWebViewClient) shadowOf(view).getWebViewClient();
        // https links return true and load in the same view. The http link returns false and
        // leaves the last loaded URL unchanged.
        assertTrue(client.shouldOverrideUrlLoading(view, request("https://site.test/b")));
        assertEquals("https://site.test/b", shadowOf(view).getLastLoadedUrl());
        assertFalse(client.shouldOverrideUrlLoading(view, request("http://site.test/c")));
        assertEquals("https://site.test/b", shadowOf(view).getLastLoadedUrl());

        // Without a url extra, nothing is loaded.
        WebActivity blank = Robolectric.setupActivity(WebActivity.class);
        assertNull(shadowOf((WebView) blank.findViewById(R.id.web)).getLastLoadedUrl());
    }

    /**
     * A main-frame GET with a gesture and no headers, where only the URL varies.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }

    @Test
    public void webTwoLoadsTheConfiguredPage() {
        WebTwoActivity web = Robolectric.setupActivity(WebTwoActivity.class);
        WebView view = web.findViewById(R.id.web);
        // The address comes from AppConstants.webUrl rather than the intent, and DOM storage is
        // on.
        assertEquals(AppConstants.webUrl, shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getDomStorageEnabled());
    }
}
