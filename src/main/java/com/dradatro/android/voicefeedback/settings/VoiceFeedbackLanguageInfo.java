/*
 * Pairs one language pack's fixed facts (id, gender, voice name and the version the server offers)
 * with three persisted fields keyed by the id: the language code, whether the pack is installed,
 * and the installed version. Comparing the installed version with the offered one tells up to date
 * from update needed.
 */
package com.dradatro.android.voicefeedback.settings;

import android.content.Context;

import app.ui.PrefField;

import java.util.Locale;

/**
 * A voice-feedback language pack: its language, voice and gender (2 male, 1 female), the version
 * the server offers, and whether (and in which version) it is installed.
 */
public final class VoiceFeedbackLanguageInfo {
    private final int id;
    private final int gender;
    private final String systemName;
    private final String currentVersion;
    public final PrefField<String> language;
    public final PrefField<Boolean> isAvailable;
    public final PrefField<String> version;

    /**
     * Package-private, so instances are built inside this package. Keys come from the id, e.g. id
     * 2 gives vfb_language_2_available, so two infos with one id would share stored state.
     * Defaults are not installed and an empty version.
     */
    VoiceFeedbackLanguageInfo(int id, String language, int gender, String systemName, String currentVersion) {
        this.id = id;
        this.gender = gender;
        this.systemName = systemName;
        this.currentVersion = currentVersion;
        this.language = new PrefField<>("vfb_language_" + id + "_language", language);
        this.isAvailable = new PrefField<>("vfb_language_" + id + "_available", false);
        this.version = new PrefField<>("vfb_language_" + id + "_version", "");
    }

    public int getId() {
        return id;
    }

    public int getGender() {
        return gender;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getCurrentVersionOfLanguage() {
        return currentVersion;
    }

    /**
     * Both checks need isAvailable to be true, and then exactly one holds. With "3" offered, an
     * installed "3" is actual and an installed "2" is an update.
     */
    public boolean isLanguageAvailableAndActual() {
        return isAvailable.get() && currentVersion.equals(version.get());
    }

    /** An older version of the pack is installed. */
    public boolean isUpdateAvailable() {
        return isAvailable.get() && !currentVersion.equals(version.get());
    }

    public String getLanguageLongFormat(Context context) {
        // The stored code is shown in the device's default locale, e.g. "de" as German on an
        // English device.
        return new Locale(language.get()).getDisplayLanguage();
    }

    public String toString(Context context) {
        // Example: "English david 3 installed", or with no suffix when the pack is not installed.
        return getLanguageLongFormat(context) + " " + systemName + " " + version.get() + (isAvailable.get() ? " installed" : "");
    }
}
