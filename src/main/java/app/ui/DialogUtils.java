/*
 * Static helpers. One asks the package manager whether any activity resolves a VIEW intent for an
 * address. The other builds an error dialog with an OK button and shows it at once.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * Helpers of the MyFitnessPal authorisation.
 */
final class DialogUtils {

    private DialogUtils() {
    }

    /** Whether some app opens this address. */
    static boolean canHandleUrl(Fragment fragment, String url) {
        // An empty resolution list means no installed app can open the address. The fragment must
        // be attached, since getActivity is dereferenced.
        return !fragment.getActivity().getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0).isEmpty();
    }

    static void showError(Activity activity, String title, String message) {
        DialogFactory.createOneButtonDialog(activity, title, message, activity.getString(android.R.string.ok), new OkListener()).show();
    }
}
