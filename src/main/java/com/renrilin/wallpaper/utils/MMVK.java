/*
 * Stores booleans in the private SharedPreferences file "mmvk" through the single INSTANCE. Each
 * call looks the file up through AppContext, so AppContext.init must have run first.
 */
package com.renrilin.wallpaper.utils;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.AppContext;

/**
 * The wallpaper module's key-value store.
 */
public final class MMVK {
    public static final MMVK INSTANCE = new MMVK();

    private SharedPreferences prefs() {
        return AppContext.context().getSharedPreferences("mmvk", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        // A key that was never written reads as false.
        return prefs().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        prefs().edit().putBoolean(key, value).apply();
    }
}
