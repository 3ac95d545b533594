package com.dradatro.android.webservice;

import at.dradatro.server.comm.resources.data.settings.AppSettings;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the maker's web service, whose server can't be had here. It keeps the server's
 * state in memory (accounts, the logged-in session, connected partners) and answers each call
 * from the request and that state.
 */
public final class Webservice {

    public enum LoginV2Provider {
        Dradatro, Facebook, GooglePlus, Docomo, Google
    }

    /** A user account on the server. */
    public static final class Account {
        public final long id;
        public final String email;
        final String password;
        public final String firstName;
        public final String lastName;
        /** The partner and login providers connected to this account. */
        public final Set<LoginV2Provider> providers = EnumSet.noneOf(LoginV2Provider.class);

        Account(long id, String email, String password, String firstName, String lastName) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static Account session;
    private static long lastId;

    private Webservice() {
    }

    /** Creates an account; null when the e-mail address is taken. */
    public static synchronized Account register(String email, String password, String firstName, String lastName) {
        if (accounts.containsKey(email)) {
            return null;
        }
        Account account = new Account(++lastId, email, password, firstName, lastName);
        accounts.put(email, account);
        return account;
    }

    /** Opens a session for the account; null when the e-mail is unknown or the password wrong. */
    public static synchronized Account login(String email, String password) {
        Account account = accounts.get(email);
        if (account == null || !account.password.equals(password)) {
            return null;
        }
        session = account;
        return account;
    }

    public static synchronized void logout() {
        session = null;
    }

    /** The account of the open session, or null. */
    public static synchronized Account getSession() {
        return session;
    }

    /** The app settings the server hands out. */
    private static final AppSettings appSettings = new AppSettings();
    /** Accounts connected to a Facebook user, by the Facebook user id and by its access token. */
    private static final Map<Long, Account> facebookUsers = new HashMap<>();
    private static final Map<String, Account> facebookTokens = new HashMap<>();

    public static AppSettings getAppSettings() {
        return appSettings;
    }

    public static synchronized Account getFacebookAccount(long facebookId) {
        return facebookUsers.get(facebookId);
    }

    /** Opens a session for the account connected to the Facebook access token; null when none is. */
    public static synchronized Account loginWithFacebook(String accessToken) {
        Account account = facebookTokens.get(accessToken);
        if (account != null) {
            session = account;
        }
        return account;
    }

    /** The accounts by provider and the provider's user id, for provider logins. */
    private static final Map<String, Account> providerUsers = new HashMap<>();

    /**
     * Opens a session for the account the provider's user is connected to. When there is none and
     * create is set, the provider is connected to the account with this e-mail address, or to a
     * new one with a random password; otherwise null.
     */
    public static synchronized Account loginWithProvider(LoginV2Provider provider, String providerUserId, String email,
            String firstName, String lastName, boolean create) {
        String key = provider + ":" + providerUserId;
        Account account = providerUsers.get(key);
        if (account == null) {
            if (!create) {
                return null;
            }
            account = email == null ? null : accounts.get(email);
            if (account == null) {
                account = new Account(++lastId, email, java.util.UUID.randomUUID().toString(), firstName, lastName);
                if (email != null) {
                    accounts.put(email, account);
                }
            }
            account.providers.add(provider);
            providerUsers.put(key, account);
        }
        session = account;
        return account;
    }
}
