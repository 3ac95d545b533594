package at.dradatro.server.comm.resources.data.user;

/**
 * Stands in for the server's request data class that asks for the logged-in user's data (the
 * maker's server API, not served by any registry).
 */
public class UserDataRequest {
    /** The time of the data the app has (0: none). */
    public final Long updatedSince;

    public UserDataRequest(Long updatedSince) {
        this.updatedSince = updatedSince;
    }
}
