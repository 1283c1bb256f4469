package com.sap.engine.lib.descriptors5.webjsptld;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Where a scripting variable of a tag is visible: NESTED, AT_BEGIN or AT_END.
 */
public class VariableScopeType extends com.sap.engine.lib.descriptors5.javaee.String implements Serializable, Cloneable, IdenticObject {

  public boolean equals(Object object) {
    return (object instanceof VariableScopeType) && super.equals(object);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
