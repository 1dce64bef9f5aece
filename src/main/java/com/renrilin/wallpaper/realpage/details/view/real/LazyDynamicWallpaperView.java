/*
 * bind shows the record's picture through Glide. attachPlayer stacks the shared video player above
 * that picture. download fetches the source URL into the cache on a background thread and reports
 * back on the main thread. apply builds on download.
 */
package com.renrilin.wallpaper.realpage.details.view.real;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renrilin.wallpaper.bean.WallPaperSourceBean;
import com.renrilin.wallpaper.realpage.details.view.VideoPlayView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.WallpaperPage;
import unnamed.WallpaperSetCallback;

/**
 * A wallpaper page: shows its record's picture, holds the video player while its video plays,
 * and downloads or applies its wallpaper.
 */
public class LazyDynamicWallpaperView extends FrameLayout implements WallpaperPage {
    /**
     * Static and single-threaded, so downloads from all pages run one after another, in the order
     * they were asked for.
     */
    private static final ExecutorService downloads = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ImageView image;
    public WallPaperSourceBean.RecordsBean data;
    public VideoPlayView player;

    public LazyDynamicWallpaperView(Context context, int displayMode) {
        super(context);
        image = new ImageView(context);
        // Display mode 1 crops the picture to fill the page. Any other value fits the whole
        // picture inside it.
        image.setScaleType(displayMode == 1 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        addView(image, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void bind(WallPaperSourceBean.RecordsBean record) {
        data = record;
        Glide.with(this).load(record.getSourceUrl()).into(image);
    }

    @Override
    public WallPaperSourceBean.RecordsBean getData() {
        return data;
    }

    public void attachPlayer(VideoPlayView player, int position) {
        this.player = player;
        addView(player, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Downloads the wallpaper into the cache (again only when overwrite is asked for). */
    @Override
    public void download(WallpaperSetCallback callback, boolean overwrite, int displayMode) {
        // The record is copied to a local now, so the task downloads this record even if the page
        // is bound to another before it runs.
        WallPaperSourceBean.RecordsBean record = data;
        // One cached file per record and mode: for example, id 42 in mode 1 is stored as
        // wallpapers/42_1.
        File file = new File(getContext().getCacheDir(), "wallpapers/" + record.getId() + "_" + displayMode);
        downloads.execute(() -> {
            try {
                // An existing file is reused without a network fetch unless overwrite is true.
                if (overwrite || !file.exists()) {
                    file.getParentFile().mkdirs();
                    try (InputStream in = new URL(record.getSourceUrl()).openStream()) {
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                // Both outcomes are posted through the main handler, so callbacks always run on
                // the main thread.
                mainHandler.post(() -> callback.onSuccess(record, file));
            } catch (Exception e) {
                mainHandler.post(callback::fail);
            }
        });
    }

    /** Sets an image wallpaper as the system wallpaper; a video needs a live wallpaper and fails. */
    @Override
    public void apply(WallpaperSetCallback callback, boolean overwrite) {
        // apply always downloads in mode 1, so it shares the cache file of a mode-1 download.
        download(new WallpaperSetCallback() {
            @Override
            public void fail() {
                callback.fail();
            }

            @Override
            public void onSuccess(WallPaperSourceBean.RecordsBean bean, File file) {
                try {
                    // The type check comes after the download, so a type 1 record is still fetched
                    // and cached before failure is reported.
                    if (bean.getType() == 1) {
                        callback.fail();
                        return;
                    }
                    // This callback runs on the main thread, so decoding and setBitmap run there
                    // too. setBitmap can throw IOException, which the catch turns into fail.
                    WallpaperManager.getInstance(getContext()).setBitmap(BitmapFactory.decodeFile(file.getPath()));
                    callback.onSuccess(bean, file);
                } catch (Exception e) {
                    callback.fail();
                }
            }
        }, overwrite, 1);
    }
}
