package com.obvefen.ui.fragment;

import android.app.Fragment;

/**
 * Base of the SDK's fragments; the SDK keeps to the platform's own fragments.
 */
public abstract class BaseFragment extends Fragment {
}
