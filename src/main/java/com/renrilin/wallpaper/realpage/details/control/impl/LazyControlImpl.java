package com.renrilin.wallpaper.realpage.details.control.impl;

import com.renrilin.wallpaper.realpage.details.view.real.LazyDynamicWallpaperView;

import unnamed.WallpaperHost;

/**
 * Plays the video of the page it is bound to; a page that keeps the screen alive loops it.
 */
public class LazyControlImpl {
    public final WallpaperHost host;

    public LazyControlImpl(WallpaperHost host) {
        this.host = host;
    }

    public void bind(LazyDynamicWallpaperView page, int position, boolean keepAlive) {
        page.player.play(page.getData(), keepAlive);
    }
}
