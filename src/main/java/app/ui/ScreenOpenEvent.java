/*
 * A CRM event named "screen_open" whose only parameter is the screen name given at construction.
 */
package app.ui;

import java.util.Collections;
import java.util.Map;

public final class ScreenOpenEvent extends CrmEvent {
    private final String screenName;

    public ScreenOpenEvent(String screenName) {
        super();
        NullChecks.checkParameter(screenName, "screenName");
        this.screenName = screenName;
    }

    @Override
    public final String getName() {
        return "screen_open";
    }

    @Override
    public final Map<String, Object> getParams() {
        ValuePair pair = new ValuePair("screen_name", this.screenName);
        NullChecks.checkParameter(pair, "pair");
        // Yields a one-entry map, for example {screen_name=home} for the screen name "home". The
        // singleton map is immutable, so callers cannot add entries to it.
        Map singletonMap = Collections.singletonMap(pair.first, pair.second);
        NullChecks.checkExpression(singletonMap, "java.util.Collections.si…(pair.first, pair.second)");
        return singletonMap;
    }
}
