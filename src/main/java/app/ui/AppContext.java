package app.ui;

/**
 * The app's state: the current user (read from the user store) and the partner connections.
 */
public final class AppContext {
    private static AppContext instance;

    public final UserProfile user = UserProfile.getInstance();
    public final PrefField<Integer> loginProvider = user.loginType;
    public final PrefField<Long> accountId = user.id;
    public final PrefField<String> userName = user.email;
    public final PrefField<Boolean> docomoConnected = new PrefField<>("docomo_connected", false);
    public final PrefField<Boolean> mfpConnected = new PrefField<>("mfp_connected", false);

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    public static AppContext get() {
        return getInstance();
    }

    public boolean isLoggedIn() {
        return user.isLoggedIn();
    }

    /** The Docomo contract: 1 paid, 0 free, -1 unknown. */
    public final PrefField<Integer> docomoContractStatus = new PrefField<>("docomo_contract_status", -1);
}
