package com.dradatro.android.pushup.events.voiceFeedback;

/**
 * Voice feedback: a number to say, a second of a countdown or the repetitions reached.
 */
public class PushSpeakEvent {
    public final int number;

    public PushSpeakEvent(int number) {
        this.number = number;
    }
}
