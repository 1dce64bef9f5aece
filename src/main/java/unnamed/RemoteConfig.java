package unnamed;

/**
 * The app's configuration; with no config server here it comes from the shipped settings.
 */
public final class RemoteConfig {
    public static RemoteConfig instance;
    public final Config config = new Config();

    public static final class Config {
        public boolean adEnabled;

        public boolean isAdEnabled() {
            return adEnabled;
        }
    }

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
            instance.config.adEnabled = Boolean.parseBoolean(AppSettings2.getInstance().settings.getProperty("ad_enabled"));
        }
        return instance;
    }

    public Config getConfig() {
        return config;
    }
}
