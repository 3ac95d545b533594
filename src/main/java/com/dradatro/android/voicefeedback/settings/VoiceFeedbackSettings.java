package com.dradatro.android.voicefeedback.settings;

import app.ui.PrefField;

/**
 * The voice feedback settings.
 */
public final class VoiceFeedbackSettings {
    private static VoiceFeedbackSettings instance;

    /** Volume from 0 to 100. */
    public final PrefField<Integer> volume = new PrefField<>("voice_feedback_volume", 80);
    public final PrefField<Boolean> enabled = new PrefField<>("voice_feedback_enabled", true);

    public static synchronized VoiceFeedbackSettings get() {
        if (instance == null) {
            instance = new VoiceFeedbackSettings();
        }
        return instance;
    }
}
