package app.ui;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The overlay behind the login form: a circle in the overlay colour that grows from the bottom edge
 * to reveal the form and shrinks back to hide it.
 */
public class RevealOverlayView extends FrameLayout {
    /** The overlay colour the circle is drawn in. */
    int color;
    final ShapeDrawable circleDrawable = new ShapeDrawable(new OvalShape());
    final View circleView;

    public RevealOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circleView = new View(context);
        circleView.setBackground(circleDrawable);
        circleView.setVisibility(INVISIBLE);
        addView(circleView);
    }

    /**
     * At full scale the circle reaches every corner from the middle of the bottom edge. It is sized
     * before the overlay measures it, as layout params set during layout would not be laid out.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final LayoutParams lp = (LayoutParams) circleView.getLayoutParams();
        lp.width = 2 * (int) Math.ceil(Math.hypot(MeasureSpec.getSize(widthMeasureSpec) / 2d, MeasureSpec.getSize(heightMeasureSpec)));
        lp.height = lp.width;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Centres the circle on (centerX, centerY) at the given scale. */
    static void moveCircle(View circle, int centerX, int centerY, float scale) {
        circle.setX(centerX - circle.getLayoutParams().width / 2f);
        circle.setY(centerY - circle.getLayoutParams().height / 2f);
        circle.setScaleX(scale);
        circle.setScaleY(scale);
    }
}
