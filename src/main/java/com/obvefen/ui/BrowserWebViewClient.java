package com.obvefen.ui;

import android.webkit.WebViewClient;

/**
 * The browser's web view client: links the page follows open in the same web view.
 */
class BrowserWebViewClient extends WebViewClient {
  BrowserWebViewClient(BrowserView browserView) {
  }
}
