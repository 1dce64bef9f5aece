package unnamed;

/**
 * Answers whether the user agreed to the privacy dialog.
 */
public interface PrivacyCallback {
    void onResult(boolean agreed);
}
