/*
 * Shows a BrowserView as a fragment. The URL comes from the "URL_ARG_KEY" argument and is loaded
 * when the view is built, and the view's WebView is destroyed along with the fragment's view.
 */
package com.obvefen.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvefen.ui.BrowserView;

public class BrowserFragment extends BaseFragment {

    private String url;

    private BrowserView browserView;

    @Override
    public void setArguments(Bundle arguments) {
        super.setArguments(arguments);
        // arguments must be non-null, because getString is called on it directly; a missing key
        // leaves url null and no page is loaded.
        this.url = arguments.getString("URL_ARG_KEY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.browserView = new BrowserView(this.getActivity());
        if (this.url != null) {
            this.browserView.loadUrl(url);
        }

        this.browserView.setListener(new BrowserViewListener(this));
        return this.browserView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.browserView.destroy();
    }
}
