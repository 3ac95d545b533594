package app.ui;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * The interpolators of the app's animations.
 */
public final class AnimationInterpolators {

    private AnimationInterpolators() {
    }

    /** Starts slowly, speeds up and slows down at the end. */
    public static TimeInterpolator easeInOut() {
        return new AccelerateDecelerateInterpolator();
    }
}
