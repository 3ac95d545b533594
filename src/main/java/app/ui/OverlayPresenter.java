/*
 * Shows an overlay anchored to a target view as one step of an overlay queue. show builds the
 * overlay through the subclass's createOverlay and records the tracking id as shown. It then adds
 * the overlay to the window's decor view if the overlay has no parent yet, and posts an
 * AnchorRunnable so that anchoring runs on a later pass of the view's message queue. The queue
 * callback is told the step finished when the overlay is dismissed, or at once when there is no
 * target view. canShow refuses while the device blocks overlays and otherwise defers to the base
 * rule.
 */
package app.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.support.v4.util.LongSparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class OverlayPresenter extends OverlayStep {
    private OverlayView overlay;
    private final Window window;
    protected final View view;
    protected final Context context;
    private final Long trackingId;

    public OverlayPresenter(Window window, View view, Context context, Long trackingId) {
        this.window = window;
        this.view = view;
        this.context = context;
        this.trackingId = trackingId;
    }

    @Override
    public final void show(final OverlayQueue.Callback callback) {
        OverlayView.Builder builder = new OverlayView.Builder(this.context);
        View view = this.view;
        // Without a view to anchor to there is nothing to show, so the step ends at once with
        // true.
        if (view == null) {
            callback.onFinished(true);
            return;
        }
        // Set before createOverlay so that the built overlay reports its dismissal back to the
        // queue.
        builder.listener = new OverlayView.Listener() {
            @Override
            public final void onDismissed() {
                callback.onFinished(true);
            }
        };
        this.overlay = createOverlay(builder);
        OverlayTracker.markShown(this.trackingId);
        if (this.overlay != null) {
            OverlayView overlayView = this.overlay;
            Window targetWindow = this.window;
            // Skipping when the overlay already has a parent avoids adding it twice, which
            // ViewGroup.addView rejects with an exception.
            if (overlayView.getParent() == null) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, 0, PixelFormat.TRANSLUCENT);
                layoutParams.gravity = Gravity.TOP;
                ((ViewGroup) targetWindow.getDecorView()).addView(overlayView);
            }
            overlayView.post(new OverlayView.AnchorRunnable(overlayView, view));
        }
    }

    @Override
    public final void dismiss() {
        // The overlay is null until show has built it, so calling dismiss earlier does nothing.
        if (this.overlay != null) {
            this.overlay.dismiss();
        }
    }

    @Override
    public final boolean canShow(LongSparseArray<OverlayRecord> records) {
        if (DeviceUtils.isOverlayBlocked(this.context)) {
            return false;
        }
        return super.canShow(records);
    }

    public abstract OverlayView createOverlay(OverlayView.Builder builder);
}
