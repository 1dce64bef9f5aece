package unnamed;

import android.util.Log;

/**
 * Sends ECPM report requests; with no report server here each one is recorded in the log.
 */
public final class EcpmRequester {
    public static final String TAG = "EcpmRequester";

    public void request(String ecpmJson, String sourceTag) {
        Log.i(TAG, sourceTag + " " + ecpmJson);
    }
}
