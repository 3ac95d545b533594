package com.dradatro.android.common.ui.activities;

/**
 * The old version's login screen.
 */
public class OldLoginActivity extends BaseLoginActivity {
}
