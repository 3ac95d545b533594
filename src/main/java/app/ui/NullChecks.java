/*
 * These wrap ObjectUtils. checkParameter throws IllegalArgumentException and checkExpression
 * throws IllegalStateException. requireNonNull throws NullPointerException with the caller's
 * message, or returns the value unchanged.
 */
package app.ui;

/**
 * Null checks with the message the caller names.
 */
public final class NullChecks {

    private NullChecks() {
    }

    public static void checkParameter(Object value, String name) {
        ObjectUtils.checkNotNull(value, name);
    }

    public static void checkExpression(Object value, String expression) {
        ObjectUtils.checkNotNullExpressionValue(value, expression);
    }

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
