package unnamed;

/**
 * Drives the start flow: the privacy dialog when one is needed, then the result.
 */
public abstract class BaseHandler {

    public abstract boolean shouldShowDialog();

    public abstract void showBusinessPrivacyDialog(PrivacyCallback callback);

    public abstract void onResult(boolean result);

    public abstract void loadAd();

    public void start() {
        if (!shouldShowDialog()) {
            onResult(true);
            return;
        }
        showBusinessPrivacyDialog(agreed -> {
            if (agreed) {
                loadAd();
            }
            onResult(agreed);
        });
    }
}
