/*
 * Mutable holder of the four registration fields, sent in an Intent as a Parcelable. The
 * registration screen fills it in, and OldLoginActivity reads it back from the result extra.
 */
package com.dradatro.android.login.registration;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a user enters to register; the registration screen fills it in and hands it back.
 */
public final class RegistrationData implements Parcelable {
    public String email;
    public String password;
    public String firstName;
    public String lastName;

    public RegistrationData() {
    }

    /**
     * Reads in the same order writeToParcel writes: email, password, first name, last name.
     * Changing one order without the other mixes up the fields.
     */
    private RegistrationData(Parcel in) {
        email = in.readString();
        password = in.readString();
        firstName = in.readString();
        lastName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(email);
        out.writeString(password);
        out.writeString(firstName);
        out.writeString(lastName);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android looks up CREATOR by reflection to rebuild the object from a Parcel, so it must stay
     * public static.
     */
    public static final Creator<RegistrationData> CREATOR = new Creator<RegistrationData>() {
        @Override
        public RegistrationData createFromParcel(Parcel in) {
            return new RegistrationData(in);
        }

        @Override
        public RegistrationData[] newArray(int size) {
            return new RegistrationData[size];
        }
    };
}
