/*
 * Turns package-added broadcasts into install records. Each one stores the parameter map as a
 * string in the "smInstallsFile" preferences, keyed by the installed package name. It then
 * rebroadcasts the install id, the click value and every parameter as TRANSACTION_RECEIVED. When
 * an InstallNotifier is present and the package matches the target, the receiver also unregisters
 * itself and tells the notifier.
 */
package com.obvefen.cpi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.obvefen.core.SdkManager;
import com.obvefen.data.ParamMap;
import com.obvefen.ui.InstallNotifier;

public class PackageReceiver extends BroadcastReceiver {
  private ParamMap params;
  private String targetPackage;
  private String installId;
  private String clicked;

  public PackageReceiver(ParamMap params, String targetPackage, String installId, String clicked) {
    this.params = params;
    this.targetPackage = targetPackage;
    this.installId = installId;
    this.clicked = clicked;
  }
  
  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (action != null && action.equalsIgnoreCase(Intent.ACTION_PACKAGE_ADDED)) {
      Uri uri = intent.getData();
      if (uri != null) {
        // For a data URI such as package:com.example.app this yields com.example.app, which is
        // both the preferences key and the value compared with targetPackage.
        String packageName = uri.getSchemeSpecificPart();
        SharedPreferences settings = context.getSharedPreferences("smInstallsFile", Context.MODE_PRIVATE);
        Intent broadcast = new Intent();
        broadcast.setAction("com.obvefen.TRANSACTION_RECEIVED");
        broadcast.putExtra("id", installId);
        broadcast.putExtra("clicked", clicked);
        for (String key : params.keys()) {
          broadcast.putExtra(key, params.get(key));
        }

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(packageName, params.toString());
        // commit writes synchronously, and a later install of the same package overwrites the
        // entry.
        editor.commit();
        
        InstallNotifier notifier = SdkManager.getInstance().getInstallNotifier();
        
        if (notifier != null) {
          if (Log.isLoggable("ObveFen.CPI", Log.DEBUG)) {
            Log.d("ObveFen.CPI", "installed application " + packageName);
          }
          // The broadcast already holds the original installId, so only the notifier and later
          // events see this empty string.
          if (installId == null) {
            installId = "";
          }
          if (packageName.equalsIgnoreCase(targetPackage)) {
            try {
              // Without a notifier or a target match the receiver stays registered, and the
              // broadcast below is sent in every case.
              context.unregisterReceiver(this);
            }
            catch (IllegalArgumentException iae) {
              // already unregistered
            }
            notifier.onPackageInstalled(packageName, installId);
          }
        }
        
        context.sendBroadcast(broadcast);
      }
    }
  }
}
