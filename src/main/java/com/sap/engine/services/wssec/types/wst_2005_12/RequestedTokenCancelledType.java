/*
 * Carries no data: any two instances are equal and every instance hashes to 0, so only the type
 * itself matters.
 */
package com.sap.engine.services.wssec.types.wst_2005_12;

import java.io.Serializable;

public class RequestedTokenCancelledType implements Serializable { 

  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }

    if (!(object instanceof RequestedTokenCancelledType)) {
      return false;
    }

    RequestedTokenCancelledType typed = (RequestedTokenCancelledType) object;

    return true;
  }

  public int hashCode() {
    int result = 0;

    return result;
  }
}
