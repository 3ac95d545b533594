package app.ui;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.pushup.commonconfig.FacConfiguration;

/**
 * Reports the logins made on the login screen to tracking.
 */
public final class LoginTracker {

    void trackLogin(int loginType) {
        ((FacConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter().track(RtApplication.getInstance(), "Login." + loginType);
    }
}
