package unnamed;

import android.content.Context;

/**
 * The screen that hosts the wallpaper pages.
 */
public interface WallpaperHost {
    void onStorageResult(boolean isGranted);

    Context getContext();
}
