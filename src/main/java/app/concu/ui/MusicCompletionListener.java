package app.concu.ui;

import android.media.MediaPlayer;

import com.misanor.concu.MusicDelAct;
import com.misanor.concu.R;

/**
 * When the track ends the cover stops turning and shows the play sign.
 */
public final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MusicDelAct activity;

    public MusicCompletionListener(MusicDelAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if (activity.rotationAnimator != null) {
            activity.rotationAnimator.pause();
        }
        activity.binding.ivPlay.setImageResource(R.drawable.ic_play);
    }
}
