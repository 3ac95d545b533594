/*
 * Measures the panel at its current width with no limit on height, then animates a float from zero
 * up to that measured height. Each frame is handed to LoginActivity.applyAnimatedHeight. The
 * animation runs for the platform's medium animation time with an ease-in-out curve.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Unfolds the features panel from no height to the height of its content.
 */
final class LoginViewRunnable implements Runnable {
    private final LoginActivity activity;
    private final LinearLayout holder;

    LoginViewRunnable(LoginActivity activity, LinearLayout holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void run() {
        // The width stays fixed at the laid-out width so the content wraps as it will be shown.
        // The unspecified height lets the content report its full height, whatever height the
        // panel has now.
        holder.measure(View.MeasureSpec.makeMeasureSpec(holder.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, holder.getMeasuredHeight());
        animator.addUpdateListener(animation -> LoginActivity.applyAnimatedHeight(holder, animation));
        animator.setDuration(activity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        animator.setInterpolator(AnimationInterpolators.easeInOut());
        animator.start();
    }
}
