/*
 * Exposes ad and video calls to a WebView page through the dsbridge JavaScript bridge.
 * loadAdSdkMonitor creates one AdInstance per ad id on its first call, attaches a listener and
 * loads it. Each ad event writes a numeric state into a JSON progress object, sends it to the
 * newest CompletionHandler for that id, and also loads it into the WebView as a URL. showAdMonitor
 * shows an instance on the main thread only after its latest load has reported success. destroy
 * drops the WebView, the context and all instances, after which the load and show entry points
 * return early.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xiang.yun.common.base.common.ad.XYAdRequest;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class AdJsBridge {

    public final String channel = AppConstants.TAG;
    /**
     * Held weakly so the bridge does not keep the WebView alive; getWebView yields null once the
     * view is collected or after destroy.
     */
    public WeakReference<WebView> webViewRef;
    /**
     * Cast to Activity when ads are created and shown, so callers must pass an Activity; destroy
     * sets it to null.
     */
    public Context context;
    // 销毁后不再展示广告
    public boolean destroyed = false;
    /**
     * One instance per ad id, created on the first load and reused afterwards; destroy sets the
     * map to null, and the load and show entry points check for that.
     */
    public HashMap<String, AdInstance> adInstances = new HashMap<>();
    /**
     * Per ad id, false from each load call until that instance reports onAdLoaded; showAdMonitor
     * shows only while the value is true.
     */
    public HashMap<String, Boolean> loadedStates = new HashMap<>();
    // 每个广告最近一次加载调用的回调，广告事件都回给它
    public HashMap<String, CompletionHandler> handlers = new HashMap<>();

    public AdJsBridge(Context context, WebView webView) {
        this.context = context;
        this.webViewRef = new WeakReference<>(webView);
    }

    public WebView getWebView() {
        return webViewRef == null ? null : webViewRef.get();
    }

    /**
     * The cast throws ClassCastException if the context is not an Activity, and returns null after
     * destroy.
     */
    public Activity getActivity() {
        return (Activity) context;
    }

    /**
     * The flag is set first so a show task already posted to the main thread sees it and returns;
     * setting the instance map to null makes later load and show calls return early.
     */
    public void destroy() {
        destroyed = true;

        if(webViewRef != null) {
            webViewRef.clear();
        }
        webViewRef = null;
        context = null;

        if(adInstances != null) {
            for(AdInstance value : adInstances.values()) {
                if(value != null) {
                    value.destroy();
                }
            }
            adInstances.clear();
            adInstances = null;
        }

    }

    /**
     * The handler is not completed here: a CompleteAction holding it is stored on AppRuntime and
     * completes it when invoked. If the id is missing, getString throws, the exception is only
     * printed, and the page's call stays pending.
     */
    @JavascriptInterface
    public void adVideo(JSONObject object, CompletionHandler handler) {
        try{
            String id =object.getString(StringResolver.resolve(""));
            ARouter.getInstance().build(StringResolver.resolve(""))
                    .withString(StringResolver.resolve(""),StringResolver.resolve(""))
                    .withString(StringResolver.resolve(""),id)
                    .navigation();
            AppRuntime.INSTANCE.setCallback(new CompleteAction(handler));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public boolean checkFunction(JSONObject object, CompletionHandler handler) throws JSONException {
        String name = object.getString(StringResolver.resolve(""));

        Method[] methods = AdJsBridge.class.getDeclaredMethods();

        for (Method method : methods) {
            if(method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)){
                return true;
            }
        }
        return false;
    }

    /**
     * The listener is attached only when an instance is first created for an ad id; every call,
     * new or reused, resets the loaded flag, records the handler and calls load.
     */
    @JavascriptInterface
    public void loadAdSdkMonitor(JSONObject object, CompletionHandler handler) throws JSONException {
        if(object == null || adInstances == null){
            return;
        }
        String adId = object.optString(StringResolver.resolve(""));
        String placementId = object.optString(StringResolver.resolve(""));
        String rewardName = object.optString(StringResolver.resolve(""));

        // Only the object built in the call that creates the instance is captured by its listener;
        // each event overwrites the same state key in it before sending.
        final JSONObject progress = new JSONObject();
        progress.put(StringResolver.resolve(""), adId);

        // 如果已经加载过了
        AdInstance adInstance = adInstances.get(adId);
        // 只有调用一次loadAdSdkMonitor时进行广告实例的创建
        loadedStates.put(adId, false);
        // Replaces any earlier handler; the listener looks it up when each event fires, so events
        // from a reused instance reach the newest caller.
        handlers.put(adId, handler);
        if(adInstance == null) {
            // The request carries the ad id plus the placement id and reward name taken from the
            // page's JSON.
            XYAdRequest xyAdRequest = new XYAdRequest(adId);

            xyAdRequest.o000o000(placementId);
            xyAdRequest.ooOoo0Oo(rewardName);

            Activity activity = (Activity) this.context;
            adInstance = AdLoaderFactory.create(activity, xyAdRequest, null);
            // State codes written to progress: 1 loaded, 2 load failed, 3 clicked, 4 shown, 5 show
            // failed, 6 closed, 7 video finished, 8 onStimulateSuccess, 9 reward finished; a
            // skipped video sends nothing. Codes 2, 5 and 6 call complete, which ends the page's
            // pending call, while the rest use setProgressData, which keeps it open for further
            // events.
            adInstance.setAdListener(new AdListener() {

                @Override
                public void onSkippedVideo() {}

                @Override
                public void onAdShowed() {
                    AdJsBridge.getChannel(AdJsBridge.this);
                    StringResolver.resolve("");
                    try {
                        progress.put(StringResolver.resolve(""), 4);
                        // A progress update keeps the call open. The same JSON is then loaded into
                        // the WebView between two resolved strings and also passed to
                        // SensorsDataAutoTrackHelper.loadUrl2.
                        handlers.get(adId).setProgressData(progress.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringResolver.resolve("") + progress.toString() + StringResolver.resolve("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdShowFailed() {
                    AdJsBridge.getChannel(AdJsBridge.this);
                    StringResolver.resolve("");

                    try {
                        progress.put(StringResolver.resolve(""), 5);
                        // A failed show ends the page's call, so a later show needs a fresh load
                        // call with a new handler.
                        handlers.get(adId).complete(progress.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringResolver.resolve("") + progress.toString() + StringResolver.resolve("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdLoaded() {
                    // Marked loaded before the page is told, so a showAdMonitor call made in
                    // reaction to state 1 already finds true.
                    loadedStates.put(adId, true);

                    AdJsBridge.getChannel(AdJsBridge.this);
                    StringResolver.resolve("");
                    try {
                        progress.put(StringResolver.resolve(""), 1);
                        handlers.get(adId).setProgressData(progress.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringResolver.resolve("") + progress.toString() + StringResolver.resolve("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdFailed(String err) {
                    AdJsBridge.getChannel(AdJsBridge.this);
                    String message = StringResolver.resolve("") + err;
                    try {
                        progress.put(StringResolver.resolve(""), 2);
                        // A load failure ends the call; the loaded flag stays false, so
                        // showAdMonitor ignores this ad until a later load succeeds.
                        handlers.get(adId).complete(progress.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringResolver.resolve("") + progress.toString() + StringResolver.resolve("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdClicked() {
                    AdJsBridge.getChannel(AdJsBridge.this);
                    StringResolver.resolve("");
                    try {
                        progress.put(StringResolver.resolve(""), 3);
                        handlers.get(adId).setProgressData(progress.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringResolver.resolve("") + progress.toString() + StringResolver.resolve("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onVideoFinish() {
                    AdJsBridge.getChannel(AdJsBridge.this);
                    StringResolver.resolve("");
                    try {
                        progress.put(StringResolver.resolve(""), 7);
                        handlers.get(adId).setProgressData(progress.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringResolver.resolve("") + progress.toString() + StringResolver.resolve("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onAdClosed() {
                    AdJsBridge.getChannel(AdJsBridge.this);
                    StringResolver.resolve("");
                    try {
                        progress.put(StringResolver.resolve(""), 6);
                        // Closing ends the call; the loaded flag is left true.
                        handlers.get(adId).complete(progress.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringResolver.resolve("") + progress.toString() + StringResolver.resolve("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    AdJsBridge.getChannel(AdJsBridge.this);
                    StringResolver.resolve("");
                    try {
                        progress.put(StringResolver.resolve(""), 8);
                        handlers.get(adId).setProgressData(progress.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringResolver.resolve("") + progress.toString() + StringResolver.resolve("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

                @Override
                public void onRewardFinish() {
                    AdJsBridge.getChannel(AdJsBridge.this);
                    StringResolver.resolve("");
                    try {
                        progress.put(StringResolver.resolve(""), 9);
                        handlers.get(adId).setProgressData(progress.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    WebView webView = getWebView();
                    if (webView != null) {
                        String url = StringResolver.resolve("") + progress.toString() + StringResolver.resolve("");
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }

            });
            // Cached only after the listener is set, so a later call reuses an instance that
            // already reports events.
            adInstances.put(adId, adInstance);
        }
        // Called on every request, including for a reused instance, so the page can load again
        // after a close or failure.
        adInstance.load();

    }

    /**
     * Does nothing for an unknown id or an ad not yet loaded. A known id always has a loaded-state
     * entry, because the flag is written before the instance is cached. The show itself is posted
     * to the main thread.
     */
    @JavascriptInterface
    public void showAdMonitor(JSONObject object) throws JSONException {
        if(adInstances == null){
            return;
        }
        String adId = object.optString(StringResolver.resolve(""));

        AdInstance adInstance = adInstances.get(adId);
        if(adInstance != null && loadedStates.get(adId)) {
            MainThreadExecutor.runOnMainThread(()->{
                showAd(adInstance);
            }, false);
        }
    }

    /**
     * The destroyed check covers tasks posted before destroy but run after it, when the context is
     * already null.
     */
    private void showAd(AdInstance adInstance) {
        if (destroyed) {
            return;
        }
        Activity ac = getActivity();
        if (ac == null) {
            ac = (Activity) context;
        }
        adInstance.show(ac);
    }

    /**
     * The handler is never completed, so the page's call gets no answer.
     */
    @JavascriptInterface
    public void nyObserverBatteryState(JSONObject object, CompletionHandler handler) {
        // 空实现
    }

    public static String getChannel(AdJsBridge bridge) {
        return bridge.channel;
    }

    /**
     * Used by CompleteAction: completes the page's call with no data, then clears the AppRuntime
     * callback so it cannot fire again.
     */
    public static Unit completeHandler(CompletionHandler handler) {
        handler.complete();
        AppRuntime.INSTANCE.clearCallback();
        return null;
    }

}
