package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;

import com.dradatro.android.squats.pro.R;

import java.io.Serializable;
import java.util.UUID;

/**
 * Docomo ID sign-in. The Docomo sign-in service is not rebuilt here: this plain stand-in signs in
 * any non-empty Docomo ID and hands out fresh tokens. Results: 1 signed in ("docomoProfile",
 * "accessToken", "refreshToken"), 2 failed ("errorCode", "errorMessage"), 3 left without signing in.
 */
public class DocomoAuth extends AppCompatActivity {

    /** The signed-in Docomo user. */
    public static final class DocomoProfile implements Serializable {
        public final String docomoId;

        public DocomoProfile(String docomoId) {
            this.docomoId = docomoId;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docomo_auth);
        setResult(3);
        EditText docomoId = findViewById(R.id.docomo_auth_id);
        EditText password = findViewById(R.id.docomo_auth_password);
        findViewById(R.id.docomo_auth_sign_in).setOnClickListener(view -> {
            if (TextUtils.isEmpty(docomoId.getText()) || TextUtils.isEmpty(password.getText())) {
                setResult(2, new Intent().putExtra("errorCode", 1).putExtra("errorMessage", getString(R.string.docomo_auth_failed)));
            } else {
                setResult(1, new Intent()
                        .putExtra("docomoProfile", new DocomoProfile(docomoId.getText().toString()))
                        .putExtra("accessToken", UUID.randomUUID().toString())
                        .putExtra("refreshToken", UUID.randomUUID().toString()));
            }
            finish();
        });
    }
}
