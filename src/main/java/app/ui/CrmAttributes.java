package app.ui;

import java.util.Map;

/**
 * Attributes of the user to store with the CRM.
 */
public class CrmAttributes implements CrmEventItem {
    public final Map<String, Object> values;

    public CrmAttributes(Map<String, Object> values) {
        this.values = values;
    }
}
