package unnamed;

/**
 * 调用成功后回调
 *
 * @param <T>
 */
public interface ResultCallback<T> {
    /**
     * @param result 返回结果
     */
    void onSuccess(T result);

    /**
     * @param errorMessage 异常信息
     */
    void error(String errorMessage);
}
