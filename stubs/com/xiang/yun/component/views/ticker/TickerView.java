// Stand-in for the ad SDK's rolling number view (not served): a TextView that shows the text at once.
package com.xiang.yun.component.views.ticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TickerView extends TextView {
    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text, boolean animate) {
        setText(text);
    }
}
