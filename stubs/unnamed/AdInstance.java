// Stand-in for the ad SDK's ad (no ad network here): load() reports loaded on the main thread;
// show() reports shown, video finished, reward finished and closed.
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiang.yun.common.base.common.ad.XYAdRequest;

public class AdInstance {
    public final Activity activity;
    public final XYAdRequest request;
    public AdListener listener;
    public boolean destroyed;

    public AdInstance(Activity activity, XYAdRequest request) {
        this.activity = activity;
        this.request = request;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded());
    }

    public void show(Activity activity) {
        listener.onAdShowed();
        listener.onVideoFinish();
        listener.onRewardFinish();
        listener.onAdClosed();
    }

    public void destroy() {
        destroyed = true;
    }
}
