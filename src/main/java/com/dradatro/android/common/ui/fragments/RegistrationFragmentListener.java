package com.dradatro.android.common.ui.fragments;

/**
 * A screen that hosts the registration.
 */
public interface RegistrationFragmentListener {
}
