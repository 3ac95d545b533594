package at.dradatro.server.comm.resources.data.user;

/**
 * Stands in for the server's e-mail login request data class (the maker's server API, not served
 * by any registry).
 */
public class LoginUserRequest {
    public final String email;
    public final String password;

    public LoginUserRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
