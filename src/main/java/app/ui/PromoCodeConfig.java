package app.ui;

/**
 * How promo codes are offered: loginRequired means a guest must log in before entering one.
 */
public final class PromoCodeConfig {
    public final PrefField<Boolean> loginRequired = new PrefField<>("promo_code_login_required", true);
}
