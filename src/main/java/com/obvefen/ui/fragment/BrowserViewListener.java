package com.obvefen.ui.fragment;

import com.obvefen.ui.CloseListener;

/**
 * Closes the browser fragment when its view asks to close.
 */
class BrowserViewListener implements CloseListener {

    private final BrowserFragment fragment;

    BrowserViewListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClose() {
        fragment.getFragmentManager().beginTransaction().remove(fragment).commit();
    }
}
