/*
 * Navigates via ARouter to a route URI built by prefixing a resolved string to targetRoute. It
 * does so only when the context is non-null and AppSettings.getToken() is null or empty.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 路由导航封装类
 */
public class RouterNavigator {

    /**
     * 路由导航
     */
    public static void navigate(String targetRoute, Context context) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(AppSettings.getToken())) {
            ARouter.getInstance()
                    .build(Uri.parse(StringResolver.resolve("") +
                            targetRoute))
                    .navigation();
        }
    }
}
