package com.dradatro.android.pushup.events.voiceFeedback;

/**
 * Voice feedback: one of the motivation lines, chosen by its index.
 */
public class PushMotivationEvent {
    public final int index;

    public PushMotivationEvent(int index) {
        this.index = index;
    }
}
