/*
 * Re-exports the R.id view ids of the old login screen as constants in this package, one constant
 * for each id under the same name.
 */
package com.dradatro.android.common.ui;

import com.dradatro.android.squats.pro.R;

/**
 * The app's view ids (R.id) of the old login screen.
 */
public final class Ids {
    /**
     * Each value is the R.id field of the same name.
     */
    public static final int login_loading_view = R.id.login_loading_view;
    public static final int login_progress = R.id.login_progress;
    public static final int login_pager = R.id.login_pager;
    public static final int login_sign_up = R.id.login_sign_up;
    public static final int login_email = R.id.login_email;
    public static final int login_password = R.id.login_password;
    public static final int login_submit = R.id.login_submit;
    public static final int login_video_frame = R.id.login_video_frame;
    public static final int login_header_logo = R.id.login_header_logo;
    public static final int login_logo = R.id.login_logo;
    public static final int login_features_panel = R.id.login_features_panel;
    public static final int login_button_panel = R.id.login_button_panel;
    public static final int login_spinner = R.id.login_spinner;
    public static final int login_form_layout = R.id.login_form_layout;

    /**
     * The private constructor keeps the class from being instantiated; it holds constants only.
     */
    private Ids() {
    }
}
