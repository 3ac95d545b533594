/*
 * Colours the reveal overlay with the activity's overlay colour, then starts two animations that
 * overlap in time. The circle scales over 450 ms, while the form starts 300 ms in and fades and
 * slides for 350 ms, so everything ends at 650 ms.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Reveals the login form: the overlay circle grows from the middle of the bottom edge, then the
 * form fades in and slides up into place.
 */
final class LoginFormRunnable implements Runnable {
    private final LoginActivity activity;

    LoginFormRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final RevealOverlayView overlay = activity.binding.revealOverlay;
        // Both the overlay's stored colour and the circle's paint are set, so the two match.
        overlay.color = activity.overlayColor;
        overlay.circleDrawable.getPaint().setColor(activity.overlayColor);
        overlay.circleView.setVisibility(View.VISIBLE);
        // Positions the circle at the horizontal middle of the bottom edge. getWidth and getHeight
        // are only meaningful once the overlay has been laid out.
        RevealOverlayView.moveCircle(overlay.circleView, overlay.getWidth() / 2, overlay.getHeight(), 0f);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(overlay.circleView, View.SCALE_X, 1f),
                ObjectAnimator.ofFloat(overlay.circleView, View.SCALE_Y, 1f));
        animatorSet.setDuration(450);
        animatorSet.setInterpolator(AnimationInterpolators.easeInOut());
        animatorSet.start();

        final View form = activity.binding.loginFormContainer;
        // The form starts transparent and shifted down by the dimension, so the animation brings
        // it back to zero offset and full opacity.
        form.setAlpha(0f);
        form.setTranslationY(activity.getResources().getDimensionPixelSize(R.dimen.login_form_translation_y));
        form.animate().alpha(1f).translationY(0f).setStartDelay(300).setDuration(350)
                .setInterpolator(AnimationInterpolators.easeInOut()).start();
    }
}
