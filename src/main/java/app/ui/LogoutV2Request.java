package app.ui;

/**
 * Asks the server to disconnect a partner login from the user's account.
 */
public final class LogoutV2Request {
}
