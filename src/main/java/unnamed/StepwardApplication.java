/*
 * Builds the application-wide configuration for the base application delegate by filling one
 * builder with environment, channel, keys, settings and callbacks, then returning the built
 * result. The channel lookup decides both audit mode and whether map keys are attached. The route
 * handler and init callback are lambdas that capture the application and run only when the
 * configuration invokes them.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.renrilin.stepward.module.main.MainActivity;
import com.qq.e.R;

import java.util.Collections;

/**
 * BaseApplication配置
 */
public class StepwardApplication extends ApplicationDelegate {

    @Override
    public AppConfig createConfig(Application app) {
        // Debug mode is 1 for any non-production environment and 0 in production. Audit mode is 1
        // only when the channel equals the resolved value, otherwise 0.
        AppConfig.Builder builder = AppConfig.builder()
                .environment(Environment.get())
                // 配置APP主Activity
                .mainActivityClass(MainActivity.class)
                .serviceClass(ServiceHost.class)
                // 是否debug模式
                .debugMode(!Environment.isProduction() ? 1 : 0)
                .channel(ChannelHelper.getChannel(app))
                .productCode(StringResolver.resolve(""))
                .appVersionCode(202)
                .appContext(AppContext.get())
                .appName(app.getResources().getString(R.string.app_name))
                .environmentName(Environment.get())
                .aesKey(StringResolver.resolve(""))
                .aesIv("")
                .signKey(StringResolver.resolve(""))
                .signIv("")
                .setting(AppSettings2.getInstance().getSetting())
                .routeHandler(() -> RouterNavigator.navigate(StringResolver.resolve(""), app))
                .initCallback(() -> Bootstrap.initialize(app))
                .pushAppKey(StringResolver.resolve(""))
                .umengAppKey("")
                .umengRedirectUrl("")
                .pushChannel("")
                .pushMode("")
                .autoInit(true)
                .brandName(StringResolver.resolve(""))
                .buildName("")
                .shopSign("")
                .mainActivityClass(MainActivity.class)
                .enableExternalLinks(true)
                // 外跳白名单
                .hostWhitelist(Collections.singletonList(StringResolver.resolve("")))
                .auditMode(ChannelHelper.getChannel(app).equals(StringResolver.resolve("")) ? 1 : 0);

        // 指定渠道且至少配置了一个地图 key 时才设置
        if (ChannelHelper.getChannel(app).equals(StringResolver.resolve(""))
                || ChannelHelper.getChannel(app).equals(StringResolver.resolve(""))) {
            // Map keys are set only when the channel matches one of the two resolved values and at
            // least one key string is non-empty. Otherwise mapApiKey and mapSecretKey are never
            // called.
            if (!TextUtils.isEmpty(StringResolver.resolve("")) ||
                    !TextUtils.isEmpty(StringResolver.resolve(""))) {
                builder.mapApiKey(StringResolver.resolve(""))
                        .mapSecretKey(StringResolver.resolve(""));
            }

        }
        // build runs after the conditional block, so any map keys set there are included.
        return builder.build();
    }

    /**
     * The body is empty, so no work is added on creation here.
     */
    @Override
    public void onCreated(Application app) {

    }

    @Override
    public void attachBase(Application app) {
        super.attachBase(app);
    }
}
