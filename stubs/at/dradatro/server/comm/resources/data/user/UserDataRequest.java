package at.dradatro.server.comm.resources.data.user;

/**
 * Stands in for the server's request data class that asks for the logged-in user's data (the
 * maker's server API, not served by any registry).
 */
public class UserDataRequest {
    public UserDataRequest(Long updatedSince) {
    }
}
