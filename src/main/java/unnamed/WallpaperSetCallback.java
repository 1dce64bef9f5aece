/*
 * Receives the outcome of setting a wallpaper: failure, or success with the record and its file.
 */
package unnamed;

import com.renrilin.wallpaper.bean.WallPaperSourceBean;

import java.io.File;

public interface WallpaperSetCallback {
    void fail();

    void onSuccess(WallPaperSourceBean.RecordsBean bean, File file);
}
