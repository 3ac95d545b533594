/*
 * Exposes the enter animation resource id as a constant of this package.
 */
package com.dradatro.android.common;

import com.dradatro.android.squats.pro.R;

/**
 * The app's animations (R.anim).
 */
public final class AnimationResources {
    public static final int enterAnimation = R.anim.enter_animation;

    private AnimationResources() {
    }
}
