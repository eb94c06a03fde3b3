/*
 * Lets an object add itself to a request's query parameters or headers.
 */
package app.net.param;

import app.net.NameValuePair;

import java.util.List;
import java.util.Map;

public interface ParamWriter {

  void apply(List<NameValuePair> parameters, Map<String, String> headers);

}
