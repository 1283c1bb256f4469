/*
 * Value holder for a resource reference: name, JNDI name, type, authentication type, sharing
 * scope, a transactional flag and display texts. All are fixed at construction and read through
 * getters.
 */
package com.sap.engine.admin.model.itsam.jsr77.appclient;

public class SAP_ITSAMJ2eeResourceReferenceSettings {
  private String Description = null;
  private String Name = null;
  private String JNDIName = null;
  private String Type = null;
  private String AuthType = null;
  private String SharingScope = null;
  /**
   * Primitive, so it is false after the no-argument constructor while the String fields are null.
   */
  private boolean Transactional;
  private String Caption = null;
  private String ElementName = null;
  
  public SAP_ITSAMJ2eeResourceReferenceSettings() {

  }

  /**
   * The boolean sits seventh, between SharingScope and Caption; the eight Strings around it are
   * positional and share one type.
   */
  public SAP_ITSAMJ2eeResourceReferenceSettings(
    String Description, 
    String Name, 
    String JNDIName, 
    String Type, 
    String AuthType, 
    String SharingScope,
    boolean Transactional,
    String Caption, 
    String ElementName) {
    this.Description = Description;
    this.Name = Name;
    this.JNDIName = JNDIName;
    this.Type = Type;
    this.AuthType = AuthType;
    this.SharingScope = SharingScope;
    this.Transactional = Transactional;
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

  public String getAuthType() {
    return AuthType;
  }

  public String getSharingScope() {
    return SharingScope;
  }

  public boolean getTransactional() {
    return Transactional;
  }

  public String getCaption() {
    return Caption;
  }
  
  public String getElementName() {
    return ElementName;
  }
}
