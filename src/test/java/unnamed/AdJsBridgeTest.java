/*
 * Tests the JavaScript ad bridge through DWebView.call, the same entry the page uses. Each ad
 * position gets one AdInstance in adInstances, with a load flag in loadedStates. Progress goes
 * back to the page twice: once as a loaded URL and once as an evaluated callback with a completion
 * flag. ShadowWebView records the last of each, which assertReported compares.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdJsBridgeTest {
    /**
     * JUnit builds a new test instance per test, so each test gets a fresh activity, web view and
     * bridge.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final DWebView web = new DWebView(activity);
    private final AdJsBridge bridge = new AdJsBridge(activity, web);
    private final ShadowWebView page = shadowOf(web);

    {
        // Registering with a null namespace lets the page call the bridge's methods by their bare
        // names.
        web.addJavascriptObject(bridge, null);
    }

    // The hidden JSON keys are all "", so the page's progress is {"": status}.
    private void assertReported(int status, boolean complete) {
        // The callback gets the progress JSON as a quoted string plus the flag. For status 3 and
        // complete false, the expected script is cb("<quoted progress>",false).
        String progress = "{\"\":" + status + "}";
        assertEquals(progress, page.getLastLoadedUrl());
        assertEquals("cb(" + JSONObject.quote(progress) + "," + complete + ")", page.getLastEvaluatedJavascript());
    }

    @Test
    public void loadAdSdkMonitorCreatesTheAdOnceAndReportsEachEvent() throws Exception {
        // A load sets the request's position, placement and reward name all to the given id. The
        // instance counts as unloaded until the looper runs, which then reports status 1 with the
        // callback kept open.
        web.call("loadAdSdkMonitor", "{\"\":\"ad1\"}", "cb");
        AdInstance ad = bridge.adInstances.get("ad1");
        assertEquals("ad1", ad.request.position);
        assertEquals("ad1", ad.request.placement);
        assertEquals("ad1", ad.request.rewardName);
        assertFalse(bridge.loadedStates.get("ad1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bridge.loadedStates.get("ad1"));
        assertReported(1, false);

        AdListener events = ad.listener;
        // The eight listener events report statuses 2 through 9 in this order. Only a failed load,
        // a failed show and a close mark the callback complete.
        Runnable[] calls = {() -> events.onAdFailed("x"), events::onAdClicked, events::onAdShowed, events::onAdShowFailed,
                events::onAdClosed, events::onVideoFinish, events::onStimulateSuccess, events::onRewardFinish};
        boolean[] completes = {true, false, false, true, true, false, false, false};
        for (int i = 0; i < calls.length; i++) {
            calls[i].run();
            assertReported(i + 2, completes[i]);
        }

        // A second load answers the page's new callback.
        web.call("loadAdSdkMonitor", "{\"\":\"ad1\"}", "cb2");
        assertSame(ad, bridge.adInstances.get("ad1"));
        assertFalse(bridge.loadedStates.get("ad1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getLastEvaluatedJavascript().startsWith("cb2("));
    }

    @Test
    public void showAdMonitorShowsOnlyALoadedAdAndNothingAfterDestroy() throws Exception {
        web.call("loadAdSdkMonitor", "{\"\":\"ad2\"}", "cb");
        // A show before the load has finished reports nothing.
        web.call("showAdMonitor", "{\"\":\"ad2\"}", null);
        assertNull(page.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        web.call("showAdMonitor", "{\"\":\"ad2\"}", null);
        // Showing a loaded ad leaves status 6 with complete true, the same report as the close
        // event.
        assertReported(6, true);

        AdInstance ad = bridge.adInstances.get("ad2");
        // destroy marks each instance destroyed and drops the web view, so a later show leaves the
        // last report unchanged.
        bridge.destroy();
        assertTrue(ad.destroyed);
        assertNull(bridge.getWebView());
        web.call("showAdMonitor", "{\"\":\"ad2\"}", null);
        assertReported(6, true);
    }

    @Test
    public void checkFunctionAdVideoAndCompleteAction() throws Exception {
        // checkFunction answers with the string "true" or "false", depending on whether the named
        // method exists on the bridge.
        assertEquals("true", web.call("checkFunction", "{\"\":\"showAdMonitor\"}", "cb"));
        assertEquals("false", web.call("checkFunction", "{\"\":\"playMusic\"}", "cb"));

        // The reward video's route is a hidden (empty) path, which ARouter refuses: no callback is left.
        web.call("adVideo", "{\"\":\"v1\"}", "cb");
        assertNull(AppRuntime.INSTANCE.callback);

        List<Object> answers = new ArrayList<>();
        // The handler records each answer so the test can see exactly which completion method
        // invoke() reaches.
        CompleteAction action = new CompleteAction(new CompletionHandler<Object>() {
            public void complete(Object value) { answers.add(value); }
            public void complete() { answers.add("done"); }
            public void setProgressData(Object value) { answers.add(value); }
        });
        AppRuntime.INSTANCE.setCallback(action);
        action.invoke();
        // invoke() calls the no-argument complete() once and removes the action from AppRuntime's
        // callback.
        assertEquals(List.of("done"), answers);
        assertNull(AppRuntime.INSTANCE.callback);
    }

    @Test
    public void fileChooserHandsEveryRequestToItsListener() {
        List<String> requests = new ArrayList<>();
        FileChooserChromeClient client = new FileChooserChromeClient(new FileChooserChromeClient.FileChooserListener() {
            public void showFileChooser(ValueCallback<Uri[]> callback) { requests.add("lollipop"); }
            public void openFileChooser2(ValueCallback<Uri> uploadMsg, String acceptType) { requests.add(acceptType); }
        });
        web.setWebChromeClient(client);
        DWebView.FileChooser chooser = client;
        // onShowFileChooser returns true and forwards to showFileChooser.
        assertTrue(client.onShowFileChooser(web, value -> { }, null));
        chooser.openFileChooser(value -> { }, "image/*");
        // Both openFileChooser overloads forward to openFileChooser2 with the accept type, and the
        // extra capture argument is dropped.
        chooser.openFileChooser(value -> { }, "video/*", "camera");
        assertEquals(List.of("lollipop", "image/*", "video/*"), requests);
    }
}
