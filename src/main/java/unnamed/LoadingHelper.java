package unnamed;

import android.app.Dialog;

/**
 * The loading dialog shown while a wallpaper is set.
 */
public final class LoadingHelper {
    public static Dialog dialog;

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
