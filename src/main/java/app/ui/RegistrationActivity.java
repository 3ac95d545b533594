/*
 * Fills the name and e-mail fields from a RegistrationData extra, or from separate string extras
 * when that extra is absent. On submit it checks that e-mail and password are filled. It then
 * hands all four values back in a new RegistrationData.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;

import com.dradatro.android.login.registration.RegistrationData;
import com.dradatro.android.squats.pro.R;

/**
 * Registration form: returns the entered data as "registration_data_extra" with RESULT_OK. It
 * starts from the data it is given, or from the e-mail and names of a Facebook registration.
 */
public class RegistrationActivity extends AppCompatActivity {
    private EditText firstName;
    private EditText lastName;
    private EditText email;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        firstName = findViewById(R.id.registration_first_name);
        lastName = findViewById(R.id.registration_last_name);
        email = findViewById(R.id.registration_email);
        password = findViewById(R.id.registration_password);
        Intent intent = getIntent();
        // The parcelable extra wins over the separate string extras; a missing string extra passes
        // null, which leaves that field empty.
        RegistrationData data = intent.getParcelableExtra("registration_data_extra");
        if (data != null) {
            firstName.setText(data.firstName);
            lastName.setText(data.lastName);
            email.setText(data.email);
        } else {
            firstName.setText(intent.getStringExtra("firstName"));
            lastName.setText(intent.getStringExtra("lastName"));
            email.setText(intent.getStringExtra("email"));
        }
        findViewById(R.id.registration_submit).setOnClickListener(view -> submit());
    }

    private void submit() {
        // E-mail is checked before password, and the loop stops at the first empty field, so with
        // both empty only e-mail shows the error. First and last name may stay empty.
        for (EditText field : new EditText[] {email, password}) {
            if (TextUtils.isEmpty(field.getText())) {
                field.setError(getString(R.string.registration_field_required));
                return;
            }
        }
        RegistrationData data = new RegistrationData();
        data.firstName = firstName.getText().toString();
        data.lastName = lastName.getText().toString();
        data.email = email.getText().toString();
        data.password = password.getText().toString();
        // The result is put under the same extra key the screen may have been started with, so the
        // caller reads it back the same way.
        setResult(RESULT_OK, new Intent().putExtra("registration_data_extra", data));
        finish();
    }
}
