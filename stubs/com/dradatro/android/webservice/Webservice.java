package com.dradatro.android.webservice;

import app.ui.DocomoTokenRequest;
import app.ui.LoginV2Request;
import app.ui.LogoutV2Request;
import app.ui.VoiceDownloadCallback;

import at.dradatro.server.comm.resources.data.settings.AppSettings;

import com.facebook.FacebookSignIn;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the maker's web service, whose server can't be had here. It keeps the server's
 * state in memory (accounts, the logged-in session, connected partners) and answers each call
 * from the request and that state. It also holds the MyFitnessPal tokens and the voice-feedback
 * language packs; promo-code redemption refuses every code.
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

        /** The Docomo contract: none is paid here, so 0 (free) while Docomo is connected, else -1. */
        public int getDocomoContractStatus() {
            return providers.contains(LoginV2Provider.Docomo) ? 0 : -1;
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

    public static AppSettings getAppSettings() {
        return appSettings;
    }

    /** The account the Facebook user is connected to (through a Facebook provider login), or null. */
    public static synchronized Account getFacebookAccount(long facebookId) {
        return providerUsers.get(LoginV2Provider.Facebook + ":" + facebookId);
    }

    /**
     * Opens a session for the account connected to the Facebook user the access token was handed
     * to, as Facebook tells it; null when none is.
     */
    public static synchronized Account loginWithFacebook(String accessToken) {
        String facebookId = FacebookSignIn.getUserId(accessToken);
        return facebookId == null ? null : loginWithProvider(LoginV2Provider.Facebook, facebookId, null, null, null, false);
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
                account = new Account(++lastId, email, UUID.randomUUID().toString(), firstName, lastName);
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

    /** The MyFitnessPal token of each account (by id) that connected MyFitnessPal. */
    private static final Map<Long, String> mfpTokens = new HashMap<>();
    /** The voice-feedback packs on the server: language/gender/voice/version. */
    private static final Set<String> languagePacks = new HashSet<>(Arrays.asList("en/2/david/3", "en/1/susan/3", "de/2/stefan/2"));

    /** Connects MyFitnessPal to the session's account; -7 without a session. */
    public static void connectMyFitnessPal(DocomoTokenRequest request, VoiceDownloadCallback callback) {
        Account account = getSession();
        if (account == null) {
            callback.onFailure(-7, null, "not logged in");
            return;
        }
        synchronized (Webservice.class) {
            mfpTokens.put(account.id, request.accessToken);
        }
        callback.onSuccess(0, account);
    }

    /** Disconnects MyFitnessPal; -7 without a session, 400 when it is not connected. */
    public static void disconnectMyFitnessPal(VoiceDownloadCallback callback) {
        Account account = getSession();
        if (account == null) {
            callback.onFailure(-7, null, "not logged in");
            return;
        }
        boolean connected;
        synchronized (Webservice.class) {
            connected = mfpTokens.remove(account.id) != null;
        }
        if (connected) {
            callback.onSuccess(0, account);
        } else {
            callback.onFailure(400, null, "MyFitnessPal is not connected");
        }
    }

    /**
     * Connects the provider's user to the session's account; -7 without a session, 409 when that
     * user is connected to another account.
     */
    public static void connectLoginV2Provider(LoginV2Provider provider, LoginV2Request request, VoiceDownloadCallback callback) {
        Account account = getSession();
        if (account == null) {
            callback.onFailure(-7, null, "not logged in");
            return;
        }
        String key = provider + ":" + request.providerUserId;
        boolean taken;
        synchronized (Webservice.class) {
            taken = providerUsers.containsKey(key) && providerUsers.get(key) != account;
            if (!taken) {
                account.providers.add(provider);
                providerUsers.put(key, account);
            }
        }
        if (taken) {
            callback.onFailure(409, null, provider + " user " + request.providerUserId + " is connected to another account");
            return;
        }
        callback.onSuccess(0, account);
    }

    /** Disconnects a login provider; -7 without a session, 400 when it is not connected. */
    public static void disconnectLoginV2Provider(LoginV2Provider provider, LogoutV2Request request, VoiceDownloadCallback callback) {
        Account account = getSession();
        if (account == null) {
            callback.onFailure(-7, null, "not logged in");
            return;
        }
        boolean connected;
        synchronized (Webservice.class) {
            connected = account.providers.remove(provider);
            providerUsers.entrySet().removeIf(entry -> entry.getValue() == account && entry.getKey().startsWith(provider + ":"));
        }
        if (connected) {
            callback.onSuccess(0, account);
        } else {
            callback.onFailure(400, null, provider + " is not connected");
        }
    }

    /** Promo-code redemption: no code is valid, every one is refused. */
    public static void redeemPromoCode(String code, VoiceDownloadCallback callback) {
        callback.onFailure(400, null, "promo code not valid: " + code);
    }

    /** The voice-feedback pack, or null when the server has no such pack. */
    public static synchronized byte[] downloadLanguagePack(String language, String version, int gender, String app, String systemName) {
        String pack = language + "/" + gender + "/" + systemName + "/" + version;
        return languagePacks.contains(pack) ? ("voice pack " + pack + " for " + app).getBytes(StandardCharsets.UTF_8) : null;
    }
}
