package com.dradatro.android.appcontextprovider;

import app.ui.LoginConfig;
import app.ui.LoginConfigProvider;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.squats.pro.R;

/** The application declared in the manifest; the code reaches it under both names. */
public class RtApplication extends DradatroBaseApplication implements LoginConfigProvider {

    public static RtApplication getInstance() {
        return (RtApplication) DradatroBaseApplication.getInstance();
    }

    @Override
    public LoginConfig getLoginConfig() {
        return new LoginConfig(R.drawable.login_header, R.color.login_header_tint, R.fraction.login_header_top_margin,
                R.string.login_features, R.string.login_motto, "login_video.mp4", true, true);
    }
}
