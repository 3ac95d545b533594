package app.ui;

import android.app.Application;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's own CRM provider (type PUSHWOOSH). There is no CRM server: the events, attributes,
 * tracking id and screen name it is given are kept here, where the app can read them back.
 */
public class DefaultCrmProvider implements CrmProvider {
    /** The data key that marks a push message sent for this provider. */
    public static final String MESSAGE_KEY = "pw_msg";

    public final List<CrmEvent> events = new CopyOnWriteArrayList<>();
    public final Map<String, Object> attributes = Collections.synchronizedMap(new HashMap<>());
    public volatile String uidt;
    public volatile String screenName;

    @Override
    public void initialize(Application app) {
        // Nothing to connect to: the state is kept in this object.
    }

    @Override
    public CompletableTask createEventObservable(CrmEvent event) {
        return task(() -> events.add(event));
    }

    @Override
    public CompletableTask createAttributesObservable(CrmAttributes attributes) {
        return task(() -> this.attributes.putAll(attributes.values));
    }

    @Override
    public CompletableTask createUidtObservable(String uidt) {
        return task(() -> this.uidt = uidt);
    }

    /** Clears the tagged screen name. */
    @Override
    public CompletableTask createScreenNameObservable() {
        return task(() -> screenName = null);
    }

    @Override
    public void tagScreen(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public boolean canHandle(RemoteMessage remoteMessage) {
        return remoteMessage.getData().containsKey(MESSAGE_KEY);
    }

    /** A task that runs the work when subscribed and reports how it ended. */
    private static CompletableTask task(Runnable work) {
        return (onComplete, onError) -> {
            try {
                work.run();
            } catch (RuntimeException e) {
                onError.accept(e);
                return;
            }
            onComplete.run();
        };
    }
}
