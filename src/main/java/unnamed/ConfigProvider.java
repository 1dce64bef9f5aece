/*
 * A lookup contract that returns a ConfigItem for a string key, in two forms.
 */
package unnamed;

public interface ConfigProvider {
    ConfigItem get(String key);

    ConfigItem findConfig(String key);
}
