/*
 * Sends change notifications on the languages content URI, so observers learn that one language
 * pack changed; nothing is written through the resolver.
 */
package com.dradatro.android.voicefeedback.contentprovider;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

import com.dradatro.android.voicefeedback.settings.VoiceFeedbackLanguageInfo;

/**
 * Tells the voice-feedback content observers that a language pack changed.
 */
public final class VoiceFeedbackContentProviderManager {
    public static final Uri LANGUAGES_URI = Uri.parse("content://com.dradatro.android.squats.pro.voicefeedback/languages");
    private final Context context;

    private VoiceFeedbackContentProviderManager(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new manager around the application context; no instance is cached.
     */
    public static VoiceFeedbackContentProviderManager getInstance(Context context) {
        return new VoiceFeedbackContentProviderManager(context.getApplicationContext());
    }

    public void updateVoiceFeedbackLanguage(VoiceFeedbackLanguageInfo languageInfo) {
        // The id becomes the last path segment, so id 2 notifies .../languages/2. The null
        // observer means no sender is excluded.
        context.getContentResolver().notifyChange(ContentUris.withAppendedId(LANGUAGES_URI, languageInfo.getId()), null);
    }
}
