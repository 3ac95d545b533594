package app.ui;

/**
 * The promo-code configuration in use, created on first access.
 */
public final class PromoCodeState {
    public static PromoCodeConfig config;

    private PromoCodeState() {
    }
}
