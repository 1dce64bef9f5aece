package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the app's API requests.
 */
public final class ApiClient {
    public static final ApiClient instance = new ApiClient();

    /** The ECPM report request: the action, the user and the ECPM data. */
    public String sendEcpm(String ecpmJson, String act, String userId, String token) {
        try {
            return new JSONObject().put("act", act).put("userId", userId).put("token", token).put("data", ecpmJson).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
