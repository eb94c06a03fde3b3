/*
 * A name and value held in public final fields, so the getters and direct field reads always
 * agree.
 */
package app.net;

/**
 * One query parameter: a name and its value.
 */
public class NameValuePair {

  public final String name;
  public final String value;

  public NameValuePair(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

}
