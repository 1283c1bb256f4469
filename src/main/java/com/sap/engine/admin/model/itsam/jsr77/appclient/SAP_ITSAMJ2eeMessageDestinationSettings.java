/*
 * Value holder for a message destination: name, JNDI name and display texts, fixed at
 * construction.
 */
package com.sap.engine.admin.model.itsam.jsr77.appclient;

public class SAP_ITSAMJ2eeMessageDestinationSettings {
  private String Name = null;
  private String JNDIName = null;
  private String Caption = null;
  private String Description = null;
  private String ElementName = null;
  
  public SAP_ITSAMJ2eeMessageDestinationSettings() {

  }

  /**
   * Unlike the sibling settings classes, Name comes first and Description fourth here, so copying
   * the argument order from them misplaces values.
   */
  public SAP_ITSAMJ2eeMessageDestinationSettings(
    String Name, 
    String JNDIName, 
    String Caption, 
    String Description,
    String ElementName) {
    this.Name = Name;
    this.JNDIName = JNDIName;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }
  
  public String getName() {
    return Name;
  }

  public String getJNDIName() {
    return JNDIName;
  }

  public String getCaption() {
    return Caption;
  }

  public String getDescription() {
    return Description;
  }

  public String getElementName() {
    return ElementName;
  }
}
