package com.sap.engine.lib.security.http;

/**
 * Asks the HTTP callback handler to change the client's request, session or response: the type
 * (one of the HttpCallback constants) says what, the name which header, cookie or attribute, and
 * the value is what it is set to.
 */
public class HttpSetterCallback implements HttpCallback {
  private byte type;
  private String name;
  private Object value;

  public byte getType() {
    return type;
  }

  public void setType(byte type) {
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }
}
