package com.dradatro.android.pushup.events.voiceFeedback;

/**
 * Voice feedback: the record cracks further, stage 1 to 5 (5: the record is broken).
 */
public class CrackSpeakEvent {
    public final int stage;

    public CrackSpeakEvent(int stage) {
        this.stage = stage;
    }
}
