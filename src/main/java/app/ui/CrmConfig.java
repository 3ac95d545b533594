package app.ui;

import java.util.Set;

/**
 * Settings for CrmManager.initialize: the names of the screens that may be tagged, or null to tag
 * every screen.
 */
public final class CrmConfig {
    public Set<String> screenNameWhiteList;
}
