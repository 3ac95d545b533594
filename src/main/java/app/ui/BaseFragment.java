package app.ui;

import android.support.v4.app.Fragment;

/**
 * Base of the app's support fragments; refreshViews redraws a fragment from the app's state.
 */
public class BaseFragment extends Fragment {

    public void refreshViews() {
    }
}
