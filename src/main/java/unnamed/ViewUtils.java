/*
 * show makes a view VISIBLE. hide sets it GONE, so the view also gives up its layout space.
 */
package unnamed;

import android.view.View;

public final class ViewUtils {

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }
}
