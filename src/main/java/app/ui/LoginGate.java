/*
 * A check that reports its outcome through the GateResult callback it is given.
 */
package app.ui;

public interface LoginGate {
    void check(GateResult result);
}
