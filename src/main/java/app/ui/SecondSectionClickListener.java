/*
 * Click listener that stores a fragment and a section name and forwards that same name to
 * openSection on every click, whatever view is clicked.
 */
package app.ui;

import android.view.View;

final class SecondSectionClickListener implements View.OnClickListener {

    final ProfileFragment fragment;
    final String section;

    SecondSectionClickListener(ProfileFragment fragment, String section) {
        this.fragment = fragment;
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        fragment.openSection(section);
    }
}
