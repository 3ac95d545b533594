package com.obvefen.ui;

import android.view.View;

/**
 * The browser's close button: tells the view's close listener, if one is set.
 */
class CloseClickListener implements View.OnClickListener {
  private final BrowserView browserView;

  CloseClickListener(BrowserView browserView) {
    this.browserView = browserView;
  }

  @Override
  public void onClick(View v) {
    if (browserView.listener != null) {
      browserView.listener.onClose();
    }
  }
}
