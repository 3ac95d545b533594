package app.ui;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the CRM when the user logs in or out: each user change sends a LoginEvent or LogoutEvent.
 */
final class CrmLoginHandler {
    final List<Subscription> disposables = new CopyOnWriteArrayList<>();
    final CrmManager crmManager;

    CrmLoginHandler(Application app, CrmManager crmManager) {
        this.crmManager = crmManager;
    }

    void onUserChanged(Object user) {
        CrmEvent event = ((UserProfile) user).isLoggedIn() ? new LoginEvent() : new LogoutEvent();
        CrmManager.sendEvent(crmManager, event);
    }
}
