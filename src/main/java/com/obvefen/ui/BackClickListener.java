package com.obvefen.ui;

import android.view.View;

/**
 * The browser's back button: goBack() on its web view.
 */
class BackClickListener implements View.OnClickListener {
  private final BrowserView browserView;

  BackClickListener(BrowserView browserView) {
    this.browserView = browserView;
  }

  @Override
  public void onClick(View v) {
    browserView.webView.goBack();
  }
}
