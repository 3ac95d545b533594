package com.google.android.gms.auth.api.credentials;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for a Smart Lock credential (no Play services here): the account's id (e-mail), its
 * account type (null for an e-mail and password account), the name and picture shown for it.
 */
public final class Credential implements Parcelable {
    public static final String EXTRA_KEY = "com.google.android.gms.credentials.Credential";

    final String id;
    final String accountType;
    /**
     * Unlike Play services' Credential, which also carries a password (Builder.setPassword,
     * getPassword) and offers getName and getProfilePictureUri, this stub keeps no password and
     * has no getters for the name and picture it stores.
     */
    private final String name;
    private final Uri profilePictureUri;

    Credential(String id, String accountType, String name, Uri profilePictureUri) {
        this.id = id;
        this.accountType = accountType;
        this.name = name;
        this.profilePictureUri = profilePictureUri;
    }

    public String getId() {
        return id;
    }

    public String getAccountType() {
        return accountType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(accountType);
        out.writeString(name);
        out.writeParcelable(profilePictureUri, flags);
    }

    public static final Creator<Credential> CREATOR = new Creator<Credential>() {
        @Override
        public Credential createFromParcel(Parcel in) {
            return new Credential(in.readString(), in.readString(), in.readString(), in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public Credential[] newArray(int size) {
            return new Credential[size];
        }
    };

    public static final class Builder {
        private final String id;
        private String accountType;
        private String name;
        private Uri profilePictureUri;

        public Builder(String id) {
            this.id = id;
        }

        public Builder setAccountType(String accountType) {
            this.accountType = accountType;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setProfilePictureUri(Uri profilePictureUri) {
            this.profilePictureUri = profilePictureUri;
            return this;
        }

        public Credential build() {
            return new Credential(id, accountType, name, profilePictureUri);
        }
    }
}
