package com.sap.engine.admin.model.itsam.jsr77.ejb;

/**
 * Base implementation in which every getter returns null. Subclasses override the getters they
 * support.
 */
public class SAP_ITSAMJ2eeBMPEntityBean_Impl
implements
  SAP_ITSAMJ2eeBMPEntityBean
{
  /********************************************************************************/
  /* GENERAL                                                                      */
  /********************************************************************************/
  /**
   * Gets a serializable object containing entire management information
   * of the <i>SAP_ITSAMJ2eeBMPEntityBean</i> object.
   */
  public SAP_ITSAMJ2eeEntityBeanSettings getSettings()
  {
    // Callers must handle a null settings object unless a subclass overrides this.
    return null;
  }  
  /********************************************************************************/
  /* <Property> getters and setters
  /********************************************************************************/
  /**
   * Gets the value of the <i><b>Name</b></i> property of the object.
   */
  public String getName()
  {
    return null;
  }

  /**
   * Gets the value of the <i><b>SystemCreationClassName</b></i> key property of the object.
   */
  public String getSystemCreationClassName()
  {
    return null;
  }
  /**
   * Gets the value of the inherited <i><b>SystemName</b></i> key property of the object.
   */
  public String getSystemName()
  {
    return null;
  }
  /**
   * Gets the value of the <i><b>CreationClassName</b></i> key property of the object.
   */
  public String getCreationClassName()
  {
    return null;
  }
  /**
   * Gets a description of the SAP_ITSAMJ2eeBMPEntityBean MBean.
   */
  public String getCaption()
  {
    return null;
  }
  /**
   * Gets a full description of the element.
   */
  public String getDescription()
  {
    return null;
  }
  /**
   * Gets the element name.
   */
  public String getElementName()
  {
    return null;
  }
  /********************************************************************************/
}
