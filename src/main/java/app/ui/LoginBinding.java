/*
 * Looks up the login screen's views once from a root view and keeps them as fields, with the
 * bottom buttons grouped in a nested panel. setActivity then wires each button to a method of the
 * login screen. A flag records whether the features panel was last made visible.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of activity_login.
 */
public final class LoginBinding {

    /** The buttons at the bottom of the screen. */
    public static final class ButtonPanel {
        public final View buttonPanelContent;
        public final View primaryButtons;
        public final View primaryButtonsDivider;
        public final View secondaryButton;
        public final View remindLaterButton;
        public final View footerText;

        /**
         * Each lookup searches the whole root, so these ids must be unique in the layout. An id
         * that is not found leaves its field null.
         */
        ButtonPanel(View root) {
            buttonPanelContent = root.findViewById(R.id.login_button_panel);
            primaryButtons = root.findViewById(R.id.login_primary_buttons);
            primaryButtonsDivider = root.findViewById(R.id.login_primary_buttons_divider);
            secondaryButton = root.findViewById(R.id.login_secondary_button);
            remindLaterButton = root.findViewById(R.id.login_remind_later_button);
            footerText = root.findViewById(R.id.login_footer_text);
        }
    }

    /**
     * Kept so setActivity can look up the sign-in buttons, which have no fields of their own.
     */
    private final View root;
    public final View logo;
    public final ImageView headerLogo;
    public final ButtonPanel buttonPanel;
    public final View videoFrame;
    public final VideoBackground videoView;
    public final ToggleView backgroundImage;
    public final LinearLayout featuresPanel;
    public final TextView featuresText;
    public final TextView mottoText;
    public final View spinner;
    public final View loginFormLayout;
    public final RevealOverlayView revealOverlay;
    public final View loginFormContainer;
    /**
     * Starts false. Only setFeaturesVisible changes it, together with the panel, so the two stay
     * in step as long as the panel is changed only there.
     */
    private boolean featuresShown;

    LoginBinding(View root) {
        this.root = root;
        logo = root.findViewById(R.id.login_logo);
        headerLogo = root.findViewById(R.id.login_header_logo);
        // The panel reads its own views from the same root.
        buttonPanel = new ButtonPanel(root);
        videoFrame = root.findViewById(R.id.login_video_frame);
        videoView = root.findViewById(R.id.login_video_view);
        backgroundImage = root.findViewById(R.id.login_background_image);
        featuresPanel = root.findViewById(R.id.login_features_panel);
        featuresText = root.findViewById(R.id.login_features_text);
        mottoText = root.findViewById(R.id.login_motto_text);
        spinner = root.findViewById(R.id.login_spinner);
        loginFormLayout = root.findViewById(R.id.login_form_layout);
        revealOverlay = root.findViewById(R.id.login_reveal_overlay);
        loginFormContainer = root.findViewById(R.id.login_form_container);
    }

    /** Connects the buttons to the screen. */
    void setActivity(final LoginActivity activity) {
        // Method references pass the clicked view to the activity's handlers. The secondary and
        // footer actions take no view, so they use lambdas instead.
        root.findViewById(R.id.login_facebook_button).setOnClickListener(activity::onFacebookClicked);
        root.findViewById(R.id.login_google_button).setOnClickListener(activity::onGoogleClicked);
        root.findViewById(R.id.login_docomo_button).setOnClickListener(activity::onDocomoClicked);
        root.findViewById(R.id.login_signup_button).setOnClickListener(activity::onSignupClicked);
        root.findViewById(R.id.login_email_button).setOnClickListener(activity::onLoginClicked);
        // These three views come from the panel's fields, so they must exist in the layout before
        // this is called.
        buttonPanel.remindLaterButton.setOnClickListener(activity::onRemindMeLaterClicked);
        buttonPanel.secondaryButton.setOnClickListener(view -> activity.openSecondaryActivity());
        buttonPanel.footerText.setOnClickListener(view -> activity.openLoginHelp());
    }

    boolean isFeaturesShown() {
        return featuresShown;
    }

    void setFeaturesVisible(boolean visible) {
        featuresShown = visible;
        // GONE rather than INVISIBLE, so a hidden panel takes no space in the layout.
        featuresPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
