/*
 * Describes the Facebook SDK licence for the licenses dialog library by its name and link alone;
 * no licence text is read from resources.
 */
package com.dradatro.android.common.facebook;

import android.content.Context;

import de.psdev.licensesdialog.licenses.License;

/**
 * The licence of the Facebook SDK, for the open-source notices.
 */
public class FacebookLicense extends License {

    @Override
    public String getName() {
        return "Facebook Platform License";
    }

    @Override
    public String readSummaryTextFromResources(Context context) {
        return "Facebook Platform License, see " + getUrl();
    }

    @Override
    public String readFullTextFromResources(Context context) {
        // The full text is the same one-line summary that points to getUrl().
        return readSummaryTextFromResources(context);
    }

    @Override
    public String getVersion() {
        // The version is left empty.
        return "";
    }

    @Override
    public String getUrl() {
        return "https://github.com/facebook/facebook-android-sdk/blob/main/LICENSE.txt";
    }
}
