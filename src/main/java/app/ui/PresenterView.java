package app.ui;

/**
 * A screen a presenter drives.
 */
public interface PresenterView {
}
