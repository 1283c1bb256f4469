/*
 * Adds no fields to its condition base class. Equality and hashing rest wholly on the inherited
 * checks, plus a requirement that the other object is also this type.
 */
package com.sap.engine.services.wssec.types.saml;

import java.io.Serializable;

public class DoNotCacheConditionType
  extends ConditionAbstractType
  implements Serializable {

  public boolean equals(Object object) {
    if (! super.equals(object)) return false;
    if (object == null) return false;
    if (! (object instanceof DoNotCacheConditionType)) return false;
    DoNotCacheConditionType typed = (DoNotCacheConditionType)object;
    return true;
  }

  public int hashCode() {
    return super.hashCode();
  }

}
