package app.ui;

import android.app.Activity;

/**
 * Sets a screen's layout and hands back the binding that holds its views.
 */
public final class ViewBinder {

    private ViewBinder() {
    }

    public static Object setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        if (layoutId == R.layout.activity_login) {
            return new LoginBinding(activity.getWindow().getDecorView());
        }
        throw new IllegalArgumentException("No binding for layout " + layoutId);
    }
}
