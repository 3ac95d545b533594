package com.dradatro.android.voicefeedback.settings;

import app.ui.PrefField;

import java.util.Arrays;
import java.util.List;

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

    /** The language packs on offer: id, language, gender, voice, and the version the server has. */
    private final List<VoiceFeedbackLanguageInfo> languageInfos = Arrays.asList(
            new VoiceFeedbackLanguageInfo(1, "en", 2, "david", "3"),
            new VoiceFeedbackLanguageInfo(2, "en", 1, "susan", "3"),
            new VoiceFeedbackLanguageInfo(3, "de", 2, "stefan", "2"));
    /** The selected language's id; 0 when none is. */
    public final PrefField<Integer> selectedLanguageId = new PrefField<>("vfb_selected_language_id", 0);
    /** The selected language's pack, read from selectedLanguageId; null when none is selected. */
    public final PrefField<VoiceFeedbackLanguageInfo> selectedLanguageInfo = new PrefField<VoiceFeedbackLanguageInfo>("vfb_selected_language_id", null) {
        @Override
        public VoiceFeedbackLanguageInfo get() {
            return getLanguageInfo(selectedLanguageId.get());
        }
    };

    public List<VoiceFeedbackLanguageInfo> getLanguageInfos() {
        return languageInfos;
    }

    /** The language pack with this id, or null. */
    public VoiceFeedbackLanguageInfo getLanguageInfo(Integer id) {
        for (VoiceFeedbackLanguageInfo info : languageInfos) {
            if (info.getId() == id) {
                return info;
            }
        }
        return null;
    }
}
