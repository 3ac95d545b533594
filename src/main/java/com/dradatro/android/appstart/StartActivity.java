/*
 * Launcher activity that hands its decisions to a StartPresenter. The presenter calls back through
 * StartContract.View to open the login screen for a result, show progress, open MainActivity or
 * finish. Results from opened screens come back through onActivityResult and go to the presenter
 * with their request and result codes.
 */
package com.dradatro.android.appstart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import app.ui.LoginActivity;
import app.ui.PostLoginInteractor;
import app.ui.StartInteractor;
import app.ui.StartPresenter;

import com.dradatro.android.pushup.activities.MainActivity;

/**
 * The launcher: its presenter opens the login screen or the main screen.
 */
public class StartActivity extends AppCompatActivity implements StartContract.View {
    private StartPresenter presenter;
    private ProgressBar progress;

    /**
     * Request code 1 marks the login screen's result in onActivityResult; setup uses 2.
     */
    public static int getLoginRequestCode() {
        return 1;
    }

    public static int getSetupRequestCode() {
        return 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare ProgressBar is the whole content view, and it stays hidden until the presenter
        // calls showProgress.
        progress = new ProgressBar(this);
        progress.setVisibility(View.GONE);
        setContentView(progress);
        presenter = new StartPresenter(new StartInteractor(this, getIntent()), new PostLoginInteractor(), false);
        presenter.attachView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode);
    }

    @Override
    protected void onDestroy() {
        // Detaching before teardown stops the presenter from calling back into this view.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void openLogin() {
        startActivityForResult(LoginActivity.createIntent(this), getLoginRequestCode());
    }

    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void openMain(boolean deepLinkHandled, boolean showOnboarding, boolean showWhatsNew, boolean firstStart) {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void close() {
        finish();
    }
}
