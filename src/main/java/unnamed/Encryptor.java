package unnamed;

/**
 * Encrypts the analytics data of an AnalyticsConfig.
 */
public interface Encryptor {
}
