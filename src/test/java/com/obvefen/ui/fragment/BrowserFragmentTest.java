/*
 * Tests BrowserFragment, which receives its URL under "URL_ARG_KEY". Its root view is a
 * BrowserView whose second child is the WebView. Controls with view ids 1 to 4 drive back,
 * forward, reload and close. The BrowserView is also exposed to page scripts as the "Android"
 * interface, and its bridgeAction takes query-string style actions. Only a close, from the button
 * or from the bridge's close handler, removes the fragment.
 */
package com.obvefen.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import com.obvefen.ui.BrowserView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserFragmentTest {

    private Activity activity;
    private BrowserFragment fragment;
    private BrowserView view;
    private WebView webView;

    @Before
    public void showFragment() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        fragment = new BrowserFragment();
        Bundle args = new Bundle();
        args.putString("URL_ARG_KEY", "https://example.com/offer");
        fragment.setArguments(args);
        activity.getFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        view = (BrowserView) fragment.getView();
        // Expects the WebView at index 1 of the BrowserView.
        webView = (WebView) view.getChildAt(1);
    }

    @Test
    public void showsTheBrowserAndLoadsTheUrl() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(view, content.getChildAt(0));
        assertEquals("https://example.com/offer", shadowOf(webView).getLastLoadedUrl());
        // The BrowserView itself is registered as the "Android" JavaScript interface.
        assertSame(view, shadowOf(webView).getJavascriptInterface("Android"));
        RoboWebSettings settings = (RoboWebSettings) webView.getSettings();
        // Geolocation and plugins are switched off in the web view's settings.
        assertFalse(settings.getGeolocationEnabled());
        assertEquals(WebSettings.PluginState.OFF, settings.getPluginState());
    }

    @Test
    public void backForwardAndRefreshActOnTheWebView() {
        ShadowWebView web = shadowOf(webView);
        // Gives the web view a two-entry history to move through.
        web.pushEntryToHistory("https://example.com/offer");
        web.pushEntryToHistory("https://example.com/next");
        // Ids 1, 2 and 3 are back, forward and reload; each click reaches the web view exactly
        // once.
        view.findViewById(1).performClick();
        assertEquals(1, web.getGoBackInvocations());
        view.findViewById(2).performClick();
        assertEquals(1, web.getGoForwardInvocations());
        view.findViewById(3).performClick();
        assertEquals(1, web.getReloadInvocations());
        // None of these controls removes the fragment.
        assertTrue(fragment.isAdded());
    }

    @Test
    public void closeButtonClosesTheFragment() {
        view.findViewById(4).performClick();
        // Close queues a fragment transaction, so it is executed before the check.
        activity.getFragmentManager().executePendingTransactions();
        assertFalse(fragment.isAdded());
        // Removing the fragment also destroys its web view.
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void onlyTheCloseHandlerOfTheBridgeClosesTheFragment() {
        // A handler other than the close handler leaves the fragment in place.
        view.bridgeAction("handler=open");
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(fragment.isAdded());

        // Extra pairs such as id=7 do not stop the Close handler from removing the fragment.
        view.bridgeAction("id=7&handler=Close");
        activity.getFragmentManager().executePendingTransactions();
        assertFalse(fragment.isAdded());
    }
}
