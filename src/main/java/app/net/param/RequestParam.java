/*
 * Holds a named request value and places it by its location string. "query" appends a name-value
 * pair, so duplicates accumulate, while "header" replaces any header with the same name.
 */
package app.net.param;

import app.net.NameValuePair;

import java.util.List;
import java.util.Map;

public class RequestParam implements ParamWriter {

  public final String location;
  public final String name;
  public String value;

  public RequestParam(String location, String name) {
    this.location = location;
    this.name = name;
  }

  @Override
  public void apply(List<NameValuePair> parameters, Map<String, String> headers) {
    // An unset value adds nothing. Any other location is also ignored.
    if (value == null) {
      return;
    }
    if ("query".equals(location)) {
      parameters.add(new NameValuePair(name, value));
    } else if ("header".equals(location)) {
      headers.put(name, value);
    }
  }

}
