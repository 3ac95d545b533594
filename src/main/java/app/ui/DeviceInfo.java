/*
 * Static helpers that read the screen density, build fields and the SIM or locale country.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;

import java.util.Locale;

/**
 * Facts about the device.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static int dpToPx(Context context, float dp) {
        // Converts with the display density and rounds to the nearest pixel: 10 dp at density 1.5
        // gives 15 px, and 1.5 dp at density 1.5 gives 2.25, rounded to 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static String getModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBuildVersion() {
        return Build.DISPLAY;
    }

    /** The SIM's country, or the locale's when there is no SIM. */
    public static String getCountryCode(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony != null ? telephony.getSimCountryIso() : null;
        // A missing telephony service or empty SIM country falls back to the default locale's
        // country; the SIM code comes in lower case, the locale's in upper case.
        return TextUtils.isEmpty(country) ? Locale.getDefault().getCountry() : country;
    }
}
