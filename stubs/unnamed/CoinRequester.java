// Stand-in for the coin service (no server here): answers on the event bus with RewardEvent 12
// (granted), or 11 (failed) for a request body that is not JSON.
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;

public final class CoinRequester {
    private static final CoinRequester instance = new CoinRequester();

    public static CoinRequester getInstance(Context context) {
        return instance;
    }

    public void requestDoubleCoin(int coinDetailId, int businessType, int coinDetailType) {
        EventBusProvider.getInstance().post(new RewardEvent(12));
    }

    public void requestByJson(String json) {
        EventBusProvider.getInstance().post(new RewardEvent(JSON.isValid(json) ? 12 : 11));
    }
}
