package app.ui;

/**
 * Null checks and null-safe comparisons.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /** Throws IllegalArgumentException when a parameter is null. */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException("Parameter specified as non-null is null: " + name);
        }
    }

    /** Throws IllegalStateException when an expression that must not be null is null. */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }
}
