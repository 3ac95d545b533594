package com.dradatro.android.pushup.events.ui;

/**
 * Posted on the EventBus when the user leaves the app from the settings.
 */
public final class ExitApplicationEvent {
}
