/*
 * A fragment that shows one string, read from its arguments under the key "text". newInstance and
 * arguments build that bundle; arguments alone serves callers that create the fragment by class
 * name.
 */
package com.dradatro.android.common.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A page that shows the text given as its "text" argument.
 */
public class TextPageFragment extends Fragment {

    public static TextPageFragment newInstance(String text) {
        TextPageFragment fragment = new TextPageFragment();
        fragment.setArguments(arguments(text));
        return fragment;
    }

    public static Bundle arguments(String text) {
        Bundle arguments = new Bundle();
        arguments.putString("text", text);
        return arguments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        // Padding is given in pixels, not dp.
        text.setPadding(48, 48, 48, 48);
        // Needs arguments set before the view is created; without them getArguments() is null.
        text.setText(getArguments().getString("text"));
        return text;
    }
}
