/*
 * Value holder for one environment entry: name, JNDI name, type, value and display texts, all
 * Strings set once in the constructor. Value is kept as text, and nothing here converts it to the
 * named Type.
 */
package com.sap.engine.admin.model.itsam.jsr77.appclient;

public class SAP_ITSAMJ2eeEnvironmentEntrySettings {
  private String Description = null;
  private String Name = null;
  private String JNDIName = null;
  private String Type = null;
  private String Value = null;
  private String Caption = null;
  private String ElementName = null;
  
  /**
   * Leaves every field null.
   */
  public SAP_ITSAMJ2eeEnvironmentEntrySettings() {

  }

  /**
   * All seven arguments are Strings, matched by position only.
   */
  public SAP_ITSAMJ2eeEnvironmentEntrySettings(
    String Description, 
    String Name, 
    String JNDIName, 
    String Type, 
    String Value,
    String Caption, 
    String ElementName) {
    this.Description = Description;
    this.Name = Name;
    this.JNDIName = JNDIName;
    this.Type = Type;
    this.Value = Value;
    this.Caption = Caption;
    this.ElementName = ElementName;
  }
  
  public String getDescription() {
    return Description;
  }

  public String getName() {
    return Name;
  }

  public String getJNDIName() {
    return JNDIName;
  }

  public String getType() {
    return Type;
  }

  public String getValue() {
    return Value;
  }

  public String getCaption() {
    return Caption;
  }

  public String getElementName() {
    return ElementName;
  }
}
