/*
 * Unit tests for small helper classes, run under Robolectric. They cover an in-place pair swap and
 * the butterfly steps of an FFT, FlingScroller's spline table and its startScroll and fling state,
 * and TrackerParams' query string and value equality. Each test builds the object, calls one
 * method and compares fields or arrays exactly.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.animation.LinearInterpolator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StandaloneClassesTest {

    @Test
    public void swapAdjacentPairsFollowsItsExample() {
        float[] data = {1, 2, 3, 4};
        // Trace: with length 4 the two middle entries trade places, so 1,2,3,4 becomes 1,3,2,4
        // while the ends stay put.
        FftStep.swapAdjacentPairs(data, 4);
        assertArrayEquals(new float[] {1, 3, 2, 4}, data, 0f);
    }

    @Test
    public void butterflyAddsOrSubtractsTheLowerHalf() {
        float[] added = {1, 2, 3, 4};
        // Worked numbers for n = 4: the upper entries become 3+1=4 and 4+2=6 when adding, and
        // 3-1=2 and 4-2=2 when subtracting, while the lower half is unchanged.
        new RadixFftStep().butterfly(added, 4, false);
        assertArrayEquals(new float[] {1, 2, 4, 6}, added, 0f);
        float[] subtracted = {1, 2, 3, 4};
        new RadixFftStep().butterfly(subtracted, 4, true);
        assertArrayEquals(new float[] {1, 2, 2, 2}, subtracted, 0f);
    }

    @Test
    public void inverseButterflyMovesHalfOfTheUpperValue() {
        float[] lowered = {1, 2, 4, 6};
        // Trace: each lower entry moves by half its upper partner. With false, 1-4/2=-1 and
        // 2-6/2=-1; with true, 1+2=3 and 2+3=5. The upper half stays as it was.
        new RadixFftStep().inverseButterfly(lowered, 4, false);
        assertArrayEquals(new float[] {-1, -1, 4, 6}, lowered, 0f);
        float[] raised = {1, 2, 4, 6};
        new RadixFftStep().inverseButterfly(raised, 4, true);
        assertArrayEquals(new float[] {3, 5, 4, 6}, raised, 0f);
    }

    @Test
    public void flingScrollerSplineEndsAtOneAndStartScrollSetsTheTarget() {
        // Index 100 is the last sample of the spline table, which must reach the full distance of
        // 1.
        assertEquals(1f, FlingScroller.splinePositions[100], 0f);
        FlingScroller scroller = new FlingScroller(RuntimeEnvironment.getApplication(), new LinearInterpolator());
        scroller.startScroll(120, 250);
        assertFalse(scroller.finished);
        assertEquals(120, scroller.finalY);
        assertEquals(250, scroller.duration);
        // A duration of 250 gives a reciprocal of 0.004, compared with a small tolerance because
        // the float division is inexact.
        assertEquals(1f / 250, scroller.durationReciprocal, 1e-9f);
    }

    @Test
    public void flingWithoutVelocityStaysAndWithVelocityMovesDownY() {
        FlingScroller still = new FlingScroller(RuntimeEnvironment.getApplication(), new LinearInterpolator());
        // With zero velocity the fling gets no duration, and the final y stays at the start
        // position 50.
        still.fling(50, 0, 0);
        assertEquals(0, still.duration);
        assertEquals(50, still.finalY);

        FlingScroller moving = new FlingScroller(RuntimeEnvironment.getApplication(), new LinearInterpolator());
        // A positive third argument moves the final y past the start 50, while x stays at 0.
        moving.fling(50, 0, 2000);
        assertTrue(moving.duration > 0);
        assertTrue(moving.finalY > 50);
        assertEquals(0, moving.finalX);
    }

    @Test
    public void trackerParamsQueryStringAndEquality() {
        TrackerParams params = new TrackerParams("n", "t", "net", "c", "g", "cr", "l", "id");
        // The fields appear in constructor order, each under its own prefixed key, joined with
        // '&'.
        assertEquals("adjust_tracker_name=n&adjust_tracker_token=t&adjust_network=net&adjust_campaign=c"
                + "&adjust_adgroup=g&adjust_creative=cr&adjust_click_label=l&adjust_adid=id", params.toString());
        TrackerParams same = new TrackerParams("n", "t", "net", "c", "g", "cr", "l", "id");
        assertEquals(params, same);
        assertEquals(params.hashCode(), same.hashCode());
        // Changing only the last value breaks equality, so that field takes part in equals.
        assertNotEquals(params, new TrackerParams("n", "t", "net", "c", "g", "cr", "l", "other"));
    }
}
