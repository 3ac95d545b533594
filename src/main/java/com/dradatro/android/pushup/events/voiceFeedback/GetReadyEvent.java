package com.dradatro.android.pushup.events.voiceFeedback;

/**
 * Voice feedback: the countdown is five seconds from its end, the user should get ready.
 */
public class GetReadyEvent {
}
