/*
 * A CRM event named "logout" that carries no parameters, so getParams returns null rather than an
 * empty map.
 */
package app.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

public final class LogoutEvent extends CrmEvent {
    @Override
    @NonNull
    public final String getName() {
        return "logout";
    }

    @Override
    @Nullable
    public final Map<String, Object> getParams() {
        return null;
    }
}
