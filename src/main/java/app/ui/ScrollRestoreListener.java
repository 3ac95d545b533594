/*
 * Layout listener that, on each global layout pass, calls the fragment's restoreScrollPosition
 * with 0 as the argument.
 */
package app.ui;

import android.view.ViewTreeObserver;

final class ScrollRestoreListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final ProfileFragment fragment;

    ScrollRestoreListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.restoreScrollPosition(0);
    }
}
