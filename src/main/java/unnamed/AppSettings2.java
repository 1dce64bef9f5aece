/*
 * Loads app_settings.properties from the classpath root into one Properties object the first time
 * getInstance is called, and returns that same instance afterwards.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings the app ships in app_settings.properties.
 */
public final class AppSettings2 {
    public static AppSettings2 instance;
    public final Properties settings = new Properties();

    /**
     * Synchronized so that two threads cannot both create and load the instance. Tests set
     * instance to null to force a fresh load.
     */
    public static synchronized AppSettings2 getInstance() {
        if (instance == null) {
            instance = new AppSettings2();
            try (InputStream in = AppSettings2.class.getResourceAsStream("/app_settings.properties")) {
                instance.settings.load(in);
            } catch (IOException e) {
                // A read error surfaces as an unchecked IllegalStateException.
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public String getChannel() {
        // A missing channel reads as an empty string.
        return settings.getProperty("channel", "");
    }
}
