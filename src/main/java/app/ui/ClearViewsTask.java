/*
 * Runnable that removes every child view from the fragment's firstContainer and then from its
 * secondContainer each time it runs.
 */
package app.ui;

public final class ClearViewsTask implements Runnable {
    private final ProfileFragment fragment;

    public ClearViewsTask(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.firstContainer.removeAllViews();
        fragment.secondContainer.removeAllViews();
    }
}
