package app.ui;

import android.view.View;

/**
 * The Docomo button: connects, disconnects or asks to log in.
 */
final class DocomoConnectClickListener implements View.OnClickListener {
    private final PartnerPrefFragment fragment;

    DocomoConnectClickListener(PartnerPrefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onDocomoConnectClicked();
    }
}
