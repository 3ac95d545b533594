package com.dradatro.android.pushup.events.voiceFeedback;

/**
 * Voice feedback: a repetition was counted that no other feedback announces.
 */
public class PushButtonEvent {
}
