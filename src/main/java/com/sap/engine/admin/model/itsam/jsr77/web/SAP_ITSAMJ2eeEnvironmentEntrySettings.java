/*
 * Describes one environment entry as its description, name, JNDI name, type, value, caption and
 * element name, all held as Strings. Values are set only by the seven-argument constructor and
 * read through getters. With no setters, a no-argument instance keeps every field null.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeEnvironmentEntrySettings{
  private String Description = null ;
  private String Name = null ;
  private String JNDIName = null ;
  private String Type = null ;
  /**
   * Kept as a String whatever the entry's declared type, so any conversion is left to the reader
   * of getValue.
   */
  private String Value = null ;
  private String Caption = null ;
  private String ElementName = null ;
  
  public SAP_ITSAMJ2eeEnvironmentEntrySettings(){
  }

  public SAP_ITSAMJ2eeEnvironmentEntrySettings(String Description, 
                                 String Name, 
                                 String JNDIName, 
                                 String Type, 
                                 String Value, 
                                 String Caption, 
                                 String ElementName ){
    this.Description = Description;
    this.Name = Name;
    this.JNDIName = JNDIName;
    this.Type = Type;
    this.Value = Value;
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

  public String getValue(){
    return Value;
  }

  public String getCaption(){
    return Caption;
  }

  public String getElementName(){
    return ElementName;
  }
}
