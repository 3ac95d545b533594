package com.dradatro.android.pushup.contentProvider;

import android.content.Context;

import app.ui.PrefField;

/**
 * The data the app keeps for its gamification: the record of each app branch, kept in the app's
 * preferences. A branch with no record stored has the record 0.
 */
public final class ContentProviderManager {
    private static ContentProviderManager instance;

    public static synchronized ContentProviderManager getInstance(Context context) {
        if (instance == null) {
            instance = new ContentProviderManager();
        }
        return instance;
    }

    public int getGamificationRecord(String appBranch) {
        return new PrefField<>("gamification_record_" + appBranch, 0).get();
    }
}
