package app.ui;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the CRM when the user logs in or out: a login first sets the user's uidt on the providers,
 * then sends a LoginEvent; a logout sends a LogoutEvent.
 */
final class CrmLoginHandler {
    final List<Subscription> disposables = new CopyOnWriteArrayList<>();
    final CrmManager crmManager;

    CrmLoginHandler(Application app, CrmManager crmManager) {
        this.crmManager = crmManager;
    }

    void onUserChanged(Object user) {
        UserProfile profile = (UserProfile) user;
        if (profile.isLoggedIn()) {
            CrmManager.forEachProvider(crmManager, new SetUidtBlock(crmManager, profile.uidt.get()));
        }
        CrmEvent event = profile.isLoggedIn() ? new LoginEvent() : new LogoutEvent();
        CrmManager.sendEvent(crmManager, event);
    }
}
