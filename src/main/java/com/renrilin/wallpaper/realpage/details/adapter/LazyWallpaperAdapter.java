/*
 * Each holder wraps a new LazyDynamicWallpaperView built with the adapter's display mode and sized
 * to fill the list. Binding hands that page the record at its position, so page and record
 * positions always match.
 */
package com.renrilin.wallpaper.realpage.details.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilin.wallpaper.bean.WallPaperSourceBean;
import com.renrilin.wallpaper.realpage.details.view.real.LazyDynamicWallpaperView;

import java.util.ArrayList;
import java.util.List;

/**
 * One full-screen wallpaper page per record.
 */
public class LazyWallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final int displayMode;
    public List<WallPaperSourceBean.RecordsBean> data = new ArrayList<>();

    public LazyWallpaperAdapter(Context context, int displayMode) {
        this.context = context;
        this.displayMode = displayMode;
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every page. The list must not be null,
     * since getItemCount calls size on it.
     */
    public void setData(List<WallPaperSourceBean.RecordsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All pages share one view type, so a recycled holder gets a new record through bind
        // instead of a new view.
        LazyDynamicWallpaperView page = new LazyDynamicWallpaperView(context, displayMode);
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LazyDynamicWallpaperView) holder.itemView).bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
