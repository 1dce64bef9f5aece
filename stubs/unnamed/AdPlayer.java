// Stand-in for the ad service's video player (no ad network here): an ad loads for an id only when
// a test has served one; showing it grants its reward and closes it.
package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AdPlayer {
    public static final Map<String, AdInfo2> served = new HashMap<>();
    public static AdPlayer current;

    public final AdInfo2 info;
    public final Function0<Unit> onReward;
    public final Function0<Unit> onClose;
    public boolean shown;

    public AdPlayer(AdInfo2 info, Function0<Unit> onReward, Function0<Unit> onClose) {
        this.info = info;
        this.onReward = onReward;
        this.onClose = onClose;
    }

    public static AdPlayer load(String id, Function0<Unit> onReward, Function0<Unit> onClose) {
        AdInfo2 info = served.get(id);
        current = info == null ? null : new AdPlayer(info, onReward, onClose);
        return current;
    }

    public static void release() {
        current = null;
    }

    public void showAd(Activity activity) {
        shown = true;
        onReward.invoke();
        onClose.invoke();
    }
}
