/*
 * Holds one method reference made of an EJB name and a method signature, plus caption, description
 * and element name, all fixed at construction. Container transaction and method permission
 * settings each hold arrays of these.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeEJBAssemblyMethodSettings {
  private String EJBName = null;
  private String Signature = null;
  private String Caption = null;
  private String Description = null;
  private String ElementName = null;
  
  /**
   * Leaves every field null, and no setter can change them.
   */
  public SAP_ITSAMJ2eeEJBAssemblyMethodSettings() {    
  }

  public SAP_ITSAMJ2eeEJBAssemblyMethodSettings(String EJBName, String Signature, String Caption, String Description, String ElementName) {    
    this.EJBName = EJBName;
    this.Signature = Signature;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }
  
  public String getEJBName () {
    return this.EJBName;
  }
  
  public String getSignature () {
    return this.Signature;
  }
  
  public String getCaption () {
	return this.Caption;
  }
  
  public String getDescription () {
	return this.Description;
  }
  
  public String getElementName () {    
    return ElementName;
  }
}
