/*
 * Pairs one transaction attribute with the array of assembly methods it applies to, plus caption,
 * description and element name. All values are fixed by the constructor.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeEJBContainerTransactionSettings {
  private String TransactionAttribute = null;
  private SAP_ITSAMJ2eeEJBAssemblyMethodSettings[] Methods;
  private String Caption = null;
  private String Description = null;
  private String ElementName = null;
  
  public SAP_ITSAMJ2eeEJBContainerTransactionSettings() {    
  }

  public SAP_ITSAMJ2eeEJBContainerTransactionSettings(String TransactionAttribute, SAP_ITSAMJ2eeEJBAssemblyMethodSettings[] Methods, String Caption, String Description, String ElementName) {    
    this.TransactionAttribute = TransactionAttribute;
    // Stores the caller's array itself, and getMethods returns that same reference. The array may
    // be null.
    this.Methods = Methods;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }
  
  public String getTransactionAttribute () {
    return this.TransactionAttribute;
  }
  
  public SAP_ITSAMJ2eeEJBAssemblyMethodSettings[] getMethods () {
    return this.Methods;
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
