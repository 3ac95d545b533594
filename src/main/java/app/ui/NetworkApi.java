package app.ui;

/**
 * Callbacks of the app's network tasks.
 */
public final class NetworkApi {

    private NetworkApi() {
    }

    public interface Callback {
        void onResult(boolean success);
    }
}
