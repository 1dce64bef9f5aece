// Stand-in for the ad SDK's ad factory (not served).
package unnamed;

import android.app.Activity;

import com.xiang.yun.common.base.common.ad.XYAdRequest;

public final class AdLoaderFactory {

    public static AdInstance create(Activity activity, XYAdRequest request, Object params) {
        return new AdInstance(activity, request);
    }
}
