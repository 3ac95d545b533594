/*
 * Upload callback: on success it refreshes the fragment's profile through ProfileHelper; on
 * failure it only logs an error under the MeFragment tag.
 */
package app.ui;

final class UploadResultCallback implements NetworkApi.ResultCallback {

    final ProfileFragment fragment;

    UploadResultCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            ProfileHelper.refreshProfile(fragment.profile);
        } else {
            AppLogger.forTag("MeFragment").error("Error when uploading avatar photo");
        }
    }
}
