package com.sap.engine.admin.model.itsam.jsr77.ejb;

/**
 * Read-only management view of a CMP entity bean. Its settings type is the CMP-specific settings
 * class.
 */
public interface SAP_ITSAMJ2eeCMPEntityBean
{
  /********************************************************************************/
  /* GENERAL                                                                      */
  /********************************************************************************/
  /**
   * Gets a serializable object containing entire management information
   * of the <i>SAP_ITSAMJ2eeCMPEntityBean</i> object.
   */
  public SAP_ITSAMJ2eeCMPEntityBeanSettings getSettings();  
  /********************************************************************************/
  /* <Property> getters and setters
  /********************************************************************************/
  /**
   * Gets the value of the <i><b>Name</b></i> property of the object.
   */
  public String getName();


  /**
   * Gets the value of the <i><b>SystemCreationClassName</b></i> key property of the object.
   */
  public String getSystemCreationClassName();
  /**
   * Gets the value of the inherited <i><b>SystemName</b></i> key property of the object.
   */
  public String getSystemName();


  /**
   * Gets the value of the <i><b>CreationClassName</b></i> key property of the object.
   */
  public String getCreationClassName();

  
  /**
   * Gets a description of the SAP_ITSAMJ2eeCMPEntityBean MBean.
   */
  public String getCaption();
  /**
   * Gets a full description of the element.
   */
  public String getDescription();
  /**
   * Gets the element name.
   */
  public String getElementName();
}
