/*
 * Describes one JNDI environment reference as its description, name, JNDI name, type, caption and
 * element name, all held as Strings. They are set only by the six-argument constructor, which
 * takes the description first, and are read back through getters. With no setters, the no-argument
 * constructor leaves every field null.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings{
  private String Description = null ;
  private String Name = null ;
  private String JNDIName = null ;
  private String Type = null ;
  private String Caption = null ;
  private String ElementName = null ;
  
  public SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings(){
  }

  public SAP_ITSAMJ2eeJNDIEnvironmentReferenceSettings(String Description, 
                                 String Name, 
                                 String JNDIName, 
                                 String Type, 
                                 String Caption, 
                                 String ElementName ){
    this.Description = Description;
    this.Name = Name;
    this.JNDIName = JNDIName;
    this.Type = Type;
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

  public String getCaption(){
    return Caption;
  }

  public String getElementName(){
    return ElementName;
  }
}
