/*
 * Has no fields, so equals accepts any non-null instance of this class and hashCode returns zero
 * for each.
 */
package com.sap.engine.services.wssec.types.wst_2005_02;

public class RequestKETType implements java.io.Serializable {

  public RequestKETType() {}

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof RequestKETType)) {
      return false;
    }
    RequestKETType objRequestKETType = (com.sap.engine.services.wssec.types.wst_2005_02.RequestKETType) obj;
    return true;
  }
  public int hashCode() {
    return 0;
  }
}
