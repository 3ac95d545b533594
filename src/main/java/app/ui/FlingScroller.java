/*
 * Computes scroll and fling targets, almost entirely along Y, using spline-based deceleration. A
 * static block builds a 101-point spline table and a normalization factor once per class load, and
 * the constructor derives a deceleration scaled to screen density. startScroll records a timed
 * scroll toward a Y offset. fling turns a velocity into a duration and a distance, folds in the
 * velocity left over from a fling still running, and clamps X to 0 and Y to zero or more. The
 * timing and position fields are package-private and shared with other code in the package.
 */
package app.ui;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public final class FlingScroller {

    int currX;
    int currY;

    /**
     * About 2.73; this is the exponent ratio that fling uses to turn a start velocity into a
     * duration and a distance.
     */
    private static float decelerationRate = (float) (Math.log(0.75d) / Math.log(0.9d));
    private static float inflexion = 800.0f;
    private static float startTension = 0.4f;
    private static float endTension = 1.0f - startTension;
    private static final int NB_SAMPLES = 100;
    static final float[] splinePositions;
    private static float splineNormalize;
    private static float splineScale;

    // Precomputes the fling spline by bisection for each sample.
    static {
        // min is not reset between samples. u grows with i and the tension curve rises with its
        // parameter, so the previous solution is a lower bound that narrows each new search.
        float min = 0.0f;
        splinePositions = new float[101];
        for (int i = 0; i <= NB_SAMPLES; i++) {
            float max = 1.0f;
            float x;
            final float u = i / (float) NB_SAMPLES;

            while (true) {
                final float tempSplinePos = min + ((max - min) / 2.0f);
                x = 3.0f * tempSplinePos * (1.0f - tempSplinePos);
                // The curve has control values 0, startTension, endTension and 1. Bisection stops
                // once it is within 1e-5 of u = i/100, and the entry stores 3p(1−p)+p³ at that
                // parameter p.
                float t = (3.0f * tempSplinePos * (1.0f - tempSplinePos) * (((1.0f - tempSplinePos)
                        * startTension) + (endTension * tempSplinePos))) + ((tempSplinePos * tempSplinePos) * tempSplinePos);
                if (Math.abs(t - u) < 1.0E-5d) {
                    splinePositions[i] = x + ((tempSplinePos * tempSplinePos) * tempSplinePos);
                    break;
                } else if (t > u) {
                    max = tempSplinePos;
                } else {
                    min = tempSplinePos;
                }
            }
        }
        // The last entry is pinned to exactly 1 instead of the bisection result.
        splinePositions[NB_SAMPLES] = 1.0f;
        splineScale = 8.0f;
        // Set to 1 before the call, because splineDeceleration multiplies by it and the field
        // would otherwise still be 0. After the next line, splineDeceleration(1.0f) returns 1.
        splineNormalize = 1.0f;
        splineNormalize = 1.0f / splineDeceleration(1.0f);
    }

    int duration;
    boolean finished;
    int finalX;
    int startX;
    int mode;
    long startTime;
    int finalY;
    int minX;
    int maxX;
    int minY;
    int maxY;
    Interpolator interpolator;
    private final float physicalCoeff;
    float splineDistance;
    int splineIndex;
    private float deceleration;
    float startFloat;
    private float velocity;
    private boolean flywheel;
    float durationReciprocal;

    public FlingScroller(Context context, Interpolator interpolator) {
        finished = true;
        this.interpolator = interpolator;
        // Pixels per inch at this density; for example, density 2.0 gives 320.
        this.physicalCoeff = context.getResources().getDisplayMetrics().density * 160.0f;
        deceleration = physicalCoeff * 386.0878f * ViewConfiguration.getScrollFriction();
        flywheel = true;
    }

    public void startScroll(int start, int duration) {
        this.mode = 0;
        this.finished = false;
        this.duration = duration;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.currX = 0;
        this.currY = 0;
        this.finalX = 0;
        this.finalY = start;
        this.splineDistance = 0.0f;
        this.startFloat = start;
        this.durationReciprocal = 1.0f / this.duration;
    }

    public void fling(int start, int velocityX, int velocityY) {
        if (this.flywheel && !this.finished) {
            // Takes the velocity of the running fling after linear decay over the elapsed
            // milliseconds and splits it along the remaining-distance vector. When the sign checks
            // pass, those parts replace the new X velocity and add to the new Y velocity.
            float oldVelocity = this.velocity - this.deceleration
                    * (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime) / 2000.0f;
            float remainingX = this.finalX - this.currX;
            float remainingY = this.finalY - this.currY;
            float lastDistance = (float)Math.sqrt((remainingX * remainingX) + (remainingY * remainingY));
            float directionX = remainingX / lastDistance;
            float directionY = remainingY / lastDistance;
            float lastComponent = oldVelocity * directionX;
            oldVelocity *= directionY;
            if (Math.signum(0.0f) == Math.signum(lastComponent) && Math.signum(velocityY) == Math.signum(oldVelocity)) {
                velocityX = (int)lastComponent;
                velocityY = (int)(oldVelocity + velocityY);
            }
        }
        this.mode = 1;
        this.finished = false;
        // Example: velocityX 0 and velocityY 2000 give log = ln(0.4·2000/800) = 0. The duration is
        // then 1000 ms and totalDistance 800, so finalX is 0 and finalY is start + 800.
        float velocity = (float)Math.sqrt((velocityX * velocityX) + (velocityY * velocityY));
        this.velocity = velocity;
        // A zero velocity makes log negative infinity, which gives a duration of 0 and a
        // totalDistance of 0.
        double log = Math.log(startTension * velocity / inflexion);
        this.duration = (int) (Math.exp(log / (decelerationRate - 1.0d)) * 1000.0d);
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.currX = 0;
        this.currY = start;
        int totalDistance = (int) (inflexion * Math.exp(decelerationRate / (decelerationRate - 1.0d) * log));
        this.minX = 0;
        this.maxX = 0;
        this.minY = 0;
        // X is confined to [0, 0], so only vertical movement remains, and Y cannot go below 0.
        this.maxY = Integer.MAX_VALUE;
        this.finalX = Math.round((velocity == 0.0f ? 1.0f : velocityX / velocity) * totalDistance);
        this.finalX = Math.min(this.finalX, this.maxX);
        this.finalX = Math.max(this.finalX, this.minX);
        this.finalY = Math.round((velocity == 0.0f ? 1.0f : velocityY / velocity) * totalDistance) + start;
        this.finalY = Math.min(this.finalY, this.maxY);
        this.finalY = Math.max(this.finalY, this.minY);
    }

    static float splineDeceleration(float value) {
        float result;
        float scaled = splineScale * value;
        if (scaled < 1.0f) {
            result = scaled - (1.0f - ((float)Math.exp(-scaled)));
        } else {
            // The branch point is scaled = 1, that is value = 0.125. Both branches give about
            // 0.3679 there, so the curve is continuous.
            result = 0.36787945f + 0.63212055f * (1.0f - ((float)Math.exp(1.0f - scaled)));
        }
        return splineNormalize * result;
    }
}
