package com.google.android.gms.common.api;

/**
 * Stand-in for the Play services result callback (no Play services here): receives the result of
 * a {@link PendingResult}.
 */
public interface ResultCallback<R> {
    void onResult(R result);
}
