package app.ui;

import java.util.Arrays;

/**
 * The current user, kept in the app's preferences. This is the one store of the user's fields:
 * GoogleSignInManager is its instance, and AppContext and the old view model read from it.
 * Login types: 1 e-mail, 2 Facebook, 3 Google+, 5 Docomo, 6 Google; 0 when nobody is logged in.
 */
public class UserProfile {
    public final PrefField<Long> id = new PrefField<>("user_id", 0L);
    public final PrefField<String> email = new PrefField<>("user_email", "");
    public final PrefField<String> password = new PrefField<>("user_password", "");
    public final PrefField<String> firstName = new PrefField<>("user_first_name", "");
    public final PrefField<String> lastName = new PrefField<>("user_last_name", "");
    public final PrefField<String> avatarUrl = new PrefField<>("user_avatar_url", "");
    public final PrefField<String> fbAccessToken = new PrefField<>("user_fb_access_token", "");
    public final PrefField<Integer> loginType = new PrefField<>("user_login_type", 0);
    /** The user id used for tracking. */
    public final PrefField<String> uidt = new PrefField<>("user_uidt", "");
    /** Emits the profile each time a user logs in or out. */
    public final EventStream<UserProfile> userSubject = new EventStream<>();
    public final EventStream<Integer> loginEvents = new EventStream<>();

    public static UserProfile getInstance() {
        return GoogleSignInManager.get();
    }

    public Long getId() {
        return id.get();
    }

    public boolean isLoggedIn() {
        return loginType.get() != 0;
    }

    public boolean isEmailLogin() {
        return loginType.get() == 1;
    }

    public boolean isSocialLogin() {
        int type = loginType.get();
        return type == 2 || type == 3 || type == 6;
    }

    /** Stores the user who logged in with the given login type and tells the subscribers. */
    public void logIn(long userId, String userEmail, String userPassword, String first, String last, int type) {
        id.set(userId);
        email.set(userEmail);
        password.set(userPassword);
        firstName.set(first);
        lastName.set(last);
        uidt.set(String.valueOf(userId));
        loginType.set(type);
        userSubject.onNext(this);
    }

    /** Forgets the user and tells the subscribers. */
    public void logOut() {
        for (PrefField<String> field : Arrays.asList(email, password, firstName, lastName, avatarUrl, fbAccessToken, uidt)) {
            field.set(null);
        }
        id.set(null);
        loginType.set(null);
        userSubject.onNext(this);
    }
}
