package at.dradatro.server.comm.resources.data.user;

/**
 * Stands in for the server's request data class that asks whether a Facebook user has an account
 * (the maker's server API, not served by any registry).
 */
public class FacebookUserRequest {
    public final long facebookId;

    public FacebookUserRequest(String accessToken, long facebookId) {
        this.facebookId = facebookId;
    }
}
