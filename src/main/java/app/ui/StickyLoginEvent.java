package app.ui;

import at.dradatro.server.comm.resources.data.user.UserData;

/**
 * A sticky EventBus event with the user data of an earlier login; the login screen takes it over.
 */
public final class StickyLoginEvent {
    public UserData userData;
}
