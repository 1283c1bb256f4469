/*
 * Root of the statement types and holds no state. Its equals accepts any instance of this type and
 * its hash is 0, so subclasses build on super.equals and super.hashCode.
 */
package com.sap.engine.services.wssec.types.saml;

import java.io.Serializable;

public abstract class StatementAbstractType
  implements Serializable {

  public boolean equals(Object object) {
    if (object == null) return false;
    if (! (object instanceof StatementAbstractType)) return false;
    StatementAbstractType typed = (StatementAbstractType)object;
    return true;
  }

  public int hashCode() {
    return 0;
  }

}
