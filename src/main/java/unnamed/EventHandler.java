package unnamed;

/**
 * Receives the analytics events of an AnalyticsConfig.
 */
public interface EventHandler {
}
