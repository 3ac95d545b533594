/*
 * Immutable holder for a Facebook profile, filled once by the constructor and read through
 * getters.
 */
package com.dradatro.android.common.facebook;

import java.util.Calendar;

/**
 * The Facebook user's own profile ("me").
 */
public class FacebookMeResponse {
    /**
     * Like every other field, the boxed id may be null; the constructor does no checks.
     */
    private final Long id;
    private final String email;
    private final String firstName;
    private final String lastName;
    private final String gender;
    private final Calendar birthday;

    public FacebookMeResponse(Long id, String email, String firstName, String lastName, String gender, Calendar birthday) {
        this.id = id;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.birthday = birthday;
    }

    public Long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getGender() {
        return gender;
    }

    public Calendar getBirthday() {
        // Returns the stored Calendar itself, not a copy, so changing it changes this profile.
        return birthday;
    }
}
