package at.dradatro.server.comm.resources.data.user;

/**
 * Stands in for the server's Facebook login request data class (the maker's server API, not
 * served by any registry): the user's Facebook access token.
 */
public class FacebookLoginRequest {
    public final String accessToken;

    public FacebookLoginRequest(String accessToken) {
        this.accessToken = accessToken;
    }
}
