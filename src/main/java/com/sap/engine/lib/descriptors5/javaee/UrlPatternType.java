package com.sap.engine.lib.descriptors5.javaee;

/**
 * A URL pattern of a web resource, filter or servlet mapping. It has no id; equality and hash
 * code depend on the value alone.
 */
public class UrlPatternType implements java.io.Serializable {

  private java.lang.String value;

  public void set_value(java.lang.String value) {
    this.value = value;
  }

  public java.lang.String get_value() {
    return value;
  }

  public boolean equals(Object object) {
    if (!(object instanceof UrlPatternType)) return false;
    UrlPatternType typed = (UrlPatternType) object;
    return value == null ? typed.value == null : value.equals(typed.value);
  }

  public int hashCode() {
    return value == null ? 0 : value.hashCode();
  }
}
