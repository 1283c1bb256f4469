/*
 * Describes one local EJB reference with ten strings, among them its names, type, local and
 * local-home interfaces and link. All values are fixed at construction and exposed only through
 * getters.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

public class SAP_ITSAMJ2eeEJBLocalReferenceSettings {
  private String Description = null;
  private String Name = null;
  private String JNDIName = null;
  private String Type = null;
  private String EJBName = null;
  private String Local = null;
  private String LocalHome = null;
  private String EJBLink = null;
  private String Caption = null;
  private String ElementName = null;
  
  public SAP_ITSAMJ2eeEJBLocalReferenceSettings() {    
  }
  
  /**
   * Description comes first and Caption ninth, unlike the other settings classes, which end with
   * caption, description and element name. All ten parameters are strings, so a misordered call
   * still compiles.
   */
  public SAP_ITSAMJ2eeEJBLocalReferenceSettings(String Description, String Name, String JNDIName, String Type,String EJBName, String Local, String LocalHome, String EJBLink, String Caption, String ElementName) {    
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
  
  public String getDescription () {
    return this.Description;
  }
  
  public String getName () {
    return this.Name;
  }
  
  public String getJNDIName () {
    return this.JNDIName;
  }
  
  public String getType () {
    return this.Type;
  }
  
  public String getEJBName () {
    return this.EJBName;
  }
  
  public String getLocal () {
    return this.Local;
  }
  
  public String getLocalHome () {
    return this.LocalHome;
  }
  
  public String getEJBLink () {
    return this.EJBLink;
  }
  
  public String getCaption () {
	return this.Caption;
  }
  
  public String getElementName () {    
    return ElementName;
  }
}
