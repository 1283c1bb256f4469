/*
 * Describes one local EJB reference: its description, name, JNDI name, type, bean name, local and
 * local-home interface names, link, caption and element name, all held as Strings. The
 * ten-argument constructor is the only way to set them, and the getters return them unchanged.
 * There are no setters, so an instance made with the no-argument constructor keeps every field
 * null.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

public class SAP_ITSAMJ2eeEJBLocalReferenceSettings{
  private String Description = null ;
  private String Name = null ;
  private String JNDIName = null ;
  private String Type = null ;
  private String EJBName = null ;
  private String Local = null ;
  private String LocalHome = null ;
  private String EJBLink = null ;
  private String Caption = null ;
  private String ElementName = null ;
  
  public SAP_ITSAMJ2eeEJBLocalReferenceSettings(){
  }

  /**
   * Takes the description first and the caption ninth, which differs from the field order of
   * several sibling settings classes, so callers must pass arguments by this signature and not by
   * habit.
   */
  public SAP_ITSAMJ2eeEJBLocalReferenceSettings(String Description, 
                                 String Name, 
                                 String JNDIName, 
                                 String Type, 
                                 String EJBName, 
                                 String Local, 
                                 String LocalHome, 
                                 String EJBLink, 
                                 String Caption, 
                                 String ElementName ){
    this.Description = Description;
    this.Name = Name;
    this.JNDIName = JNDIName;
    this.Type = Type;
    this.EJBName = EJBName;
    this.Local = Local;
    this.LocalHome = LocalHome;
    this.EJBLink = EJBLink;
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

  public String getEJBName(){
    return EJBName;
  }

  public String getLocal(){
    return Local;
  }

  public String getLocalHome(){
    return LocalHome;
  }

  public String getEJBLink(){
    return EJBLink;
  }

  public String getCaption(){
    return Caption;
  }

  public String getElementName(){
    return ElementName;
  }
}
