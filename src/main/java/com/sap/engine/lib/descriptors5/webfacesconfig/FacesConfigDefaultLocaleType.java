/*
 * Holds a locale value string with an optional id. equals requires both fields to match, where
 * null matches only null. hashCode sums the two fields' hashes, giving 0 when both are null.
 * get__ID uses the identity hash rather than content.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class FacesConfigDefaultLocaleType implements Serializable, IdenticObject {    
  private String id;
  public void setId(String param) {
    id = param;
  }
  public String getId() {
    return id;
  }

  private String value;
  public void set_value(String param) {
    value = param;
  }
  public String get_value() {
    return value;
  }


  public boolean equals(Object object) {
    if (object == null)
      return false;
    if (!(object instanceof FacesConfigDefaultLocaleType))
      return false;
    FacesConfigDefaultLocaleType object2 = (FacesConfigDefaultLocaleType) object;
    if (id != null) {
      if (object2.id == null)
        return false;
      if (!(id.equals(object2.id)))
        return false;
    } else
    if (object2.id != null)
      return false;
    if (value != null) {
      if (object2.value == null)
        return false;
      if (!(value.equals(object2.value)))
        return false;
    } else
    if (object2.value != null)
      return false;
    return true;
  }
  /**
   * For example, with id null and value "en" the result is just "en".hashCode().
   */
  public int hashCode() {
    int code = 0;
    if (id != null)
      code += id.hashCode();
    if (value != null)
      code += value.hashCode();
    return code;
  }

  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
