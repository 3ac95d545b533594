package app.ui;

import com.dradatro.android.webservice.Webservice;

/**
 * The step after a login with the stored credentials: the user store takes the names of the
 * account the web service logged in, and results emits whether there was one.
 */
public final class PostLoginInteractor {
    public final EventStream<Boolean> results = new EventStream<>();

    public void start() {
        WorkSchedulers.io().schedule(() -> {
            Webservice.Account account = Webservice.getSession();
            if (account != null) {
                UserProfile user = UserProfile.getInstance();
                user.firstName.set(account.firstName);
                user.lastName.set(account.lastName);
            }
            results.onNext(account != null);
        });
    }
}
