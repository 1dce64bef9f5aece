/*
 * Fetches a count from ConfigApi with bounded retries and reports success or final failure through
 * RetryCallback; it can also fetch an encrypted string, decrypt it and submit the result.
 * fetchCount and retry call each other: every failed fetch calls retry, which fetches again while
 * retryCount is below 6. retryCount is the only state they share. submitToken and loadEncrypted
 * drop failures without calling the callback.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blizzard.tool.network.response.IResponse;

/**
 * 后台 配置数据拉取
 */
public class ConfigPresenter implements Presenter {
    /**
     * Starts at 1 and is not reset here, so fetchCount gets at most five retries (1→2 … 5→6); the
     * next failure after that calls onRetryFailed.
     */
    public int retryCount = 1;//重试次数
    public final RetryCallback callback;//接口请求回调

    public ConfigPresenter(Context context, RetryCallback callback) {
        this.callback = callback;
    }


    /**
     * 提交配置信息
     */
    public final void submitToken(String service) {
        ConfigApi.submit(service, new IResponse<JSONObject>() {
            @Override
            public void onFailure(String code, String message) {
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    Logger.d(StringResolver.resolve(""), StringResolver.resolve(""));
                }
            }
        });
    }

    public void fetchCount() {
        ConfigApi.requestCount(new IResponse<Integer>() {
            @Override
            public void onFailure(String code, String message) {
                retry();
            }

            @Override
            public void onSuccess(Integer response) {
                callback.onSuccess(response);
            }
        });
    }

    public void loadEncrypted(final int count) {
        ConfigApi.requestEncrypted(new IResponse<String>() {

            @Override
            public void onFailure(String code, String message) {
            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        // The decryption input is the count, a resolved string and the response
                        // joined in that order, so a count of 3 makes the input begin with "3".
                        String decrypted = CipherUtil.getInstance()
                               .decrypt(count + StringResolver.resolve("")
                                        + response, StringResolver.resolve(""));
                       submitToken(decrypted);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 重试操作
     */
    public final void retry() {
        if (retryCount < 6) {
            retryCount++;
            fetchCount();
        } else {
            if (callback != null) {
                callback.onRetryFailed();
            }
        }
    }
}
