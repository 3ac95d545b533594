package com.dradatro.android.common.ui.fragments;

/**
 * A screen that hosts the login pages.
 */
public interface LoginFragmentListener {
}
