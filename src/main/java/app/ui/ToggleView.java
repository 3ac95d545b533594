package app.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The login screen's background image. Toggled, it is dimmed by an overlay colour so that the
 * features text on it stays readable; toggled again, it is plain.
 */
public class ToggleView extends ImageView {
    private boolean dimmed;

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void toggle(int overlayColor) {
        dimmed = !dimmed;
        if (dimmed) {
            setColorFilter(overlayColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
