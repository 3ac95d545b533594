package app.ui;

/**
 * Implemented by the application: hands the login screen its configuration.
 */
public interface LoginConfigProvider {
    LoginConfig getLoginConfig();
}
