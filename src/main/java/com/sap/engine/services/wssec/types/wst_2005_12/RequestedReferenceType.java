/*
 * Holds a single SecurityTokenReferenceType with a setter and getter. Equality and hashing
 * delegate to that reference's own equals and hashCode, and two null references count as equal.
 */
package com.sap.engine.services.wssec.types.wst_2005_12;

import com.sap.engine.services.wssec.types.wsse.SecurityTokenReferenceType;

import java.io.Serializable;

public class RequestedReferenceType implements Serializable {

  private SecurityTokenReferenceType securityTokenReference;

  public void setSecurityTokenReference(SecurityTokenReferenceType securityTokenReference) {
    this.securityTokenReference = securityTokenReference;
  }
  public SecurityTokenReferenceType getSecurityTokenReference() {
    return securityTokenReference;
  }

  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }

    if (!(object instanceof RequestedReferenceType)) {
      return false;
    }

    RequestedReferenceType typed = (RequestedReferenceType) object;

    if (securityTokenReference != null) {
      if (typed.securityTokenReference == null) {
        return false;
      }
      // Delegates to SecurityTokenReferenceType.equals, so this result is only as strict as that
      // method.
      if (!securityTokenReference.equals(typed.securityTokenReference)) {
        return false;
      }
    } else {
      if (typed.securityTokenReference != null) {
        return false;
      }
    }

    return true;
  }

  public int hashCode() {
    int result = 0;

    if (securityTokenReference != null) {
      // With a null reference the hash stays 0, the same as for any other instance whose reference
      // is null.
      result += securityTokenReference.hashCode();
    }

    return result;
  }
}
