/*
 * A CSI credential that is also a Principal, returning the name it was built with.
 */
package com.sap.engine.lib.security.CSI;

import java.security.Principal;

public class CSIPrincipalName extends CSICredential implements Principal {

  private String name = null;

  public CSIPrincipalName(String nameArg) {
    name = nameArg;
  } 

  public String getName() {
    return name;
  }

}
