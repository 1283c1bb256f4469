package com.sap.engine.admin.model.itsam.jsr77.web;

/**
 * Describes one remote EJB reference: its description, name, JNDI name, type, bean name, remote
 * and remote-home interface names, link, caption and element name, all held as Strings. The
 * ten-argument constructor is the only way to set them, and the getters return them unchanged.
 * There are no setters, so an instance made with the no-argument constructor keeps every field
 * null.
 */
public class SAP_ITSAMJ2eeEJBRemoteReferenceSettings{
  private String Description = null ;
  private String Name = null ;
  private String JNDIName = null ;
  private String Type = null ;
  private String EJBName = null ;
  private String Remote = null ;
  private String RemoteHome = null ;
  private String EJBLink = null ;
  private String Caption = null ;
  private String ElementName = null ;
  
  public SAP_ITSAMJ2eeEJBRemoteReferenceSettings(){
  }

  /**
   * Takes the description first and the caption ninth, so callers must follow this signature's
   * order, which differs from classes that put the caption before the description.
   */
  public SAP_ITSAMJ2eeEJBRemoteReferenceSettings(String Description, 
                                 String Name, 
                                 String JNDIName, 
                                 String Type, 
                                 String EJBName, 
                                 String Remote, 
                                 String RemoteHome, 
                                 String EJBLink, 
                                 String Caption, 
                                 String ElementName ){
    this.Description = Description;
    this.Name = Name;
    this.JNDIName = JNDIName;
    this.Type = Type;
    this.EJBName = EJBName;
    this.Remote = Remote;
    this.RemoteHome = RemoteHome;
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

  public String getRemote(){
    return Remote;
  }

  public String getRemoteHome(){
    return RemoteHome;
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
