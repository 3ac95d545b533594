package app.ui;

/**
 * Class-name helpers for log messages.
 */
final class ClassNames {

    private ClassNames() {
    }

    /** The name after the last dot. */
    static String simpleName(String className) {
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
