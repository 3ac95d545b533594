/*
 * Wraps one content version string as CRM attributes: createMap builds a one-entry immutable map
 * under the key "rna_content_version" and hands it to the superclass.
 */
package app.ui;

import java.util.Collections;
import java.util.Map;

/**
 * CRM attributes holding the content version.
 */
public final class ContentVersionAttributes
  extends CrmAttributes {

  public ContentVersionAttributes(String version) {
    super(createMap(version));
  }

  private static Map createMap(String version) {
    ValuePair pair = new ValuePair("rna_content_version", version);
    ObjectUtils.checkNotNull(pair, "pair");
    return Collections.singletonMap(pair.first, pair.second);
  }
}
