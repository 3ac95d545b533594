/*
 * A concrete subclass of BaseComponent that adds nothing of its own.
 */
package app.ui;

public class PlaceholderBase extends BaseComponent {
}
