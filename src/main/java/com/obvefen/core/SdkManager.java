package com.obvefen.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.obvefen.cpi.PackageReceiver;
import com.obvefen.data.ParamMap;
import com.obvefen.ui.InstallNotifier;

/**
 * The SDK's single entry point. Tracking an install registers a {@link PackageReceiver} for
 * ACTION_PACKAGE_ADDED with the install's parameters, and keeps the notifier it tells.
 */
public class SdkManager {
  private static final SdkManager INSTANCE = new SdkManager();

  private InstallNotifier installNotifier;

  public static SdkManager getInstance() {
    return INSTANCE;
  }

  public InstallNotifier getInstallNotifier() {
    return installNotifier;
  }

  public void trackInstall(Context context, ParamMap params, String targetPackage,
      String installId, String clicked) {
    Context appContext = context.getApplicationContext();
    installNotifier = new InstallNotifier(appContext);
    IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
    filter.addDataScheme("package");
    appContext.registerReceiver(
        new PackageReceiver(params, targetPackage, installId, clicked), filter);
  }
}
