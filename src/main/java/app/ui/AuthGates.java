/*
 * Exposes the default login gate, which is the shared AuthGate instance, along with a Companion
 * marker object built through its byte constructor.
 */
package app.ui;

public final class AuthGates {
    public static final ConstructorMarker Companion = new ConstructorMarker((byte) 0);
    public static final LoginGate defaultGate = AuthGate.INSTANCE;

    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        public ConstructorMarker(byte b) {
            this();
        }
    }
}
