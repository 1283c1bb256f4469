/*
 * Value holder for a message destination reference: name, JNDI name, type, usage, link and display
 * texts. All are Strings, fixed by the constructor and read through getters.
 */
package com.sap.engine.admin.model.itsam.jsr77.appclient;

public class SAP_ITSAMJ2eeMessageDestinationReferenceSettings {
  private String Description = null;
  private String Name = null;
  private String JNDIName = null;
  private String Type = null;
  private String Usage = null;
  private String Link = null;
  private String Caption = null;
  private String ElementName = null;
  
  /**
   * Leaves every field null, so every getter returns null.
   */
  public SAP_ITSAMJ2eeMessageDestinationReferenceSettings() {

  }

  /**
   * Takes eight positional Strings; Usage comes before Link, and swapping them would still
   * compile.
   */
  public SAP_ITSAMJ2eeMessageDestinationReferenceSettings(
    String Description, 
    String Name, 
    String JNDIName, 
    String Type, 
    String Usage, 
    String Link, 
    String Caption, 
    String ElementName) {
    this.Description = Description;
    this.Name = Name;
    this.JNDIName = JNDIName;
    this.Type = Type;
    this.Usage = Usage;
    this.Link = Link;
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

  public String getUsage() {
    return Usage;
  }

  public String getLink() {
    return Link;
  }

  public String getCaption() {
    return Caption;
  }

  public String getElementName() {
    return ElementName;
  }
}
