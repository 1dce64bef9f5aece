/*
 * Wraps a full-size VideoView and remembers the record it last started. isPlaying compares that
 * record by identity, and reset stops playback and forgets it, so the same record object must be
 * passed to both play and isPlaying.
 */
package com.renrilin.wallpaper.realpage.details.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.renrilin.wallpaper.bean.WallPaperSourceBean;

/**
 * The one video player of the wallpaper pages; it moves to the page that plays.
 */
public class VideoPlayView extends FrameLayout {
    public final VideoView video;
    public WallPaperSourceBean.RecordsBean playing;

    public VideoPlayView(Context context) {
        super(context);
        video = new VideoView(context);
        addView(video, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void play(WallPaperSourceBean.RecordsBean record, boolean loop) {
        playing = record;
        // Looping can only be set on the MediaPlayer, which exists once the video is prepared, so
        // this runs just before playback starts.
        video.setOnPreparedListener(player -> player.setLooping(loop));
        video.setVideoPath(record.getSourceUrl());
        video.start();
    }

    public boolean isPlaying(WallPaperSourceBean.RecordsBean record) {
        return record == playing && video.isPlaying();
    }

    public void reset() {
        video.stopPlayback();
        playing = null;
    }
}
