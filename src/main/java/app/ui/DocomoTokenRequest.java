package app.ui;

/**
 * Carries a partner's access token to the server.
 */
public final class DocomoTokenRequest {
    public final String accessToken;

    public DocomoTokenRequest(String accessToken) {
        this.accessToken = accessToken;
    }
}
