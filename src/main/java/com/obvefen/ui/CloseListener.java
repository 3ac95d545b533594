package com.obvefen.ui;

/**
 * Told when the browser view is to be closed (its close button or a "handler=close" bridge call).
 */
public interface CloseListener {
  void onClose();
}
