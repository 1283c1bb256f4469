package com.sap.engine.services.jndi.itsam.compositedata;

/**
 * Read-only holder for one directory attribute of a context or bound object: its id and its
 * values as strings.
 */
public class SAP_ITSAMJNDIAttribute {
  private String Name;
  private String[] Values;

  /**
   * Both fields stay null.
   */
  public SAP_ITSAMJNDIAttribute() {
    Name = null;
    Values = null;
  }

  public SAP_ITSAMJNDIAttribute(
      String Name,
      String[] Values) {
    this.Name = Name;
    this.Values = Values;
  }

  public String getName() {
    return this.Name;
  }

  public String[] getValues() {
    return this.Values;
  }
}
