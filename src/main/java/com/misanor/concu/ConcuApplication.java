package com.misanor.concu;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;

import unnamed.AppContext;

public final class ConcuApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        ARouter.init(this);
        // Without ARouter's register plugin, routes are found by scanning the app's dex files;
        // ARouter's own group (its Autowired service) is registered here so injection works
        // wherever that scan finds nothing.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
    }
}
