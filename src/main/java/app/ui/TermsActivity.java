package app.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

/**
 * The terms of use. When they have to be accepted ("extra_accept_required"), Accept returns
 * RESULT_OK; leaving the screen otherwise returns RESULT_CANCELED.
 */
public class TermsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("extra_accept_required", false)) {
            final Button accept = new Button(this);
            accept.setText(R.string.terms_accept);
            accept.setOnClickListener(view -> {
                setResult(RESULT_OK);
                finish();
            });
            setContentView(accept);
        }
    }
}
