package app.ui;

/**
 * Base of the app's function objects; subclasses pass the number of arguments they take.
 */
public abstract class LambdaBase {
    protected LambdaBase(int arity) {
    }
}
