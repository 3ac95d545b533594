/*
 * A CRM event named "login" that carries no parameters, so getParams returns null rather than an
 * empty map.
 */
package app.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

public final class LoginEvent extends CrmEvent {
    @Override
    @NonNull
    public final String getName() {
        return "login";
    }

    @Override
    @Nullable
    public final Map<String, Object> getParams() {
        return null;
    }
}
