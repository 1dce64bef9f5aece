/*
 * Logs every buffering progress percentage the media player reports, at debug level under the
 * MusicDelAct tag.
 */
package app.concu.ui;

import android.media.MediaPlayer;
import android.util.Log;

public final class MusicBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        Log.d("MusicDelAct", "buffered " + percent + "%");
    }
}
