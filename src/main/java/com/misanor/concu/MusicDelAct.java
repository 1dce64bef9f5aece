/*
 * Plays one music track named by intent extras. It inflates the layout and checks its views by
 * hand, shows the cover image cut to a circle and the title, then builds a MediaPlayer for the
 * track URL and prepares it asynchronously. Separate listener objects handle the buffering,
 * completion and prepared events and the back and image taps, and each one except the buffering
 * listener is given this activity. The player is made in onCreate and released in onDestroy.
 */
package com.misanor.concu;

import android.animation.ObjectAnimator;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import app.concu.ui.BackClickListener;
import app.concu.ui.ImageClickListener;
import app.concu.ui.MusicBufferingListener;
import app.concu.ui.MusicCompletionListener;
import app.concu.ui.MusicPreparedListener;
import app.databinding.activity.music.ActivityMusicDelBinding;

import java.util.Objects;

public final class MusicDelAct extends AppCompatActivity {
    public ObjectAnimator rotationAnimator;
    public static final int ZERO_INDEX = 0;
    public ActivityMusicDelBinding binding;
    public MediaPlayer mediaPlayer;
    public String musicUrl = "";
    public boolean isPrepared;
    public String title = "", imageUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root must be a ConstraintLayout, because the cast below throws ClassCastException
        // for any other type.
        View root = getLayoutInflater().inflate(R.layout.activity_music_del, null, false);
        ImageView backView = root.findViewById(R.id.ic_back);
        ImageView imageView = root.findViewById(R.id.iv_image);
        ImageView playView = root.findViewById(R.id.iv_play);
        TextView musicTitleView = root.findViewById(R.id.tv_music_title);
        TextView titleView = root.findViewById(R.id.tv_title);
        // Fail on the first view the layout lacks.
        int missingId;
        if (backView == null) {
            missingId = R.id.ic_back;
        } else if (imageView == null) {
            missingId = R.id.iv_image;
        } else if (playView == null) {
            missingId = R.id.iv_play;
        } else if (musicTitleView == null) {
            missingId = R.id.tv_music_title;
        } else if (titleView == null) {
            missingId = R.id.tv_title;
        } else {
            // Zero means every view was found, since a valid resource ID is never zero.
            missingId = 0;
        }
        if (missingId != 0) {
            // The message carries the full resource name of the first missing view, for example
            // one ending in ":id/iv_play".
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        ConstraintLayout layout = (ConstraintLayout) root;
        binding = new ActivityMusicDelBinding(layout, backView, imageView, playView, musicTitleView, titleView);
        setContentView(layout);

        // Each of the three extras is required; a missing one throws NullPointerException before
        // any player is created.
        title = Objects.requireNonNull(getIntent().getStringExtra("title"));
        this.imageUrl = Objects.requireNonNull(getIntent().getStringExtra("img"));
        this.musicUrl = Objects.requireNonNull(getIntent().getStringExtra("music"));
        // The transforms run in order: the image is cropped to fill the view, then masked to a
        // circle.
        Glide.with(this).load(this.imageUrl).transform(new CenterCrop(), new CircleCrop()).into(binding.ivImage);
        binding.tvMusicTitle.setText(title);

        // onDestroy releases the player and clears this field. onCreate is the only place a new one
        // is created.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                // setDataSource declares IOException, which rethrow passes on unchecked.
                mediaPlayer.setDataSource(musicUrl);
            } catch (Throwable thrown) {
                // rethrow never returns; the throw statement only marks this branch as ending.
                throw rethrow(thrown);
            }
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            if (mediaPlayer != null) {
                mediaPlayer.setAudioAttributes(audioAttributes);
            }

            if (mediaPlayer != null) {
                mediaPlayer.setOnBufferingUpdateListener(new MusicBufferingListener());
            }

            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this));
            }

            if (mediaPlayer != null) {
                mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this));
            }

            if (mediaPlayer != null) {
                // prepareAsync returns at once, and MusicPreparedListener runs when the player is
                // ready; the listeners are set first so that no event comes before its handler.
                mediaPlayer.prepareAsync();
            }
        }

        if (binding != null) {
            ImageView icBack = binding.icBack;
            if (icBack != null) {
                icBack.setOnClickListener(new BackClickListener(this));
            }
        }

        if (binding != null) {
            ImageView ivImage = binding.ivImage;
            if (ivImage != null) {
                ivImage.setOnClickListener(new ImageClickListener(this));
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // The field is cleared so that nothing else uses the released player.
        mediaPlayer = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only defers to the superclass; playback is not paused here.
        super.onPause();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and the cast is unchecked, so the
        // original exception goes on unchanged and without wrapping.
        throw (T) thrown;
    }

}
