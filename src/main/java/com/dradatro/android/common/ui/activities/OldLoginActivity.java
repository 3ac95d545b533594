package com.dradatro.android.common.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dradatro.android.common.login.LoginHelper;
import com.dradatro.android.common.ui.Ids;
import com.dradatro.android.login.registration.RegistrationData;
import com.dradatro.android.webservice.Webservice;

/**
 * The old version's login screen. It shares its layout with the new login screen and hides the
 * new screen's views. The shared registration screen only hands back what was entered, so an
 * accepted registration is registered here and logged in like the e-mail login.
 */
public class OldLoginActivity extends BaseLoginActivity {
    private static final int[] NEW_SCREEN_VIEWS = {Ids.login_video_frame, Ids.login_header_logo, Ids.login_logo,
            Ids.login_features_panel, Ids.login_button_panel, Ids.login_spinner, Ids.login_form_layout};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int id : NEW_SCREEN_VIEWS) {
            View view = findViewById(id);
            // A logged-in user is sent on before the layout is set.
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        RegistrationData registration = data == null ? null : data.getParcelableExtra("registration_data_extra");
        if ((requestCode == 0 || requestCode == 1) && resultCode == RESULT_OK && registration != null) {
            Webservice.register(registration.email, registration.password, registration.firstName, registration.lastName);
            new LoginHelper(this).login(registration.email, registration.password, loginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
