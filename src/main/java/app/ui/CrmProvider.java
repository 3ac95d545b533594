package app.ui;

import android.app.Application;

import com.google.firebase.messaging.RemoteMessage;

/**
 * A CRM service the app reports to. The create methods return deferred tasks that do the work
 * when subscribed.
 */
public interface CrmProvider {

    /** The kinds of provider; each names its provider class, and All matches every provider. */
    enum ProviderType {
        All(CrmProvider.class),
        PUSHWOOSH(DefaultCrmProvider.class);

        public final Class<? extends CrmProvider> providerClass;

        ProviderType(Class<? extends CrmProvider> providerClass) {
            this.providerClass = providerClass;
        }
    }

    void initialize(Application app);

    CompletableTask createEventObservable(CrmEvent event);

    CompletableTask createAttributesObservable(CrmAttributes attributes);

    CompletableTask createUidtObservable(String uidt);

    CompletableTask createScreenNameObservable();

    void tagScreen(String screenName);

    /** Whether the push message was sent for this provider. */
    boolean canHandle(RemoteMessage remoteMessage);
}
