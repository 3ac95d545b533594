package com.dradatro.android.pushup.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The social network accounts screen, opened from the settings; it shows its title (the manifest
 * label).
 */
public class SocialNetworkSettingsActivity extends AppCompatActivity {
}
