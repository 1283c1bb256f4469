/*
 * Carries the read-only settings of one remote EJB reference. These are its name, JNDI name, type,
 * bean name, remote and remote home interface names, link and display strings, fixed by the
 * constructor since the class has no setters.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeEJBRemoteReferenceSettings {

  private String Description = null;
  private String Name = null;
  private String JNDIName = null;
  private String Type = null;
  private String EJBName = null;
  private String Remote = null;
  private String RemoteHome = null;
  private String EJBLink = null;

  private String Caption = null;
  private String ElementName = null;

  /**
   * Leaves all ten fields null.
   */
  public SAP_ITSAMJ2eeEJBRemoteReferenceSettings() {
  }

  /**
   * Takes Description first and Caption and ElementName last, unlike the sibling settings classes,
   * so argument positions must be matched carefully.
   */
  public SAP_ITSAMJ2eeEJBRemoteReferenceSettings(String Description, String Name, String JNDIName, String Type, String EJBName, String Remote, String RemoteHome, String EJBLink, String Caption, String ElementName) {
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

  public String getDescription() {
    return this.Description;
  }

  public String getName() {
    return this.Name;
  }

  public String getJNDIName() {
    return this.JNDIName;
  }

  public String getType() {
    return this.Type;
  }

  public String getEJBName() {
    return this.EJBName;
  }

  public String getRemote() {
    return this.Remote;
  }

  public String getRemoteHome() {
    return this.RemoteHome;
  }

  public String getEJBLink() {
    return this.EJBLink;
  }

  public String getCaption() {
    return this.Caption;
  }

  public String getElementName() {
    return this.ElementName;
  }

}
