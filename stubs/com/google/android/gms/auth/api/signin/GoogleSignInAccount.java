package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import java.io.Serializable;

/**
 * Stand-in for a signed-in Google account (no Play services here): what the sign-in screen hands
 * back about the user.
 */
public final class GoogleSignInAccount implements Serializable {
    private final String id;
    private final String idToken;
    private final String givenName;
    private final String familyName;
    private final String email;
    private final String displayName;
    private final String photoUrl;

    /**
     * This constructor is public here, and the class is Serializable so an intent extra can carry
     * the account; Play services' GoogleSignInAccount is Parcelable instead and has no public
     * constructor.
     */
    public GoogleSignInAccount(String id, String idToken, String givenName, String familyName, String email, String displayName, String photoUrl) {
        this.id = id;
        this.idToken = idToken;
        this.givenName = givenName;
        this.familyName = familyName;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
