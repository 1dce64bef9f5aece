/*
 * Holds the settings for an analytics client as public, mutable fields with defaults, which plain
 * getters read. The nested Builder gathers values through chained setters. Its build() creates a
 * new instance and copies each Builder field in through the static setX(config, value) helpers,
 * which assign the value and return it. After copying, build() replaces an empty anonymous id with
 * the custom tag and passes allowMobile to Environment and AppConstants, so building has effects
 * outside the returned object. No field is validated or frozen, so any holder of a config can
 * change it after build().
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

public class AnalyticsConfig {
    /**
     * The class default is 0, but build() always overwrites it with the Builder's value, which
     * starts at 1.
     */
    public int maxRetries;

    /**
     * Stays false unless Builder.setEnabled(true) was called before build(); isEnabled() reads it.
     */
    public boolean enabled;

    public String appId;

    /**
     * The Builder starts with the same endpoint, so a built config keeps it unless
     * Builder.setServerUrl replaces it; debugServerUrl works the same way with its own default
     * pair.
     */
    public String serverUrl = "https://analytics.example:4006/sa?project=app";

    /**
     * The default of 1 holds only for configs made with new. build() copies Builder.threadCount,
     * which starts at 0 and has no setter, so built configs hold 0 unless that public Builder
     * field is assigned.
     */
    public int threadCount = 1;

    public String customTag = "";
    /**
     * A number kept as text; nothing in this class parses or range-checks it, so non-numeric input
     * passes through unchanged.
     */
    public String maxCacheSize = "200000";
    public String sessionId = "";
    public String userAgentSuffix = "";


    /**
     * Null unless Builder.ignoredClasses is assigned directly. build() stores the Builder's list
     * reference rather than a copy, so later edits to that list show up here.
     */
    public List<Class<?>> ignoredClasses;


    /**
     * build() fills this from Builder.loginToken, so it is null unless setLoginToken was called.
     */
    public String projectToken;

    /**
     * build() copies channel and cacheDir from the Builder's public fields; a built config leaves
     * appVersion and dataDir null.
     */
    public String appVersion,
            channel,
            cacheDir,
            dataDir;

    /**
     * May be null; build() stores the same object that Builder.setEventHandler received.
     */
    public EventHandler eventHandler;

    /**
     * The class default is false, but Builder.debugMode starts true, so a built config holds true
     * unless setDebugMode(false) was called.
     */
    public boolean debugMode;


    @NonNull
    public Class<?> activityClass;
    @NonNull
    public Class<?> fallbackClass;

    public boolean autoTrackEnabled;

    /**
     * 0 unless Builder.setFlushInterval supplied a value; no unit or range is checked here.
     */
    public int flushInterval;

    public String debugServerUrl = "http://analytics-test.example/sa?project=app_test";

    /**
     * build() also passes this value to Environment and AppConstants; assigning this field later
     * does not call them again.
     */
    public boolean allowMobile;

    public String distinctId = "";

    /**
     * build() never writes configUrl and debugConfigUrl, so every built config keeps these defaults.
     * webUrl and webDebugUrl come from the Builder, which starts with the same two values.
     */
    public String configUrl = "https://tools.example/";
    public String webUrl = "https://tools.example/";
    public String debugConfigUrl = "https://test-tools.example/";
    public String webDebugUrl = "https://test-tools.example/";

    public String salt = "";

    public int retryDelay = 0;
    public String logDir = "";
    public String sdkVersion = "";
    public String extraParam = "";

    public String deviceModel = "";
    public String osVersion = "";

    public String serverTag = "";
    public String trackFlag = "";
    public String cookie = "";

    /**
     * After build() this holds customTag whenever the Builder's value was null or empty, so it is
     * empty or null only if customTag is as well.
     */
    public String anonymousId = "";
    public String appFlavor = "1";
    public String productPrefix = "17305_prdid_";
    public String fallbackUrl = "http://fallback.example/";
    /**
     * Null unless Builder.setAppName was called.
     */
    public String appName;

    @NonNull
    public String packageName = "";
    public boolean debugEnabled = false;
    /**
     * The Builder has no setter for this, so a built config holds false unless Builder.useGzip is
     * assigned directly.
     */
    public boolean useGzip = false;

    /**
     * build() stores the Builder's object reference; no copy or type check is made, and the
     * Builder has no setter for it.
     */
    public Object extraInfo;

    /**
     * Null unless Builder.encryptor is assigned directly, since the Builder offers no setter for
     * it.
     */
    public Encryptor encryptor;

    // Field setters used by Builder; each returns the value it stored.
    public static boolean setAllowMobile(AnalyticsConfig config, boolean allowMobile) {
        config.allowMobile = allowMobile;
        return allowMobile;
    }

    public static String setSdkVersion(AnalyticsConfig config, String sdkVersion) {
        config.sdkVersion = sdkVersion;
        return sdkVersion;
    }

    /**
     * The raw List parameter means element types are not checked at compile time, and the
     * reference is stored as it is.
     */
    public static List setIgnoredClasses(AnalyticsConfig config, List ignoredClasses) {
        config.ignoredClasses = ignoredClasses;
        return ignoredClasses;
    }

    public static String setMaxCacheSize(AnalyticsConfig config, String maxCacheSize) {
        config.maxCacheSize = maxCacheSize;
        return maxCacheSize;
    }

    public static String setDeviceModel(AnalyticsConfig config, String deviceModel) {
        config.deviceModel = deviceModel;
        return deviceModel;
    }

    public static boolean setDebugEnabled(AnalyticsConfig config, boolean debugEnabled) {
        config.debugEnabled = debugEnabled;
        return debugEnabled;
    }

    public static boolean setAutoTrackEnabled(AnalyticsConfig config, boolean autoTrackEnabled) {
        config.autoTrackEnabled = autoTrackEnabled;
        return autoTrackEnabled;
    }

    public static Encryptor setEncryptor(AnalyticsConfig config, Encryptor encryptor) {
        config.encryptor = encryptor;
        return encryptor;
    }

    public static Class setFallbackClass(AnalyticsConfig config, Class fallbackClass) {
        config.fallbackClass = fallbackClass;
        return fallbackClass;
    }

    public static String setExtraParam(AnalyticsConfig config, String extraParam) {
        config.extraParam = extraParam;
        return extraParam;
    }

    public static String setSessionId(AnalyticsConfig config, String sessionId) {
        config.sessionId = sessionId;
        return sessionId;
    }

    public static Object setExtraInfo(AnalyticsConfig config, Object extraInfo) {
        config.extraInfo = extraInfo;
        return extraInfo;
    }

    public static boolean setUseGzip(AnalyticsConfig config, boolean useGzip) {
        config.useGzip = useGzip;
        return useGzip;
    }

    public static String setDebugServerUrl(AnalyticsConfig config, String debugServerUrl) {
        config.debugServerUrl = debugServerUrl;
        return debugServerUrl;
    }

    public static String setAppId(AnalyticsConfig config, String appId) {
        config.appId = appId;
        return appId;
    }

    public static int setRetryDelay(AnalyticsConfig config, int retryDelay) {
        config.retryDelay = retryDelay;
        return retryDelay;
    }

    public static String setCookie(AnalyticsConfig config, String cookie) {
        config.cookie = cookie;
        return cookie;
    }

    public static String setAppVersion(AnalyticsConfig config, String appVersion) {
        config.appVersion = appVersion;
        return appVersion;
    }

    public static String setUserAgentSuffix(AnalyticsConfig config, String userAgentSuffix) {
        config.userAgentSuffix = userAgentSuffix;
        return userAgentSuffix;
    }

    public static boolean setDebugMode(AnalyticsConfig config, boolean debugMode) {
        config.debugMode = debugMode;
        return debugMode;
    }

    public static String setDataDir(AnalyticsConfig config, String dataDir) {
        config.dataDir = dataDir;
        return dataDir;
    }

    public static String setChannel(AnalyticsConfig config, String channel) {
        config.channel = channel;
        return channel;
    }

    public static Class setActivityClass(AnalyticsConfig config, Class activityClass) {
        config.activityClass = activityClass;
        return activityClass;
    }

    public static String setProjectToken(AnalyticsConfig config, String projectToken) {
        config.projectToken = projectToken;
        return projectToken;
    }

    public static String setCustomTag(AnalyticsConfig config, String customTag) {
        config.customTag = customTag;
        return customTag;
    }

    public static String setAppName(AnalyticsConfig config, String appName) {
        config.appName = appName;
        return appName;
    }

    public static int setMaxRetries(AnalyticsConfig config, int maxRetries) {
        config.maxRetries = maxRetries;
        return maxRetries;
    }

    public static boolean setEnabled(AnalyticsConfig config, boolean enabled) {
        config.enabled = enabled;
        return enabled;
    }

    public static String setCacheDir(AnalyticsConfig config, String cacheDir) {
        config.cacheDir = cacheDir;
        return cacheDir;
    }

    public static String setServerUrl(AnalyticsConfig config, String serverUrl) {
        config.serverUrl = serverUrl;
        return serverUrl;
    }

    public static String setAnonymousId(AnalyticsConfig config, String anonymousId) {
        config.anonymousId = anonymousId;
        return anonymousId;
    }

    public static String setProductPrefix(AnalyticsConfig config, String productPrefix) {
        config.productPrefix = productPrefix;
        return productPrefix;
    }

    public static String setLogDir(AnalyticsConfig config, String logDir) {
        config.logDir = logDir;
        return logDir;
    }

    public static int setThreadCount(AnalyticsConfig config, int threadCount) {
        config.threadCount = threadCount;
        return threadCount;
    }

    public static EventHandler setEventHandler(AnalyticsConfig config, EventHandler eventHandler) {
        config.eventHandler = eventHandler;
        return eventHandler;
    }

    public static String setDistinctId(AnalyticsConfig config, String distinctId) {
        config.distinctId = distinctId;
        return distinctId;
    }

    public static String setOsVersion(AnalyticsConfig config, String osVersion) {
        config.osVersion = osVersion;
        return osVersion;
    }

    public static String setPackageName(AnalyticsConfig config, String packageName) {
        config.packageName = packageName;
        return packageName;
    }

    public static String setServerTag(AnalyticsConfig config, String serverTag) {
        config.serverTag = serverTag;
        return serverTag;
    }

    public static String setSalt(AnalyticsConfig config, String salt) {
        config.salt = salt;
        return salt;
    }

    public static String setAppFlavor(AnalyticsConfig config, String appFlavor) {
        config.appFlavor = appFlavor;
        return appFlavor;
    }

    public static int setFlushInterval(AnalyticsConfig config, int flushInterval) {
        config.flushInterval = flushInterval;
        return flushInterval;
    }

    public static String setTrackFlag(AnalyticsConfig config, String trackFlag) {
        config.trackFlag = trackFlag;
        return trackFlag;
    }


    /**
     * Returns the stored list itself, possibly null, so changes a caller makes to it change this
     * config.
     */
    public List<Class<?>> getIgnoredClasses() {
        return ignoredClasses;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public String getDebugServerUrl() {
        return debugServerUrl;
    }

    /**
     * Reports the value copied from the Builder, which is 0 for a config built with default
     * settings.
     */
    @Deprecated
    public int getThreadCount() {
        return threadCount;
    }

    public String getDebugConfigUrl() {
        return debugConfigUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getTrackFlag() {
        return trackFlag;
    }

    public String getUserAgentSuffix() {
        return userAgentSuffix;
    }

    public String getMaxCacheSize() {
        return maxCacheSize;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getServerTag() {
        return serverTag;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public String getLogDir() {
        return logDir;
    }


    public String getProjectToken() {
        return projectToken;
    }

    public String getCustomTag() {
        return customTag;
    }

    public String getCookie() {
        return cookie;
    }

    public String getAppName() {
        return appName;
    }

    public String getWebDebugUrl() {
        return webDebugUrl;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public int getFlushInterval() {
        return flushInterval;
    }

    public EventHandler getEventHandler() {
        return eventHandler;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getExtraParam() {
        return extraParam;
    }

    /**
     * A mutable staging area in which each setter stores one field and returns this for chaining,
     * and build() reads the fields. Some fields have no setter and change only when the public
     * field is assigned directly.
     */
    public static final class Builder {

        /**
         * build() copies this into AnalyticsConfig.projectToken; it is null unless setLoginToken
         * is called.
         */
        public String loginToken;

        public String appId;

        /**
         * Starts at 1, unlike the outer class default of 0, so built configs hold 1 unless
         * setMaxRetries changes it.
         */
        public int maxRetries = 1;

        /**
         * Starts at 0 and has no setter; build() writes it over the outer class default of 1.
         */
        public int threadCount;
        public boolean enabled;
        public String customTag = "";
        public String maxCacheSize = "200000";
        public String sessionId = "";
        public String userAgentSuffix = "";

        public boolean allowMobile;


        /**
         * Starts true, so setDebugMode(false) is the only setter path to a built config holding
         * false.
         */
        public boolean debugMode = true;


        public int flushInterval;
        public boolean autoTrackEnabled;

        /**
         * These have no setters; they are null unless assigned directly, and build() copies them
         * as they are.
         */
        public String channel,
                      cacheDir;
        @NonNull
        public String packageName = "";
        public EventHandler eventHandler;

        public String distinctId = "";

        @NonNull
        public Class<?> activityClass;
        @NonNull
        public Class<?> fallbackClass;

        /**
         * No setter exists for either web URL; build() assigns them directly, so only direct field
         * writes change them.
         */
        public String webUrl = "https://tools.example/";
        public String webDebugUrl = "https://test-tools.example/";

        public String salt = "";

        public int retryDelay = 0;

        public String logDir = "";
        public String sdkVersion = "";
        public String extraParam = "";

        public String deviceModel = "";
        public String osVersion = "";
        public String serverTag = "";
        public String trackFlag = "";

        public String cookie = "";


        public String anonymousId = "";
        public String appFlavor = "1";
        public String productPrefix = "17305_prdid_";
        public String appName;
        public String projectToken = "bbznet";

        public boolean debugEnabled = false;

        public String debugServerUrl = "http://analytics-test.example/sa?project=app_test";
        public String serverUrl = "https://analytics.example:4006/sa?project=app";

        public boolean useGzip = false;

        public Object extraInfo;

        public Encryptor encryptor;
        /**
         * No setter; build() hands this exact list reference to the config.
         */
        public List<Class<?>> ignoredClasses;

        public Builder setExtraParam(String param) {
            this.extraParam = param;
            return this;
        }

        public Builder setEventHandler(EventHandler eventHandler) {
            this.eventHandler = eventHandler;
            return this;
        }


        /**
         * Creates a new config on each call and copies the Builder's fields into it, so one
         * Builder can build several configs and later Builder edits don't reach configs already
         * built. Object fields such as ignoredClasses, encryptor, extraInfo and eventHandler are
         * shared by reference, not copied.
         */
        public AnalyticsConfig build() {
            AnalyticsConfig config = new AnalyticsConfig();
            AnalyticsConfig.setSalt(config, salt);
            AnalyticsConfig.setLogDir(config, logDir);
            AnalyticsConfig.setCookie(config, cookie);
            AnalyticsConfig.setCustomTag(config, customTag);
            AnalyticsConfig.setProductPrefix(config, productPrefix);
            AnalyticsConfig.setServerUrl(config, serverUrl);
            AnalyticsConfig.setServerTag(config, serverTag);
            AnalyticsConfig.setTrackFlag(config, trackFlag);
            AnalyticsConfig.setMaxCacheSize(config, maxCacheSize);
            AnalyticsConfig.setSdkVersion(config, sdkVersion);
            AnalyticsConfig.setDistinctId(config, distinctId);
            AnalyticsConfig.setDeviceModel(config, deviceModel);
            AnalyticsConfig.setAppFlavor(config, appFlavor);
            AnalyticsConfig.setDebugServerUrl(config, debugServerUrl);
            AnalyticsConfig.setAnonymousId(config, anonymousId);
            AnalyticsConfig.setOsVersion(config, osVersion);
            AnalyticsConfig.setUserAgentSuffix(config, userAgentSuffix);
            AnalyticsConfig.setExtraParam(config, extraParam);
            AnalyticsConfig.setSessionId(config, sessionId);
            AnalyticsConfig.setRetryDelay(config, retryDelay);
            AnalyticsConfig.setAllowMobile(config, allowMobile);
            AnalyticsConfig.setMaxRetries(config, maxRetries);
            AnalyticsConfig.setDebugMode(config, debugMode);
            AnalyticsConfig.setProjectToken(config, loginToken);
            AnalyticsConfig.setAppName(config, appName);
            AnalyticsConfig.setAutoTrackEnabled(config, autoTrackEnabled);
            AnalyticsConfig.setEncryptor(config, encryptor);
            AnalyticsConfig.setActivityClass(config, activityClass);
            AnalyticsConfig.setFallbackClass(config, fallbackClass);
            AnalyticsConfig.setPackageName(config, packageName);
            AnalyticsConfig.setFlushInterval(config, flushInterval);
            AnalyticsConfig.setExtraInfo(config, extraInfo);
            AnalyticsConfig.setIgnoredClasses(config, ignoredClasses);
            AnalyticsConfig.setCacheDir(config, cacheDir);
            AnalyticsConfig.setChannel(config, channel);
            AnalyticsConfig.setDebugEnabled(config, debugEnabled);
            AnalyticsConfig.setUseGzip(config, useGzip);
            AnalyticsConfig.setEventHandler(config, eventHandler);
            // These two fields have no static setter in the outer class, so they are assigned
            // directly.
            config.webUrl = webUrl;
            config.webDebugUrl = webDebugUrl;
            AnalyticsConfig.setAppId(config, appId);
            AnalyticsConfig.setEnabled(config, enabled);
            AnalyticsConfig.setThreadCount(config, threadCount);
            // Runs on every build() call, even if the returned config is then discarded, so each
            // build passes this allowMobile value to both classes.
            Environment.setAllowMobile(allowMobile);
            AppConstants.setAllowMobile(allowMobile);
            // Without an anonymous id, the custom tag is used instead.
            if (TextUtils.isEmpty(anonymousId)) {
                // TextUtils.isEmpty treats null and "" alike. With anonymousId null and customTag
                // "abc", the config ends with anonymousId "abc", while both empty leave "". This
                // step must come after the earlier setAnonymousId copy so that it overrides it.
                AnalyticsConfig.setAnonymousId(config, customTag);
            }

            return config;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setCustomTag(String customTag) {
            this.customTag = customTag;
            return this;
        }

        public Builder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder setAllowMobile(boolean allowMobile) {
            this.allowMobile = allowMobile;
            return this;
        }

        public Builder setPackageName(@NonNull String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setUserAgentSuffix(String userAgentSuffix) {
            this.userAgentSuffix = userAgentSuffix;
            return this;
        }

        public Builder setProductPrefix(String productPrefix) {
            this.productPrefix = productPrefix;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }



        /**
         * The value set here becomes projectToken in the built config.
         */
        public Builder setLoginToken(String loginToken) {
            this.loginToken = loginToken;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setSalt(String salt) {
            this.salt = salt;
            return this;
        }

        public Builder setServerTag(String serverTag) {
            this.serverTag = serverTag;
            return this;
        }

        public Builder setActivityClass(@NonNull Class<?> activityClass) {
            this.activityClass = activityClass;
            return this;
        }



        public Builder setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }


        public Builder setDebugServerUrl(String debugServerUrl) {
            this.debugServerUrl = debugServerUrl;
            return this;
        }

        public Builder setFallbackClass(@NonNull Class<?> fallbackClass) {
            this.fallbackClass = fallbackClass;
            return this;
        }


        public Builder setAutoTrackEnabled(boolean autoTrackEnabled) {
            this.autoTrackEnabled = autoTrackEnabled;
            return this;
        }

        public Builder setFlushInterval(int flushInterval) {
            this.flushInterval = flushInterval;
            return this;
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder setCookie(String cookie) {
            this.cookie = cookie;
            return this;
        }

        public Builder setDistinctId(String distinctId) {
            this.distinctId = distinctId;
            return this;
        }

        public Builder setRetryDelay(int retryDelay) {
            this.retryDelay = retryDelay;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * Passing null or "" here makes build() use customTag as the anonymous id.
         */
        public Builder setAnonymousId(String anonymousId) {
            this.anonymousId = anonymousId;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setMaxCacheSize(String maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        /**
         * Replaces the default endpoint that build() copies; the debug endpoint is set separately
         * through setDebugServerUrl.
         */
        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }
    }
}
