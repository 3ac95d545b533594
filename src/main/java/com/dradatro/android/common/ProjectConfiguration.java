/*
 * Abstract build configuration whose one shared instance is created lazily as a FacConfiguration;
 * the subclass supplies every value for this build.
 */
package com.dradatro.android.common;

import android.content.Context;

import com.dradatro.android.pushup.commonconfig.FacConfiguration;

/**
 * The configuration of this app build; the instance is the app's FacConfiguration.
 */
public abstract class ProjectConfiguration {
    private static ProjectConfiguration instance;

    /**
     * Synchronized, so threads racing on the first call get the same instance; later calls return
     * the cached one.
     */
    public static synchronized ProjectConfiguration getInstance() {
        if (instance == null) {
            instance = new FacConfiguration();
        }
        return instance;
    }

    public abstract boolean isPro();

    /**
     * Gives the same answer as isPro; both names lead to the subclass.
     */
    public boolean isProVersion() {
        return isPro();
    }

    public abstract String getProAppMarketUrl();

    public abstract String getAppname(Context context);

    public abstract boolean isDocomoSupported(Context context);

    public abstract String getMainActivityClassName();

    public abstract String getTargetAppBranch();

    public abstract String getLogTag();
}
