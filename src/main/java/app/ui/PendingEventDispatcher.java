/*
 * Relays tracking events from EventBus to the TrackingManager listener only while an activity is
 * resumed. Lifecycle callbacks register the dispatcher on start and record or clear the current
 * activity on resume and pause. Each subscriber queues its event and then tries to drain that
 * queue. Draining needs a held, non-finishing activity and the resumed flag; otherwise events wait
 * in the static queues.
 */
package app.ui;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PendingEventDispatcher implements ActivityLifecycleListener {

    /**
     * The queues are static, so all instances share them and they outlive any one instance; events
     * queued before a pause survive to the next resume.
     */
    private static final ConcurrentLinkedQueue<SessionEvent> pendingSessionEvents = new ConcurrentLinkedQueue<SessionEvent>();
    private static final ConcurrentLinkedQueue<RecordEvent> pendingRecordEvents = new ConcurrentLinkedQueue<RecordEvent>();
    private static final ConcurrentLinkedQueue<PendingSetEvent> pendingSetEvents = new ConcurrentLinkedQueue<PendingSetEvent>();

    private WeakReference<Activity> activityRef;
    private boolean resumed;

    @Override
    public final void onActivityStarted(Activity activity) {
        // EventBus rejects a second register of the same subscriber, so this check lets the call
        // run for every activity start. On registration, sticky events that were already posted
        // are delivered at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // A weak reference keeps the dispatcher from holding a finished activity alive. Only the
        // session and record queues drain here; queued set events wait for the next
        // PendingSetEvent.
        activityRef = new WeakReference<Activity>(activity);
        resumed = true;
        flushSessionEvents();
        flushRecordEvents();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        resumed = false;
        // Clearing the reference makes every flush return early until the next resume.
        activityRef = null;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityCreated(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity) {
    }

    /**
     * Because the subscription is sticky, events posted before registration still arrive, and the
     * MAIN thread mode runs all queue work on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final SessionEvent event) {
        pendingSessionEvents.add(event);
        flushSessionEvents();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final RecordEvent event) {
        pendingRecordEvents.add(event);
        flushRecordEvents();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final PendingSetEvent event) {
        pendingSetEvents.add(event);

        Activity activity = null;
        if (this.activityRef != null) {
            activity = this.activityRef.get();
        }
        if ((activity == null) || activity.isFinishing()) {
            return;
        }

        if (resumed) {
            // TrackingManager is created here on demand when no instance exists yet.
            if(TrackingManager.instance==null) TrackingManager.instance = new TrackingManager();
            TrackingListener listener = TrackingManager.instance.trackingListener;
            PendingSetEvent setEvent;
            while ((setEvent = pendingSetEvents.poll()) != null) {
                listener.trackEvent(activity, setEvent.category, setEvent.action, setEvent.label, setEvent.value);
            }
        }
    }

    // ///////////////////////////////////////////////////
    // / Private
    // ///////////////////////////////////////////////////

    private void flushRecordEvents() {
        Activity activity = null;
        if (this.activityRef != null) {
            activity = this.activityRef.get();
        }

        if ((activity == null) || activity.isFinishing()) {
            return;
        }

        if (resumed) {
            RecordEvent event;
            while ((event = pendingRecordEvents.poll()) != null) {
                if(TrackingManager.instance==null) TrackingManager.instance = new TrackingManager();
                TrackingManager.instance.trackingListener.trackRecord(event);
            }
        }
    }

    private void flushSessionEvents() {
        Activity activity = null;
        if (this.activityRef != null) {
            activity = this.activityRef.get();
        }

        if ((activity == null) || activity.isFinishing()) {
            return;
        }

        if (resumed) {
            SessionEvent event;
            while ((event = pendingSessionEvents.poll()) != null) {
                if(TrackingManager.instance==null) TrackingManager.instance = new TrackingManager();
                TrackingManager.instance.trackingListener.trackName(activity, event.name);
            }
        }
    }
}
