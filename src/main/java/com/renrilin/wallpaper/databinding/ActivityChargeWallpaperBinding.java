/*
 * inflate builds activity_charge_wallpaper without attaching it to a parent. The private
 * constructor then looks up the ad container, the list, and the call icon and text once, so
 * callers reach them as fields. getRoot returns the inflated root.
 */
package com.renrilin.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renrilin.wallpaper.R;
import com.renrilin.wallpaper.realpage.details.view.AdContainer;

/**
 * The views of activity_charge_wallpaper.
 */
public final class ActivityChargeWallpaperBinding implements ViewBinding {
    public final View root;
    public final AdContainer adContainer;
    public final RecyclerView recyclerView;
    public final ImageView callIcon;
    public final TextView callText;

    private ActivityChargeWallpaperBinding(View root) {
        this.root = root;
        // findViewById returns null for an id the layout lacks, and the matching field then stays
        // null.
        adContainer = root.findViewById(R.id.ad_container);
        recyclerView = root.findViewById(R.id.recycler_view);
        callIcon = root.findViewById(R.id.iv_call_icon);
        callText = root.findViewById(R.id.tv_call_text);
    }

    public static ActivityChargeWallpaperBinding inflate(LayoutInflater inflater) {
        return new ActivityChargeWallpaperBinding(inflater.inflate(R.layout.activity_charge_wallpaper, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
