// Stand-in for ijkplayer's IjkMediaPlayer: its native libraries cannot load here, so its library
// loading and profiling calls do nothing.
package tv.danmaku.ijk.media.player;

public final class IjkMediaPlayer {

    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }
}
