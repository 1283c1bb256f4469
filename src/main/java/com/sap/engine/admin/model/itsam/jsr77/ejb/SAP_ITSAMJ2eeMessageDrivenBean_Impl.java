package com.sap.engine.admin.model.itsam.jsr77.ejb;

/**
 * <B>Intended Audience: </B> not recommended to be used directly
 * <B>Description:</B> base implementation of the MessageDriven operations such as getSettings(), applyChanges() and getDefaultSettings()<br>
 * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDrivenBeanSettings
 */
public class SAP_ITSAMJ2eeMessageDrivenBean_Impl implements SAP_ITSAMJ2eeMessageDrivenBean {

  /**
   * Class constructor for SAP_ITSAMJ2eeMessageDrivenBean_Impl
   */
  public SAP_ITSAMJ2eeMessageDrivenBean_Impl () {
  }

  /**
   * Gets the settings of an existing MessageDriven bean encapsulated in a SAP_ITSAMJ2eeMessageDrivenBeanSettings object<br> The retrieval scope is for current MessageDriven,
   * @return the specific MessageDriven settings encapsulated in SAP_ITSAMJ2eeMessageDrivenBeanSettings object.
   * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDrivenBeanSettings
   */
  public SAP_ITSAMJ2eeMessageDrivenBeanSettings getSettings() {
    // Every operation in this base class returns null; the subclasses replace only some of them,
    // so callers have to expect null from the others.
    return null;
    }
  
  

  /**
   * Gets the internal name of the MessageDriven bean.
   * @return the internal name of the MessageDriven bean
   */
  public String getName() {
    // The Adapter builds its element name and internal name from getName, so both stay null unless
    // a subclass overrides this method.
    return null;
  }

  /**
   * Gets the System Creation class name value for JMX name.
   * @return the Creation ClassName according to the CIM schema
   * @see com.sap.engine.admin.model.ManagedObject#getSystemCreationClassName()
   * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDrivenBean
   */
  public String getSystemCreationClassName() {
    return null;
  }

  /**
   * Gets the System Name value for JMX name.
   * @return the System Name according to the CIM schema
   * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDrivenBean
   */
  public String getSystemName() {
    return null;
  }

  /**
   * Gets the Creation class name value for JMX name.
   * @return the Creation ClassName according to the CIM schema
   * @see com.sap.engine.admin.model.ManagedObject#getCreationClassName()
   * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDrivenBean
   */
  public String getCreationClassName() {
    return null;
  }

  /**
   * Gets the caption of the MessageDriven bean.
   * @return the caption of the MessageDriven bean
   */
  public String getCaption() {
    return null;
  }

  /**
   * Gets the description of the MessageDriven bean.
   * @return the description of the MessageDriven bean
   */
  public String getDescription() {
    return null;
  }

  /**
   * Gets the elementName of the MessageDriven bean.
   * @return the elementName of the MessageDriven bean
   */
  public String getElementName() {
    return null;
  }

  /**
   * Gets the settings of an existing MessageDriven bean which are already set in deployment descriptor<br> The retrieval scope is for current MessageDriven bean,
   * @return the specific MessageDriven bean settings encapsulated in SAP_ITSAMJ2eeMessageDrivenBeanSettings object.
   * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDrivenBeanSettings
   */
  public SAP_ITSAMJ2eeMessageDrivenBeanSettings GetDefaultSettings() {
    return null;}

  /**
   * Dynamically apply settings to an existing MessageDriven bean.
   * To be used for all day to day changes.
   * Includes capabilities for MessageDriven properties, EJB references and resource env entries.
   * @param MDBSettings the new MessageDriven settings to be applied encapsulated in SAP_ITSAMJ2eeMessageDrivenBeanSettings object 
   * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDrivenBeanSettings
   * @return an SAP_ITSAMJ2eeActionStatus object with overall action status
   * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeActionStatus
   */
  public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeMessageDrivenBeanSettings MDBSettings) {return null;}



  /**
   * Gets the resource adapters which have matching resource objects(jmsFactory , queue , topic) for the message driven deployment descriptors .
   * To be used for retreiving resource adapters name.
   * @param Settings Name-Value pair to set MessageDriven Resource Adapter filtering properties
   * @return names of all matching resource adapters for the message driven.
   */
  public String[] GetMatchingResourceAdaptersNames(SAP_ITSAMJ2eeProperty[] Settings) {
    // A null result means no array at all, which is different from an empty list of matching
    // names.
    return null;
  }
  
  
  /**
   * retrieves the resource properties for a particular resource adapter selected.
   * @param ResourceAdapterName name of the resource adapter for which resource properties need to be retrieved.
   * @return properties of resource adapters
   */  
  public String[] GetResourceAdapterPropertiesNames(String ResourceAdapterName) {
      return null;
    }
}
