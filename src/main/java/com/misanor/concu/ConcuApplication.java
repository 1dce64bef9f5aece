package com.misanor.concu;

import android.app.Application;

import unnamed.AppContext;

public final class ConcuApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
    }
}
