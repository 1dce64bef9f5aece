package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public final class StatusBarHelper {

    /** Lays the page out under a transparent status bar, with dark icons when asked for. */
    public static void setImmersive(Activity activity, boolean darkIcons) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | (darkIcons ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
    }
}
