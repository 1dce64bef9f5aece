/*
 * Holds the music screen's root layout and its five views, all passed in already found. The
 * activity's listeners reach ivImage and ivPlay through the activity's binding field to rotate the
 * cover and swap the play/pause icon.
 */
package app.databinding.activity.music;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of activity_music_del.
 */
public final class ActivityMusicDelBinding {
    public final ConstraintLayout rootView;
    public final ImageView icBack;
    public final ImageView ivImage;
    public final ImageView ivPlay;
    public final TextView tvMusicTitle;
    public final TextView tvTitle;

    public ActivityMusicDelBinding(ConstraintLayout rootView, ImageView icBack, ImageView ivImage, ImageView ivPlay, TextView tvMusicTitle, TextView tvTitle) {
        this.rootView = rootView;
        this.icBack = icBack;
        this.ivImage = ivImage;
        this.ivPlay = ivPlay;
        this.tvMusicTitle = tvMusicTitle;
        this.tvTitle = tvTitle;
    }
}
