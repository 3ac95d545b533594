package app.ui;

import java.util.Map;

/**
 * CRM attributes built from a map.
 */
public final class MapAttributes
  extends CrmAttributes {

  /**
   * The map given first; only `values` is passed on as the attributes.
   */
  final Map sourceMap;

  public MapAttributes(Map map, Map values) {
    super(values);
    this.sourceMap = map;
  }
}
