/*
 * The media player calls this once preparation ends. It sets the activity's shared state in order:
 * it marks the activity prepared, starts playback, builds the cover animator, and shows the pause
 * icon.
 */
package app.concu.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.view.animation.LinearInterpolator;

import com.misanor.concu.MusicDelAct;
import com.misanor.concu.R;

/**
 * Starts playback once the track is prepared, and turns the cover while it plays.
 */
public final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MusicDelAct activity;

    public MusicPreparedListener(MusicDelAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Set first, so that from now on the cover's tap listener may toggle playback.
        activity.isPrepared = true;
        player.start();
        // A fresh animator replaces any earlier one. It turns the cover one full 360 degrees every
        // 10000 ms at constant speed and repeats until paused.
        activity.rotationAnimator = ObjectAnimator.ofFloat(activity.binding.ivImage, "rotation", 0f, 360f);
        activity.rotationAnimator.setDuration(10000);
        activity.rotationAnimator.setInterpolator(new LinearInterpolator());
        activity.rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        activity.rotationAnimator.start();
        activity.binding.ivPlay.setImageResource(R.drawable.ic_pause);
    }
}
