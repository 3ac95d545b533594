package com.obvefen.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user that an application the SDK tracked has been installed; also gives the size of
 * the browser's buttons.
 */
public class InstallNotifier {
  private static final int BUTTON_SIZE_DP = 40;

  private final Context context;

  public InstallNotifier(Context context) {
    this.context = context;
  }

  public static int getButtonSize(Context context) {
    return (int) (BUTTON_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public void onPackageInstalled(String packageName, String installId) {
    Toast.makeText(context, "Installed " + packageName, Toast.LENGTH_LONG).show();
  }
}
