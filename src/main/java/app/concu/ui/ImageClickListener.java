/*
 * Acts only on state the activity holds: its mediaPlayer, isPrepared flag, rotationAnimator and
 * binding, which the prepared listener sets up. The player's own isPlaying picks the branch.
 */
package app.concu.ui;

import android.view.View;

import com.misanor.concu.MusicDelAct;
import com.misanor.concu.R;

/**
 * Tapping the cover pauses a playing track and resumes a paused one.
 */
public final class ImageClickListener implements View.OnClickListener {
    public final MusicDelAct activity;

    public ImageClickListener(MusicDelAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until the prepared listener has set isPrepared, because
        // rotationAnimator is only created there and would be null before.
        if (activity.mediaPlayer == null || !activity.isPrepared) {
            return;
        }
        if (activity.mediaPlayer.isPlaying()) {
            activity.mediaPlayer.pause();
            activity.rotationAnimator.pause();
            activity.binding.ivPlay.setImageResource(R.drawable.ic_play);
        } else {
            activity.mediaPlayer.start();
            activity.rotationAnimator.resume();
            activity.binding.ivPlay.setImageResource(R.drawable.ic_pause);
        }
    }
}
