/*
 * Holds one JNDI context as plain data: full and short names plus arrays of attributes,
 * subcontexts and named objects. It is filled only by the constructor and read through getters.
 */
package com.sap.engine.services.jndi.itsam.compositedata;

public class SAP_ITSAMJNDIContext {
  private String Name;
  private String ShortName;
  private SAP_ITSAMJNDIAttribute[] Attributes;
  private SAP_ITSAMJNDISubcontext[] Subcontexts;
  private SAP_ITSAMJNDINamedObject[] NamedObjects;

  /**
   * Leaves every field null, the arrays included by default.
   */
  public SAP_ITSAMJNDIContext() {
    Name = null;
    ShortName = null;
  }

  /**
   * Keeps the three arrays by reference without copying, so later changes to them show through the
   * getters.
   */
  public SAP_ITSAMJNDIContext(
      String Name,
      String ShortName,
      SAP_ITSAMJNDIAttribute[] Attributes,
      SAP_ITSAMJNDISubcontext[] Subcontexts,
      SAP_ITSAMJNDINamedObject[] NamedObjects) {
    this.Name = Name;
    this.ShortName = ShortName;
    this.Attributes = Attributes;
    this.Subcontexts = Subcontexts;
    this.NamedObjects = NamedObjects;
  }

  public String getName() {
    return this.Name;
  }

  public String getShortName() {
    return this.ShortName;
  }

  public SAP_ITSAMJNDIAttribute[] getAttributes() {
    return this.Attributes;
  }

  public SAP_ITSAMJNDISubcontext[] getSubcontexts() {
    return this.Subcontexts;
  }

  public SAP_ITSAMJNDINamedObject[] getNamedObjects() {
    return this.NamedObjects;
  }
}
