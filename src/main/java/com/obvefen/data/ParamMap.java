/*
 * Parses and rebuilds ampersand-separated key=value text, keeping keys in the order they first
 * appear.
 */
package com.obvefen.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Parameters written as "key=value&key=value", in their order.
 */
public class ParamMap {
  private final Map<String, String> values = new LinkedHashMap<>();

  /** Reads the text; null when it is empty or a pair has no key. */
  public static ParamMap parse(String text) {
    if (text == null || text.length() == 0) {
      return null;
    }
    ParamMap map = new ParamMap();
    // split drops trailing empty pieces, so "a=1&" parses as one pair. A leading or doubled '&'
    // yields an empty piece, which has no '=' and so rejects the text.
    for (String pair : text.split("&")) {
      int eq = pair.indexOf('=');
      // -1 (no '=') and 0 (empty key) both reject the whole text, not only that pair.
      if (eq <= 0) {
        return null;
      }
      // Only the first '=' splits, so "a=b=c" gives key a and value b=c. A repeated key keeps its
      // first position but takes the last value.
      map.values.put(pair.substring(0, eq), pair.substring(eq + 1));
    }
    return map;
  }

  public String get(String key) {
    return values.get(key);
  }

  public Set<String> keys() {
    return values.keySet();
  }

  @Override
  public String toString() {
    StringBuilder text = new StringBuilder();
    for (Map.Entry<String, String> entry : values.entrySet()) {
      if (text.length() > 0) {
        text.append('&');
      }
      text.append(entry.getKey()).append('=').append(entry.getValue());
    }
    return text.toString();
  }
}
