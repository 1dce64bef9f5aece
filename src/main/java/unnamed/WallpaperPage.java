package unnamed;

import com.renrilin.wallpaper.bean.WallPaperSourceBean;

/**
 * One wallpaper page: its record, and downloading or applying its wallpaper.
 */
public interface WallpaperPage {
    WallPaperSourceBean.RecordsBean getData();

    void download(WallpaperSetCallback callback, boolean overwrite, int displayMode);

    void apply(WallpaperSetCallback callback, boolean overwrite);
}
