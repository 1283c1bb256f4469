package com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding;

/**
 * A session cookie a service set (Set-Cookie), which the SOAP over HTTP binding sends back on the
 * following calls while the session feature maintains the session.
 */
public class Cookie implements Cloneable {

  private String name;
  private String value;

  public Cookie(String name, String value) {
    this.name = name;
    this.value = value;
  }

  /**
   * The cookie of a Set-Cookie header value (its attributes after the first ';' are not kept), or
   * null when it has no name.
   */
  public static Cookie parse(String setCookie) {
    String pair = setCookie;
    int end = pair.indexOf(';');
    if (end >= 0) {
      pair = pair.substring(0, end);
    }
    int eq = pair.indexOf('=');
    if (eq <= 0) {
      return null;
    }
    return new Cookie(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public Object clone() {
    return new Cookie(name, value);
  }

  public String toString() {
    return name + "=" + value;
  }
}
