/*
 * Holds one name and value pair with a caption, description and element name, set through the
 * five-argument constructor and read through getters. SAP_ITSAMJ2eeServletSettings stores an array
 * of these as a servlet's initial parameters.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeProperty{
  private String Name = null ;
  private String Value = null ;
  private String Caption = null ;
  private String Description = null ;
  private String ElementName = null ;
  
  public SAP_ITSAMJ2eeProperty(){
  }

  public SAP_ITSAMJ2eeProperty(String Name, 
                               String Value,
                               String Caption,
                               String Description,
                               String ElementName ){
    this.Name = Name;
    this.Value = Value;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }

  public String getName(){
    return Name;
  }

  public String getValue(){
    return Value;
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
