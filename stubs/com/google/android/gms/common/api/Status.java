package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Play services call status (no Play services here): a code (0 success), a
 * message and, when the user has to choose something, the screen that resolves it.
 */
public final class Status {
    public static final Status SUCCESS = new Status(0, null, null);

    private final int statusCode;
    private final String statusMessage;
    private final Intent resolution;

    public Status(int statusCode, String statusMessage, Intent resolution) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    /** Opens the resolving screen; its result comes back to the activity under the request code. */
    public void startResolutionForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(resolution, requestCode);
    }
}
