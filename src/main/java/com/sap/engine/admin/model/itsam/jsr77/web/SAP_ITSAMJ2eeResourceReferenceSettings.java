package com.sap.engine.admin.model.itsam.jsr77.web;

/**
 * Describes one resource reference as its description, name, JNDI name, type, authentication type,
 * sharing scope, a transactional flag, caption and element name. Values are set only by the
 * nine-argument constructor, in which the boolean is the seventh argument, and are read through
 * getters. With no setters, the no-argument constructor leaves the Strings null and the flag
 * false.
 */
public class SAP_ITSAMJ2eeResourceReferenceSettings{
  private String Description = null ;
  private String Name = null ;
  private String JNDIName = null ;
  private String Type = null ;
  private String AuthType = null ;
  private String SharingScope = null ;
  /**
   * Has no initializer, so it takes Java's default of false unless the full constructor sets it.
   */
  private boolean Transactional ;
  private String Caption = null ;
  private String ElementName = null ;
  
  public SAP_ITSAMJ2eeResourceReferenceSettings(){
  }

  public SAP_ITSAMJ2eeResourceReferenceSettings( String Description, 
                                          String Name, 
                                          String JNDIName, 
                                          String Type, 
                                          String AuthType, 
                                          String SharingScope, 
                                          boolean Transactional, 
                                          String Caption, 
                                          String ElementName ){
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

  public String getDescription(){
    return Description;
  }

  public String getName(){
    return Name;
  }

  public String getJNDIName(){
    return JNDIName;
  }

  public String getType(){
    return Type;
  }

  public String getAuthType(){
    return AuthType;
  }

  public String getSharingScope(){
    return SharingScope;
  }

  public boolean getTransactional(){
    return Transactional;
  }

  public String getCaption(){
    return Caption;
  }

  public String getElementName(){
    return ElementName;
  }
}
