package app.ui;

/**
 * The result of a block that returns nothing.
 */
public final class UnitResult {
    public static final UnitResult INSTANCE = new UnitResult();

    private UnitResult() {
    }
}
