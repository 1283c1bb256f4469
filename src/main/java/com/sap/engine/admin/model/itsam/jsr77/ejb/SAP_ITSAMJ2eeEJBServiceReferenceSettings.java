/*
 * Stores one service reference as its service interface name plus caption, description and element
 * name, fixed at construction because the class has no setters.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeEJBServiceReferenceSettings {

  private String ServiceInterface = null;

  private String Caption = null;
  private String Description = null;
  private String ElementName = null;

  /**
   * Leaves all four fields null, so every getter returns null.
   */
  public SAP_ITSAMJ2eeEJBServiceReferenceSettings() {
  }

  public SAP_ITSAMJ2eeEJBServiceReferenceSettings(String ServiceInterface, String Caption, String Description, String ElementName) {
    this.ServiceInterface = ServiceInterface;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }

  public String getServiceInterface() {
    return this.ServiceInterface;
  }

  public String getCaption() {
    return this.Caption;
  }

  public String getDescription() {
    return this.Description;
  }

  public String getElementName() {
    return this.ElementName;
  }

}
