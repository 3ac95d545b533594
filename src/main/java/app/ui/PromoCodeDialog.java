/*
 * Sends the typed code to the web service on each redeem tap. Success marks the code as redeemed
 * in the shared PromoCodeHelper and closes the dialog. Failure shows the invalid-code text and
 * leaves the dialog open for another try.
 */
package app.ui;

import android.app.Activity;
import android.support.v7.app.AppCompatDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dradatro.android.squats.pro.R;
import com.dradatro.android.webservice.Webservice;

/**
 * Asks for a promo code and has the server redeem it; a refused code is reported in the dialog.
 */
public class PromoCodeDialog extends AppCompatDialog {

    public PromoCodeDialog(final Activity activity) {
        super(activity);
        setTitle(R.string.promo_code);
        setContentView(R.layout.dialog_promo_code);
        final EditText code = findViewById(R.id.promo_code_input);
        final TextView message = findViewById(R.id.promo_code_message);
        // The text is read when the button is tapped, so each tap sends whatever is typed at that
        // moment, an empty field included.
        findViewById(R.id.promo_code_redeem).setOnClickListener(view -> Webservice.redeemPromoCode(code.getText().toString(), new VoiceDownloadCallback() {
            @Override
            public void onSuccess(int requestCode, Object response) {
                // The flag is set before dismiss, so it is already true by the time the dialog is
                // gone.
                PromoCodeHelper.getInstance(activity).redeemed.set(true);
                dismiss();
            }

            @Override
            public void onFailure(int requestCode, Exception exception, String reason) {
                message.setText(R.string.promo_code_invalid);
            }
        }));
    }
}
