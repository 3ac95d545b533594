package app.ui;

import java.util.Map;

/**
 * A named CRM event with its parameters (null when it has none).
 */
public abstract class CrmEvent implements CrmEventItem {

    public abstract String getName();

    public abstract Map<String, Object> getParams();
}
