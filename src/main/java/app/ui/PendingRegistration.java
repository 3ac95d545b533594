package app.ui;

import com.dradatro.android.login.registration.RegistrationData;

import java.io.Serializable;

/**
 * The registration the user entered and the login screen has not yet completed; it is kept in the
 * screen's saved state.
 */
public final class PendingRegistration implements Serializable {
    final String email;
    final String password;
    final String firstName;
    final String lastName;

    PendingRegistration(RegistrationData data) {
        email = data.email;
        password = data.password;
        firstName = data.firstName;
        lastName = data.lastName;
    }

    RegistrationData toRegistrationData() {
        final RegistrationData data = new RegistrationData();
        data.email = email;
        data.password = password;
        data.firstName = firstName;
        data.lastName = lastName;
        return data;
    }
}
