package app.ui;

/**
 * The Google account a sign-in returned.
 */
public final class GoogleAccountData {
    final String id;
    final String idToken;
    final String firstName;
    final String lastName;
    final String email;
    final long expiresAt;
    /** The profile picture's address, "" when there is none. */
    final String photoUrl;

    public GoogleAccountData(String id, String idToken, String firstName, String lastName, String email, long expiresAt, String photoUrl) {
        this.id = id;
        this.idToken = idToken;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.expiresAt = expiresAt;
        this.photoUrl = photoUrl;
    }
}
