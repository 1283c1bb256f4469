package com.sap.engine.services.jndi.itsam.compositedata;

/**
 * Holds a subcontext's full and short names. The two-argument constructor fills them, the
 * no-argument one leaves both null.
 */
public class SAP_ITSAMJNDISubcontext {
  private String Name;
  private String ShortName;

  public SAP_ITSAMJNDISubcontext() {
    Name = null;
    ShortName = null;
  }

  public SAP_ITSAMJNDISubcontext(
      String Name,
      String ShortName) {
    this.Name = Name;
    this.ShortName = ShortName;
  }

  public String getName() {
    return this.Name;
  }

  public String getShortName() {
    return this.ShortName;
  }
}
