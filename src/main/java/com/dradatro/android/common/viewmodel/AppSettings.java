package com.dradatro.android.common.viewmodel;

import app.ui.PrefField;

/**
 * The app settings the server sends, kept in the app's preferences.
 */
public class AppSettings {
    /** Seconds between two ad requests. */
    public final PrefField<Integer> adRequestInterval = new PrefField<>("app_ad_request_interval", 60);
    public final PrefField<Integer> upsellingAdFrequencySessionCompleted = new PrefField<>("app_upselling_frequency", 0);
    public final PrefField<Boolean> enableCrossPromoScreen = new PrefField<>("app_cross_promo_screen", false);
    public final PrefField<Boolean> loginRequiredForPromoCode = new PrefField<>("app_login_for_promo_code", true);
    public final PrefField<Boolean> allowAppRating = new PrefField<>("app_allow_rating", true);
}
