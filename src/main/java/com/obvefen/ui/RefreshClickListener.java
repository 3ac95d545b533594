package com.obvefen.ui;

import android.view.View;

/**
 * The browser's refresh button: reload() on its web view.
 */
class RefreshClickListener implements View.OnClickListener {
  private final BrowserView browserView;

  RefreshClickListener(BrowserView browserView) {
    this.browserView = browserView;
  }

  @Override
  public void onClick(View v) {
    browserView.webView.reload();
  }
}
