package com.dradatro.android.webservice;

import app.ui.WorkSchedulers;

import at.dradatro.server.comm.resources.data.settings.AppSettingsRequest;
import at.dradatro.server.comm.resources.data.user.FacebookLoginRequest;
import at.dradatro.server.comm.resources.data.user.FacebookUserRequest;
import at.dradatro.server.comm.resources.data.user.LoginUserRequest;
import at.dradatro.server.comm.resources.data.user.UserDataRequest;

import com.dradatro.android.webservice.callbacks.NetworkListener;

import java.util.concurrent.Callable;

/**
 * Stands in for the maker's web-service client of the old version (not served by any registry).
 * Each call runs on a background thread and is answered by the in-memory server (Webservice):
 * a result, or status 401 when the server finds no account for the request.
 */
public final class WebServiceHelper {

    private WebServiceHelper() {
    }

    private static void send(Callable<Object> request, NetworkListener listener) {
        WorkSchedulers.io().schedule(() -> {
            try {
                Object result = request.call();
                if (result != null) {
                    listener.onSuccess(200, result);
                } else {
                    listener.onError(401, new IllegalStateException("no such account"));
                }
            } catch (Exception e) {
                listener.onError(500, e);
            }
        });
    }

    public static void login(LoginUserRequest request, NetworkListener listener) {
        send(() -> Webservice.login(request.email, request.password), listener);
    }

    /** Opens the session of a user the app still holds as logged in; nobody waits for it. */
    public static void restoreLogin(LoginUserRequest request) {
        WorkSchedulers.io().schedule(() -> Webservice.login(request.email, request.password));
    }

    public static void restoreFacebookLogin(FacebookLoginRequest request) {
        WorkSchedulers.io().schedule(() -> Webservice.loginWithFacebook(request.accessToken));
    }

    public static void loginWithFacebook(RequestContext context, FacebookLoginRequest request, NetworkListener listener) {
        send(() -> Webservice.loginWithFacebook(request.accessToken), listener);
    }

    /** Answers whether the Facebook user has an account. */
    public static void checkFacebookUser(FacebookUserRequest request, NetworkListener listener) {
        send(() -> Webservice.getFacebookAccount(request.facebookId) != null, listener);
    }

    /** Answers the account of the open session. */
    public static void getUserData(UserDataRequest request, NetworkListener listener) {
        send(Webservice::getSession, listener);
    }

    public static void getAppSettings(AppSettingsRequest request, NetworkListener listener) {
        send(Webservice::getAppSettings, listener);
    }
}
