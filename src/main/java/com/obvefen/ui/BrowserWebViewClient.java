package com.obvefen.ui;

import android.webkit.WebViewClient;

/**
 * The browser's web view client: links the page follows open in the same web view. The byte
 * argument is the marker of the compiler's accessor constructor the view calls.
 */
class BrowserWebViewClient extends WebViewClient {
  BrowserWebViewClient(BrowserView browserView, byte unused) {
  }
}
