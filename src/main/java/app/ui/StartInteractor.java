package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dradatro.android.appstart.StartContract;
import com.dradatro.android.webservice.Webservice;

/**
 * The start screen's work: the user store decides whether the login screen or a login with the
 * stored credentials is needed, and that login runs through the web service.
 */
public final class StartInteractor implements StartContract.Interactor {
    private static final PrefField<Boolean> firstStart = new PrefField<>("first_start", true);

    private final Context context;
    private final Intent launchIntent;

    public StartInteractor(Context context, Intent launchIntent) {
        this.context = context;
        this.launchIntent = launchIntent;
    }

    /** An active session without a logged-in user sends the user to the login screen. */
    @Override
    public boolean needsLogin() {
        return SessionStore.sessionActive.get() && !UserProfile.getInstance().isLoggedIn();
    }

    /** E-mail credentials are stored and the web service has no session open for them yet. */
    @Override
    public boolean hasStoredCredentials() {
        UserProfile user = UserProfile.getInstance();
        Webservice.Account session = Webservice.getSession();
        return user.isEmailLogin() && !user.password.get().isEmpty()
                && (session == null || session.id != user.getId());
    }

    @Override
    public EventStream<LoginState> login() {
        return EventStream.fromCallable(() -> {
            UserProfile user = UserProfile.getInstance();
            return Webservice.login(user.email.get(), user.password.get()) != null ? LoginState.LOGIN_SUCCESS : LoginState.LOGIN_FAILED;
        });
    }

    @Override
    public void onLoginSucceeded() {
        SessionStore.setSessionActive(context, true);
    }

    @Override
    public String getDeepLink() {
        return launchIntent.getDataString();
    }

    /** A link can be handled when a screen of this app opens it. */
    @Override
    public boolean canHandleDeepLink(String link) {
        return link != null && linkIntent(link).resolveActivity(context.getPackageManager()) != null;
    }

    @Override
    public void handleDeepLink(String link) {
        context.startActivity(linkIntent(link));
    }

    private Intent linkIntent(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.getPackageName());
    }

    /** True until asked once. */
    @Override
    public boolean isFirstStart() {
        boolean first = firstStart.get();
        firstStart.set(false);
        return first;
    }
}
