package com.dradatro.android.common.ui.activities;

import at.dradatro.server.comm.resources.data.settings.AppSettings;

import com.dradatro.android.webservice.callbacks.NetworkListener;

/**
 * Applies the app settings the server sends; without an answer the app keeps its own.
 */
class AppSettingsResponseCallback implements NetworkListener {
    private final BaseLoginActivity activity;

    AppSettingsResponseCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Object result) {
        BaseLoginActivity.applyAppSettings((AppSettings) result);
    }

    @Override
    public void onError(int statusCode, Exception exception) {
    }
}
