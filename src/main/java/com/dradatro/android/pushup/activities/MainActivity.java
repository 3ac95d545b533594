package com.dradatro.android.pushup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.ui.CounterActivity;
import app.ui.SettingsHostActivity;

import com.dradatro.android.pushup.events.ui.ExitApplicationEvent;
import com.dradatro.android.squats.pro.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The main screen: starts a counting session or opens the settings. It listens on the event bus
 * while it lives and finishes when the settings' Exit posts ExitApplicationEvent.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.main_start_session).setOnClickListener(view -> startActivity(new Intent(this, CounterActivity.class)));
        findViewById(R.id.main_settings).setOnClickListener(view -> startActivity(new Intent(this, SettingsHostActivity.class)));
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onExit(ExitApplicationEvent event) {
        finish();
    }
}
