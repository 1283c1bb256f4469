/*
 * Holds two optional address strings for a subject, stored exactly as given with no format checks.
 * equals compares both and treats null as a value of its own, and hashCode sums their hashes.
 */
package com.sap.engine.services.wssec.types.saml;

import java.io.Serializable;

public class SubjectLocalityType
  implements Serializable {

  private String ipAddress;

  private String dnsAddress;

  public void setIPAddress(String ipAddress) {
    this.ipAddress = ipAddress;
  }

  public String getIPAddress() {
    return ipAddress;
  }

  public void setDNSAddress(String dnsAddress) {
    this.dnsAddress = dnsAddress;
  }

  public String getDNSAddress() {
    return dnsAddress;
  }

  public boolean equals(Object object) {
    if (object == null) return false;
    if (! (object instanceof SubjectLocalityType)) return false;
    SubjectLocalityType typed = (SubjectLocalityType)object;
    if (ipAddress != null) {
      if (typed.ipAddress == null) return false;
      if (! ipAddress.equals(typed.ipAddress)) return false;
    } else {
      if (typed.ipAddress != null) return false;
    }
    if (dnsAddress != null) {
      if (typed.dnsAddress == null) return false;
      if (! dnsAddress.equals(typed.dnsAddress)) return false;
    } else {
      if (typed.dnsAddress != null) return false;
    }
    return true;
  }

  /**
   * An object with neither field set hashes to 0. Swapping the two values between the fields keeps
   * the hash but breaks equality.
   */
  public int hashCode() {
    int result = 0;
    if (ipAddress != null) result += ipAddress.hashCode();
    if (dnsAddress != null) result += dnsAddress.hashCode();
    return result;
  }

}
