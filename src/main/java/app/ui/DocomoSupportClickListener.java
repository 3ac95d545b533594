/*
 * Click handler that opens the Docomo support address, read from a string resource, in any app
 * that handles a VIEW intent.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dradatro.android.squats.pro.R;

/**
 * Opens Docomo's support page.
 */
final class DocomoSupportClickListener implements View.OnClickListener {
    private final PartnerPrefFragment fragment;

    DocomoSupportClickListener(PartnerPrefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The activity is started through the fragment, so it must be attached when the click
        // arrives.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.partner_docomo_support_url))));
    }
}
