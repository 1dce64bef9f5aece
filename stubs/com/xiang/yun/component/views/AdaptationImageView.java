// Stand-in for the ad SDK's image view that adapts its height to its image (not served): a plain ImageView.
package com.xiang.yun.component.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AdaptationImageView extends ImageView {
    public AdaptationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
