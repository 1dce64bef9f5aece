/*
 * Robolectric tests of the charge wallpaper detail page against a local backend. open() starts the
 * backend from the wallpaper_url setting, builds the activity, and polls with real sleeps until a
 * current item exists, because loading finishes off the main thread. The tests then scroll the
 * list, set pendingDownload and call page methods directly, using waitFor for the asynchronous
 * results. DetailPageState.closed and MMVK are shared state that the leaving test reads.
 */
package com.renrilin.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renrilin.wallpaper.backend.WallpaperBackend;
import com.renrilin.wallpaper.realpage.details.view.real.ChargeWallPaperActivity;
import com.renrilin.wallpaper.utils.MMVK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import unnamed.AppSettings2;
import unnamed.DetailPageState;
import unnamed.ReportHelper;
import unnamed.WallpaperPage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargeWallPaperActivityTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times, draining the main looper and then sleeping 20 ms, for about 10
        // seconds in total. The final assertTrue fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    // Every extra the page reads has the same hidden key "": one int (or boolean) sets them all.
    private static ActivityController<ChargeWallPaperActivity> open(Intent extras) throws Exception {
        // The backend is started before the activity exists, so the page's first load has a server
        // to reach.
        WallpaperBackend.start(AppSettings2.getInstance().settings.getProperty("wallpaper_url"));
        Intent intent = extras.setClass(RuntimeEnvironment.getApplication(), ChargeWallPaperActivity.class);
        ActivityController<ChargeWallPaperActivity> controller = Robolectric.buildActivity(ChargeWallPaperActivity.class, intent).setup();
        // A non-null currentItem marks that the first page has loaded and an item is selected.
        waitFor(() -> controller.get().currentItem != null);
        return controller;
    }

    @Test
    public void openingLoadsTheCategoryAndScrollsToTheInitialVideoPage() throws Exception {
        ChargeWallPaperActivity page = open(new Intent().putExtra("", 1)).get();
        // The int 1 under the shared key sets showType, sourceType and the initial index.
        assertEquals(1, page.showType);
        assertEquals(1, page.sourceType);
        // The first page holds 20 wallpapers, the adapter shows all of them, and the viewModel's
        // page counter is still 0.
        assertEquals(20, page.wallpaperList.size());
        assertEquals(20, page.binding.recyclerView.getAdapter().getItemCount());
        assertEquals(1, page.currentIndex);
        assertEquals("w2", page.currentItem.getData().getId());
        // The video view is attached to the selected item (index 1, id "w2") and plays that item's
        // data.
        assertSame(page.currentItem, page.videoPlayView.getParent());
        assertTrue(page.videoPlayView.isPlaying(page.currentItem.getData()));
        assertEquals(View.GONE, page.binding.callIcon.getVisibility());
        assertEquals(View.VISIBLE, page.backButton.getVisibility());
        assertEquals(0, page.viewModel.page);
        // A video wallpaper cannot be applied without a live wallpaper service: the page fails.
        page.pendingDownload = true;
        page.applyWallpaper();
        waitFor(() -> !page.pendingDownload);

        // showType 1: set-call checks the storage permission, whose name is hidden (""): no app can
        // hold it, so it is refused and nothing is downloaded.
        page.binding.recyclerView.scrollToPosition(0);
        waitFor(() -> page.currentIndex == 0);
        // Moving the selection to item 0 detaches the video view.
        assertNull(page.videoPlayView.getParent());
        page.pendingDownload = true;
        page.setCallLayout.performClick();
        assertFalse(page.pendingDownload);
        assertEquals("", ShadowToast.getTextOfLatestToast());
        // This is the cache file the download is expected to write for item w1.
        File file = new File(page.getCacheDir(), "wallpapers/w1_1");
        assertFalse(file.exists());
        // What a granted permission leads to: the page downloads its wallpaper.
        page.pendingDownload = true;
        // Calling downloadWallpaper directly skips the permission check that refused the click
        // above.
        page.downloadWallpaper();
        waitFor(() -> !page.pendingDownload);
        assertTrue(file.length() > 0);
    }

    @Test
    public void pagingAsksForMorePagesUntilAnEmptyOne() throws Exception {
        // The boolean false under the shared key turns keepAlive off. The set-call layout and back
        // button are hidden, and the index starts at 0.
        ChargeWallPaperActivity page = open(new Intent().putExtra("", false)).get();
        assertFalse(page.keepAlive);
        assertEquals(View.GONE, page.setCallLayout.getVisibility());
        assertEquals(View.GONE, page.backButton.getVisibility());
        assertEquals(0, page.currentIndex);
        page.binding.recyclerView.scrollToPosition(18);
        // Scrolling near the end loads the next page, taking the list from 20 to 26 items.
        waitFor(() -> page.wallpaperList.size() == 26);
        page.binding.recyclerView.scrollToPosition(25);
        // Scrolling to the last item asks for another page. An empty page sets reachedEnd, by
        // which point the page counter has reached 2.
        waitFor(() -> page.reachedEnd);
        assertEquals(2, page.viewModel.page);
    }

    @Test
    public void setCallOpensTheDialogAndLeavingReportsAndFinishes() throws Exception {
        ActivityController<ChargeWallPaperActivity> controller = open(new Intent());
        ChargeWallPaperActivity page = controller.get();
        // Before a page is selected, set-call does nothing.
        WallpaperPage selected = page.currentItem;
        // Clearing currentItem makes the set-call click add no dialog fragment. Restoring it makes
        // the same click add one.
        page.currentItem = null;
        page.setCallLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getSupportFragmentManager().findFragmentByTag(""));
        page.currentItem = selected;
        page.setCallLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag(""));

        // For request code 1, a cancelled result shows a toast and an OK result clears
        // pendingDownload.
        page.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals("", ShadowToast.getTextOfLatestToast());
        page.pendingDownload = true;
        page.onActivityResult(1, Activity.RESULT_OK, null);
        assertFalse(page.pendingDownload);

        page.onBackPressed();
        // Back press sets result code 8888, finishes the page and sets the static
        // DetailPageState.closed.
        assertEquals(8888, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing() && DetailPageState.closed);
        // The flag is set before destruction so the assertion shows that destroying the page
        // resets it to false.
        MMVK.INSTANCE.putBoolean("", true);
        controller.pause().stop().destroy();
        assertFalse(MMVK.INSTANCE.getBoolean(""));

        ActivityController<ChargeWallPaperActivity> leaving = open(new Intent().putExtra("", false));
        // With keepAlive off, stopping the page finishes it and writes a report log.
        leaving.pause().stop();
        assertTrue(leaving.get().isFinishing());
        assertFalse(ShadowLog.getLogsForTag(ReportHelper.TAG).isEmpty());
    }
}
