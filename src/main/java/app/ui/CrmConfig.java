package app.ui;

/**
 * Settings for CrmManager.initialize; the application passes none.
 */
public final class CrmConfig {
}
