package com.sap.engine.admin.model.itsam.jsr77.ejb;

import com.sap.engine.admin.model.ManagedObject;

/**
 * <B>Intended Audience: </B> Not recommended to be used directly.
 * <B>Description:</B> implements MessageDriven specific operations and overrides the ManagedObject interface methods.
 * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDrivenBean
 */
public class SAP_ITSAMJ2eeMessageDrivenBean_Adapter extends SAP_ITSAMJ2eeMessageDrivenBean_Impl implements ManagedObject {

  /**
   * Class constructor for SAP_ITSAMJ2eeMessageDrivenBean_Adapter<br>
   * Implements the ManagedObject interface with the purpose to give easier and faster access to more complicated logic result.
   */
  public SAP_ITSAMJ2eeMessageDrivenBean_Adapter () {
  }


  /**
   * Gets the description of the MessageDriven bean, which is its caption.
   * @return the description of the MessageDriven bean
   */
  @Override
  public String getDescription() {
    // The description is always the caption, which replaces the inherited getDescription result.
    return getCaption();
  }

  /**
   * Gets the elementName of the MessageDriven bean.
   * @return the elementName of the MessageDriven bean
   * @see com.sap.engine.admin.model.ManagedObject#getElementName()
   */
  @Override
  public String getElementName() {
    // If getName returns null, this method also returns null, and no substring is taken.
    String n = getName();
    if (n != null) {
      // skip the fixed-length prefix and cut at the first key separator
      n = n.substring(32);
      if (n.indexOf(',') != -1) {
        n = n.substring(0, n.indexOf(','));
      }
    }
    return n;
  }

  /**
   * Gets the internal name of the MessageDriven bean.
   * @return the internal name of the MessageDriven bean
   * @see com.sap.engine.admin.model.ManagedObject#getInternalName()
   */
  public String getInternalName() {
    return getName();
  }

  /**
   * Gets the SAP Marker : cimt-scmd-dynamic-provider-domain
   * @return the stateManageable according to the SAP statemanager implementation
   * @see com.sap.engine.admin.model.ManagedObject#isstateManageable()
   */
  public boolean isstateManageable(){
    // These three markers are constant false, so the wrapper reports the bean as not
    // state-manageable, not a statistics provider and not an event provider.
    return false;
  }

  /**
   * Gets the SAP Marker : cimt-statistics-provider
   * @return the statisticsProvider according to the SAP statistics implementation
   * @see com.sap.engine.admin.model.ManagedObject#isstatisticsProvider()
   */
  public boolean isstatisticsProvider(){
    return false;
  }


  /**
   * Gets the SAP Marker : cimt-event-provider
   * @return the eventProvider according to the SAP event implementation
   * @see com.sap.engine.admin.model.ManagedObject#iseventProvider()
   */
  public boolean iseventProvider(){
    return false;
  }

  /**
   * Gets the System Creation class name value for JMX name.
   * @return the Creation ClassName according to the CIM schema
   * @see com.sap.engine.admin.model.ManagedObject#getSystemCreationClassName()
   * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDrivenBean
   */
  @Override
  public String getSystemCreationClassName() {
    // This value matches the SystemCreationClassName key that the wrapper writes into the
    // SystemName object name.
    return "SAP_ITSAMJ2eeEJBModule";
  }

  /**
   * Gets the Creation class name value for JMX name.
   * @return the Creation ClassName according to the CIM schema
   * @see com.sap.engine.admin.model.ManagedObject#getCreationClassName()
   * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDrivenBean
   */
  @Override
  public String getCreationClassName() {
    return "SAP_ITSAMJ2eeMessageDrivenBean";
  }

}
