/*
 * Pairs a security role name with the array of assembly methods it covers, plus caption,
 * description and element name. All values are fixed at construction.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeEJBMethodPermissionSettings {
  private String RoleName = null;
  private SAP_ITSAMJ2eeEJBAssemblyMethodSettings[] Methods;
  private String Caption = null;
  private String Description = null;
  private String ElementName = null;
  
  public SAP_ITSAMJ2eeEJBMethodPermissionSettings() {    
  }

  public SAP_ITSAMJ2eeEJBMethodPermissionSettings(String RoleName, SAP_ITSAMJ2eeEJBAssemblyMethodSettings[] Methods, String Caption, String Description, String ElementName) {    
    this.RoleName = RoleName;
    // Keeps the caller's array by reference, so later changes to its elements show through
    // getMethods.
    this.Methods = Methods;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }
  
  public String getRoleName () {
    return this.RoleName;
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
