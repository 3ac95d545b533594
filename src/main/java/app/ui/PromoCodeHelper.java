/*
 * Keeps one process-wide instance whose preference-backed flag records that a promo code was
 * redeemed; the promo dialog sets the flag and isRedeemed reads it back.
 */
package app.ui;

import android.content.Context;

/**
 * Whether this user has redeemed a promo code.
 */
public final class PromoCodeHelper {
    private static PromoCodeHelper instance;
    final PrefField<Boolean> redeemed = new PrefField<>("promo_code_redeemed", false);

    public static synchronized PromoCodeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PromoCodeHelper();
        }
        return instance;
    }

    public boolean isRedeemed() {
        return redeemed.get();
    }
}
