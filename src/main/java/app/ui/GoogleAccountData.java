package app.ui;

/**
 * The Google account a sign-in returned.
 */
public final class GoogleAccountData {
    final String id;
    final String firstName;
    final String lastName;
    final String email;
    /** The profile picture's address, "" when there is none. */
    final String photoUrl;

    public GoogleAccountData(String id, String idToken, String firstName, String lastName, String email, long expiresAt, String photoUrl) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.photoUrl = photoUrl;
    }
}
