/*
 * Links a servlet name to a URL pattern, with a caption, description and element name. All five
 * values are set only by the five-argument constructor and read through getters. The no-argument
 * constructor leaves them null.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeServletMappingSettings{
  /**
   * Held as given, with no check that a servlet of this name exists.
   */
  private String ServletName = null ;
  private String URLPattern = null ;
  private String Caption = null ;
  private String Description = null ;
  private String ElementName = null ;
  
  public SAP_ITSAMJ2eeServletMappingSettings(){
  }

  public SAP_ITSAMJ2eeServletMappingSettings(String ServletName, 
                               String URLPattern,
                               String Caption,
                               String Description,
                               String ElementName ){
    this.ServletName = ServletName;
    this.URLPattern = URLPattern;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }

  public String getServletName(){
    return ServletName;
  }

  public String getURLPattern(){
    return URLPattern;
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
