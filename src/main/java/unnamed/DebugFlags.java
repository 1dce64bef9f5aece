/*
 * Static switches shared across the app: two flags set together and a logging switch. Each setter
 * logs secondFlag only when the other switch is already on, so the order of the two setter calls
 * decides whether anything is logged.
 */
package unnamed;

/**
 * 调试开关<br/>
 *
 * <pre>
 *     DebugFlags.setFlags(true,false)
 * </pre>
 */
public class DebugFlags {
    public static boolean firstFlag;
    public static boolean secondFlag;
    public static boolean loggingEnabled;

    /**
     * 设置两个开关
     */
    public static void setFlags(boolean value1, boolean value2) {
        firstFlag = value1;
        secondFlag = value2;
        if (loggingEnabled) {
            Logger.d(StringResolver.resolve(""), secondFlag + "");
        }
    }

    /**
     * 设置日志开关
     */
    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
        if (firstFlag) {
            Logger.d(StringResolver.resolve(""), secondFlag + "");
        }
    }

    /**
     * 重置所有开关
     */
    public static void reset() {
        firstFlag = false;
        loggingEnabled = false;
        secondFlag = false;
    }

}
