/*
 * Keeps the running Application in a static field, so code without a Context can reach it.
 */
package com.dradatro.android.common.util;

import android.app.Application;

public class DradatroBaseApplication extends Application {

    private static DradatroBaseApplication instance;

    public static DradatroBaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this has run.
        instance = this;
    }
}
