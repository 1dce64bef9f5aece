/*
 * Callback that receives a single boolean through onVisibilityChanged.
 */
package unnamed;

/**
 * 布尔值回调
 */
public interface BooleanCallback {
    void onVisibilityChanged(boolean visibility);
}
