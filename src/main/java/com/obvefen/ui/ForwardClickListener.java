package com.obvefen.ui;

import android.view.View;

/**
 * The browser's forward button: goForward() on its web view.
 */
class ForwardClickListener implements View.OnClickListener {
  private final BrowserView browserView;

  ForwardClickListener(BrowserView browserView) {
    this.browserView = browserView;
  }

  @Override
  public void onClick(View v) {
    browserView.webView.goForward();
  }
}
