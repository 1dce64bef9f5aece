// Stand-in for the ad SDK's gift-opening view (not served): a plain view; the opening runs its end action at once.
package com.xiang.yun.component.views;

import android.content.Context;
import android.widget.FrameLayout;

public class CommonRewardGiftView extends FrameLayout {
    public CommonRewardGiftView(Context context) {
        super(context);
    }

    public void openGiftAnimation(Runnable onOpened) {
        post(onOpened);
    }
}
