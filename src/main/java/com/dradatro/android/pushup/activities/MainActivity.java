package com.dradatro.android.pushup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.ui.CounterActivity;
import app.ui.SettingsHostActivity;

import com.dradatro.android.squats.pro.R;

/**
 * The main screen: starts a counting session or opens the settings.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.main_start_session).setOnClickListener(view -> startActivity(new Intent(this, CounterActivity.class)));
        findViewById(R.id.main_settings).setOnClickListener(view -> startActivity(new Intent(this, SettingsHostActivity.class)));
    }
}
