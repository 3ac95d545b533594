/*
 * Static factory of the web service request objects for the e-mail login, the Facebook login, the
 * Facebook user check, the user data and the app settings. Each method passes its arguments
 * straight to the request's constructor and adds nothing.
 */
package com.dradatro.android.common.util.requests;

import at.dradatro.server.comm.resources.data.settings.AppSettingsRequest;
import at.dradatro.server.comm.resources.data.user.FacebookLoginRequest;
import at.dradatro.server.comm.resources.data.user.FacebookUserRequest;
import at.dradatro.server.comm.resources.data.user.LoginUserRequest;
import at.dradatro.server.comm.resources.data.user.UserDataRequest;

/**
 * Builds the requests the old version sends to the web service.
 */
public final class RequestFactory {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private RequestFactory() {
    }

    public static LoginUserRequest createLoginRequest(String email, String password) {
        return new LoginUserRequest(email, password);
    }

    public static FacebookLoginRequest createFacebookLoginRequest(String accessToken) {
        return new FacebookLoginRequest(accessToken);
    }

    /**
     * The Facebook user check carries both the access token and the numeric Facebook id.
     */
    public static FacebookUserRequest createFacebookUserRequest(String accessToken, long facebookId) {
        return new FacebookUserRequest(accessToken, facebookId);
    }

    /**
     * updatedSince is a boxed Long, so null passes through unchanged to the request.
     */
    public static UserDataRequest createUserDataRequest(Long updatedSince) {
        return new UserDataRequest(updatedSince);
    }

    public static AppSettingsRequest createAppSettingsRequest() {
        return new AppSettingsRequest();
    }
}
