/*
 * Caches one MediaPlayer per audio URL in static maps and prepares each one asynchronously. The
 * preparing map holds URLs whose preparation is still running, with a flag saying whether to start
 * once ready. play and playLooping either raise that flag or start an already prepared player.
 * One-shot players remove and release themselves on completion, and stop releases and forgets any
 * player. The maps are unsynchronized HashMaps shared by callers and player listeners.
 */
package unnamed;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MediaPlayerManager {

    /**
     * A URL is present from the moment its player is created, whether or not it has finished
     * preparing.
     */
    public static final Map<String, MediaPlayer> players = new HashMap<>();
    // 准备中的音频地址，值为准备好后是否播放
    public static final Map<String, Boolean> preparing = new HashMap<>();

    /**
     * 预加载音频
     * @param url 音频地址
     */
    public static void preload(String url, boolean playOnce) {
        // Prepares without starting; looping stays off because repeatMode is passed as false.
        prepare(url, playOnce, false, false);
    }

    /**
     * 播放音频
     *
     * @param url 音频地址
     */
    public static void play(String url) {
        // replace only updates an existing key. While the URL is still preparing, it returns the
        // old flag (non-null) and sets true, so onPrepared starts playback. Once prepared the
        // entry is gone, replace returns null and adds nothing, and the player starts at once.
        if (contains(url)) {
            MediaPlayer player = players.get(url);
            // 仍在准备中时，准备好后再播放
            if (player != null && preparing.replace(url, true) == null) {
                player.start();
            }
        } else {
            // A new URL is prepared as one-shot and non-looping, so its player is released after
            // playback completes.
            prepare(url, true, true, false);
        }
    }

    /**
     * Works like play, but a new player gets playOnce false, so it loops when repeatMode is true
     * and is never released on completion. An existing player keeps the looping setting it was
     * created with.
     */
    public static void playLooping(String url, boolean repeatMode) {
        if (contains(url)) {
            MediaPlayer player = players.get(url);
            // 仍在准备中时，准备好后再播放
            if (player != null && preparing.replace(url, true) == null) {
                player.start();
            }
        } else {
            prepare(url, false, true, repeatMode);
        }
    }

    /**
     * Returns at once for a URL that is already cached, so the playOnce, playNow and repeatMode
     * flags apply only to the first prepare.
     */
    public static void prepare(String url, boolean playOnce, boolean playNow, boolean repeatMode) {
        if (contains(url)) {
            return;
        }
        MediaPlayer player = null;
        try {
            player = new MediaPlayer();
            // Cached before setDataSource so contains sees it; the catch block removes it again if
            // the source cannot be set.
            players.put(url, player);
            player.setDataSource(url);
            preparing.put(url, playNow);
            player.prepareAsync();
            // Looping is on only when playOnce is false and repeatMode is true. For example,
            // preload(url, true) gives false and playLooping(url, true) gives true.
            player.setLooping(!playOnce && repeatMode);
            MediaPlayer mediaPlayer = player;
            mediaPlayer.setOnPreparedListener(mp -> {
                LogUtils.log(StringResolver.resolve(""), StringResolver.resolve(""));
                LogUtils.log(StringResolver.resolve(""), StringResolver.resolve("") + mp.getDuration() / 1000);
                // Removing the entry marks the URL as prepared; playback starts only if the stored
                // flag is true.
                if (Boolean.TRUE.equals(preparing.remove(url))) {
                    mp.start();
                }
            });
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                LogUtils.log(StringResolver.resolve(""), StringResolver.resolve("") + percent + StringResolver.resolve(""));
                LogUtils.log(StringResolver.resolve(""), StringResolver.resolve("") + mp.getDuration() / 1000);
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                // Only one-shot, non-repeating players are dropped and released, so the next play
                // for that URL builds a fresh player.
                if(playOnce && !repeatMode){
                    players.remove(url);
                    mediaPlayer.release();
                }
            });
        } catch (IOException e) {
            // 地址无法设置时不缓存这个播放器
            players.remove(url);
            player.release();
        }
    }

    /**
     * 暂停音频播放
     */
    public static void pause(String url) {
        // The player stays cached; a later play finds no preparing entry and calls start, which
        // resumes it.
        if (contains(url)) {
            MediaPlayer mediaPlayer = players.get(url);
            Objects.requireNonNull(mediaPlayer);
            mediaPlayer.pause();
        }
    }

    /**
     * 停止音频播放，并从缓存中移除
     */
    public static void stop(String url) {
        // Released and removed, so the next play or preload for this URL creates and prepares a
        // new player.
        if (contains(url)) {
            MediaPlayer mediaPlayer = players.get(url);
            Objects.requireNonNull(mediaPlayer);
            mediaPlayer.stop();
            mediaPlayer.release();
            players.remove(url);
        }
    }


    public static boolean contains(String url) {
        return players.containsKey(url);
    }

}
