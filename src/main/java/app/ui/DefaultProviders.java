package app.ui;

import java.util.Collections;
import java.util.List;

/**
 * The CRM providers before CrmManager is initialized: none.
 */
final class DefaultProviders {
    static final List<CrmProvider> INSTANCE = Collections.emptyList();

    private DefaultProviders() {
    }
}
