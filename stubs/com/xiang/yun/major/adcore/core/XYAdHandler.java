// Stand-in for the ad SDK's ad handler (no ad network here): an AdInstance; an ad with a container
// (a flow ad) renders a placeholder into it when shown and stays until it is closed.
package com.xiang.yun.major.adcore.core;

import android.app.Activity;
import android.widget.TextView;

import com.xiang.yun.common.base.common.ad.XYAdRequest;

import unnamed.AdEventListener;
import unnamed.AdInfo;
import unnamed.AdInstance;

public class XYAdHandler extends AdInstance {
    public final AdInfo info;

    public XYAdHandler(Activity activity, XYAdRequest request) {
        this(activity, request, null, new AdEventListener() {
        });
    }

    public XYAdHandler(Activity activity, XYAdRequest request, AdInfo info, AdEventListener listener) {
        super(activity, request);
        this.info = info;
        setAdListener(listener);
    }

    @Override
    public void show(Activity activity) {
        if (info == null || info.container == null) {
            super.show(activity);
            return;
        }
        TextView ad = new TextView(activity);
        ad.setText("AD " + request.position);
        info.container.addView(ad);
        listener.onAdShowed();
    }
}
