package app.ui;

/**
 * How a login with the stored credentials ended.
 */
public enum LoginState {
    LOGIN_SUCCESS,
    LOGIN_FAILED
}
