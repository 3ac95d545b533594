/*
 * Follows the chain of screens that starts from the package's launch intent. Each target activity
 * is built from the intent that named it, the main looper is idled, and its visible texts are
 * printed. The next intent it started then becomes the next target. The loop stops when a screen
 * starts nothing or after five screens, and the test asserts that the chain was StartActivity and
 * then MainActivity.
 */
package com.dradatro.android.appstart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dradatro.android.pushup.activities.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: the activity of the manifest's MAIN/LAUNCHER intent filter, then
 * each screen it opens, printing what each screen shows. README:
 * {@code mvn -B -q test -Dtest=LaunchApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void firstStartWithNoUserArrivesOnTheMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        List<Class<?>> reached = new ArrayList<>();
        while (intent != null && reached.size() < 5) {
            // The class comes from the intent's component, and asSubclass throws
            // ClassCastException if it is not an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            reached.add(screen);
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("== " + screen.getSimpleName() + (activity.isFinishing() ? " (finished)" : "") + ": " + String.join(" | ", texts));
            // A null result ends the loop when the screen started nothing.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(List.of(StartActivity.class, MainActivity.class), reached);
    }

    /**
     * Depth-first walk in which an invisible or gone view skips its whole subtree and empty texts
     * are left out, so the printed line lists the visible non-empty texts in layout order.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
