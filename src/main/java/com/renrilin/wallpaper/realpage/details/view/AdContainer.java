/*
 * A plain FrameLayout subclass with only the two-argument constructor, which is the one XML
 * inflation calls.
 */
package com.renrilin.wallpaper.realpage.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Where the wallpaper page's ads go.
 */
public class AdContainer extends FrameLayout {
    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
