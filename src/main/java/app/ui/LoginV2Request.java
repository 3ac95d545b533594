package app.ui;

/**
 * Asks the server to connect a partner login (e.g. a Docomo ID) to the user's account.
 */
public final class LoginV2Request {
    public final String providerUserId;
    public final String refreshToken;
    public final String countryCode;
    public final Boolean gpsAgreement;
    public final String email;
    public final Integer accountId;
    public final String userName;

    public LoginV2Request(String providerUserId, String refreshToken, String countryCode, Boolean gpsAgreement, String email, Integer accountId, String userName) {
        this.providerUserId = providerUserId;
        this.refreshToken = refreshToken;
        this.countryCode = countryCode;
        this.gpsAgreement = gpsAgreement;
        this.email = email;
        this.accountId = accountId;
        this.userName = userName;
    }
}
