/*
 * Extends the inherited string type with an optional id. Equality needs the superclass comparison
 * and the ids to agree, and the hash is the superclass hash plus the id hash.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class FacesConfigDefaultValueType extends com.sap.engine.lib.descriptors5.javaee.String implements Serializable, IdenticObject {    
  private String id;
  public void setId(String param) {
    id = param;
  }
  public String getId() {
    return id;
  }
  public boolean equals(Object object) {
    // The superclass check runs first, so a false result from it ends the comparison before the
    // local null and type checks.
    if (!super.equals(object)) return false;
    if (object == null)
      return false;
    if (!(object instanceof FacesConfigDefaultValueType))
      return false;
    FacesConfigDefaultValueType object2 = (FacesConfigDefaultValueType) object;
    if (id != null) {
      if (object2.id == null)
        return false;
      if (!(id.equals(object2.id)))
        return false;
    } else
    if (object2.id != null)
      return false;
    return true;
  }
  public int hashCode() {
    int code = 0;
    code += super.hashCode();
    if (id != null)
      code += id.hashCode();
    return code;
  }

  public String get__ID() {
    return super.get__ID();
  }
}
