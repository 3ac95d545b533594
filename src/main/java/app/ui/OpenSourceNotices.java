/*
 * Builds one shared Notices list for the licences dialog. A static initializer fills it once, when
 * NoticesHolder is first loaded, so the list is complete before any code can read it.
 */
package app.ui;

import com.dradatro.android.common.facebook.FacebookLicense;

import de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

/**
 * The open-source libraries the app uses, for the licences dialog.
 */
public final class OpenSourceNotices {

    private OpenSourceNotices() {
    }

    /**
     * The nested holder puts off building the list until notices is first used. The JVM runs a
     * class initializer only once, even when several threads reach it together.
     */
    public static final class NoticesHolder {
        /**
         * The list is public and static, so any caller adding a notice changes the one list every
         * reader sees.
         */
        public static final Notices notices = new Notices();

        static {
            notices.addNotice(new Notice("Facebook SDK for Android", "https://github.com/facebook/facebook-android-sdk", "Copyright (c) Facebook, Inc.", new FacebookLicense()));
            notices.addNotice(new Notice("HockeySDK for Android", "https://github.com/bitstadium/HockeySDK-Android", "Copyright (c) Microsoft Corporation", new HockeyAppLicense()));
            notices.addNotice(new Notice("Download Manager", null, null, new DownloadManagerLicense()));
            notices.addNotice(new Notice("Android Support Library", "https://developer.android.com/topic/libraries/support-library", "Copyright (C) The Android Open Source Project", new ApacheSoftwareLicense20()));
            notices.addNotice(new Notice("ActionBarSherlock", "http://actionbarsherlock.com", "Copyright 2012 Jake Wharton", new ApacheSoftwareLicense20()));
            notices.addNotice(new Notice("EventBus", "https://github.com/greenrobot/EventBus", "Copyright (C) 2012-2020 Markus Junginger, greenrobot", new ApacheSoftwareLicense20()));
            notices.addNotice(new Notice("LicensesDialog", "https://github.com/PSDev/LicensesDialog", "Copyright 2013-2017 Philip Schiffer", new ApacheSoftwareLicense20()));
        }
    }
}
