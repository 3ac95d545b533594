package com.dradatro.android.webservice.callbacks;

/**
 * Stands in for the maker's web-service client's callback (not served by any registry): the
 * answer of one request, on a background thread.
 */
public interface NetworkListener {
    void onSuccess(int statusCode, Object result);

    void onError(int statusCode, Exception exception);
}
