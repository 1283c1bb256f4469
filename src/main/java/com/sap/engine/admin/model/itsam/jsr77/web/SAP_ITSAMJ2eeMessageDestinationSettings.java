/*
 * Describes one message destination as its name, JNDI name, caption, description and element name.
 * They are set only through the five-argument constructor and read through getters. With no
 * setters, the no-argument constructor leaves all five null.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeMessageDestinationSettings{
  private String Name = null ;
  private String JNDIName = null ;
  private String Caption = null ;
  private String Description = null ;
  private String ElementName = null ;
  
  public SAP_ITSAMJ2eeMessageDestinationSettings(){
  }

  public SAP_ITSAMJ2eeMessageDestinationSettings(String Name, 
                               String JNDIName,
                               String Caption,
                               String Description,
                               String ElementName ){
    this.Name = Name;
    this.JNDIName = JNDIName;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }

  public String getName(){
    return Name;
  }

  public String getJNDIName(){
    return JNDIName;
  }

  public String getCaption(){
    return Caption;
  }

  public String getDescription(){
    return Description;
  }

  public String getElementName(){
    return ElementName;
  }
}
