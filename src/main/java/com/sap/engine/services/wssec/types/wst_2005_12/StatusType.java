/*
 * Holds a code string and a reason string with plain setters and getters, and defines value
 * equality over both fields, with null equal only to null.
 */
package com.sap.engine.services.wssec.types.wst_2005_12;

import java.io.Serializable;

public class StatusType implements Serializable {

  private String code;
  private String reason;

  public void setCode(String code) {
    this.code = code;
  }
  public String getCode() {
    return code;
  }
  public void setReason(String reason) {
    this.reason = reason;
  }
  public String getReason() {
    return reason;
  }

  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }

    if (!(object instanceof StatusType)) {
      return false;
    }

    StatusType typed = (StatusType) object;

    if (code != null) {
      if (typed.code == null) {
        return false;
      }
      if (!code.equals(typed.code)) {
        return false;
      }
    } else {
      if (typed.code != null) {
        return false;
      }
    }

    // Both fields must match, so a matching code with a differing reason is unequal.
    if (reason != null) {
      if (typed.reason == null) {
        return false;
      }
      if (!reason.equals(typed.reason)) {
        return false;
      }
    } else {
      if (typed.reason != null) {
        return false;
      }
    }

    return true;
  }

  public int hashCode() {
    int result = 0;

    // The hash is the plain sum of the two string hashes. Code "a" with reason "b" therefore
    // collides with code "b" with reason "a", and equals still tells those two apart.
    if (code != null) {
      result += code.hashCode();
    }

    if (reason != null) {
      result += reason.hashCode();
    }

    return result;
  }
}
