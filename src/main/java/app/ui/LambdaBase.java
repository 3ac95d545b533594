package app.ui;

/**
 * Base of the app's function objects; arity is the number of arguments they take.
 */
public abstract class LambdaBase {
    public final int arity;

    protected LambdaBase(int arity) {
        this.arity = arity;
    }
}
