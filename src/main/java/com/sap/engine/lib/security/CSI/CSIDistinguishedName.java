/*
 * Holds a CSI credential that pairs a common name with a distinguished-name principal, both fixed
 * at construction and exposed through getters.
 */
package com.sap.engine.lib.security.CSI;

import java.security.Principal;

public class CSIDistinguishedName extends CSICredential {

  private transient Principal dn = null;
  private String commonName = null;

  public CSIDistinguishedName(String commonName, Principal dn) {
    this.dn = dn;
    this.commonName = commonName;
  }

  public Principal getDistinguishedName() {
    return dn;
  }

  public String getCommonName() {
    return commonName;
  }

}
