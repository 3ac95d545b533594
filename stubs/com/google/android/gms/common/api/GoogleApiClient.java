package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for the Play services client (no Play services here): it connects at once to the
 * in-memory sign-in and credential services of this stand-in and remembers the app it serves.
 */
public final class GoogleApiClient {
    private final Context context;
    private boolean connected;

    private GoogleApiClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}
