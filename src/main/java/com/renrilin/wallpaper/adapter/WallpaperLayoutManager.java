/*
 * A PagerSnapHelper snaps scrolling to one page. After each completed layout, and each time
 * scrolling goes idle, selectSettledPage asks the helper for the snapped view. When that view's
 * position differs from the remembered one, the listener hears the old page released and then the
 * new page selected.
 */
package com.renrilin.wallpaper.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.WallpaperPage;

/**
 * Shows one page per screen and tells its listener which page the list settles on.
 */
public class WallpaperLayoutManager extends LinearLayoutManager {

    public interface OnPageListener {
        void onItemSelected(WallpaperPage item, int position);

        void onItemReleased(WallpaperPage item, int position);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnPageListener listener;
    private RecyclerView recyclerView;
    /**
     * Holds NO_POSITION (-1) until a page is first reported, so the first settled page always
     * counts as new and has no page to release.
     */
    private int selected = RecyclerView.NO_POSITION;

    public WallpaperLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnPageListener(OnPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (recyclerView != null) {
            // Posted rather than run now, so the snapped view is looked up after this layout pass
            // ends.
            recyclerView.post(this::selectSettledPage);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            selectSettledPage();
        }
    }

    private void selectSettledPage() {
        View page = snapHelper.findSnapView(this);
        // Nothing is recorded while no listener is set, so a listener added later still receives
        // the current page as new.
        if (page == null || listener == null || getPosition(page) == selected) {
            return;
        }
        // The old page may already be off screen and recycled. findViewByPosition then returns
        // null, and no release is sent.
        View released = findViewByPosition(selected);
        if (released != null) {
            listener.onItemReleased((WallpaperPage) released, selected);
        }
        selected = getPosition(page);
        listener.onItemSelected((WallpaperPage) page, selected);
    }
}
