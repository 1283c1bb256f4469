/*
 * Presents an EJB module adapter as a JMX MBean with eight extra read-only attributes and a stored
 * object name. getMBeanInfo puts descriptors for those attributes ahead of the wrapper's own.
 * getAttribute answers them, plus Name and SystemName, from the adapter or the stored name, and
 * passes any other name to the wrapper. setObjectName has to run before SystemName is read, since
 * that value is parsed from the stored name.
 */
package com.sap.engine.admin.model.itsam.jsr77.ejb;

import com.sap.engine.admin.model.ITSAMManagedObject;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

public class SAP_ITSAMJ2eeEJBModuleWrapperAdapter extends SAP_ITSAMJ2eeEJBModuleWrapper implements ITSAMManagedObject {

  /**
   * Stays null until setObjectName is called; returned as the objectName attribute and parsed for
   * SystemName.
   */
  private String objectName = null;

  public SAP_ITSAMJ2eeEJBModuleWrapperAdapter(SAP_ITSAMJ2eeEJBModule_Adapter mbean) {
    super(mbean);
  }

  public String getInternalName() {
    return ((SAP_ITSAMJ2eeEJBModule_Adapter)getManagedObject()).getInternalName();
  }

  public String getObjectName() {
      return objectName;
  }

  public void setObjectName(String name) {
      this.objectName = name;
  }

  public MBeanInfo getMBeanInfo() {
    MBeanInfo   info     = super.getMBeanInfo();
    MBeanAttributeInfo[] attr     = info.getAttributes();
    MBeanAttributeInfo[] newAttr  = null;

    // A null attribute array from the wrapper still yields the eight extra slots.
    if (attr == null) {
      newAttr = new MBeanAttributeInfo[8];
    } else {
      // Inherited attributes move to index 8 onward so the extra ones fill slots 0 to 7; three
      // inherited attributes give an array of 11.
      newAttr = new MBeanAttributeInfo[attr.length + 8];
      System.arraycopy(attr, 0, newAttr, 8, attr.length);
    }

    // Each extra descriptor is readable, not writable and not an is-getter, with an empty
    // description.
    newAttr[0] = new MBeanAttributeInfo("objectName", "java.lang.String", "", true, false, false);
    newAttr[1] = new MBeanAttributeInfo("stateManageable", "boolean", "", true, false, false);
    newAttr[2] = new MBeanAttributeInfo("statisticsProvider", "boolean", "", true, false, false);
    newAttr[3] = new MBeanAttributeInfo("eventProvider", "boolean", "", true, false, false);
    newAttr[4] = new MBeanAttributeInfo("deploymentDescriptor", "java.lang.String", "", true, false, false);
    newAttr[5] = new MBeanAttributeInfo("server", "java.lang.String", "", true, false, false);
    newAttr[6] = new MBeanAttributeInfo("javaVMs", "[Ljava.lang.String;", "", true, false, false);
    newAttr[7] = new MBeanAttributeInfo("ejbs", "[Ljava.lang.String;", "", true, false, false);

    // Only the attribute list changes; the other parts are taken from the wrapper's info.
    return new MBeanInfo(info.getClassName(), info.getDescription(), newAttr, info.getConstructors(), info.getOperations(), info.getNotifications());
  }

  // handles the additional attributes, the rest goes to the wrapper
  public Object getAttribute(String attributeName) throws AttributeNotFoundException, MBeanException, ReflectionException {
    if (attributeName == null) {
        throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"), "Cannot invoke a getter of SAP_ITSAMJ2eeJMSConnectionFactory with null attribute name");
    }

    if (attributeName.equals("objectName"))
      return objectName;
    else if (attributeName.equals("Name"))
      return ((SAP_ITSAMJ2eeEJBModule_Adapter)getManagedObject()).getElementName();
    else if (attributeName.equals("stateManageable"))
      return new Boolean(((SAP_ITSAMJ2eeEJBModule_Adapter)getManagedObject()).isstateManageable());
    else if (attributeName.equals("statisticsProvider"))
      return new Boolean(((SAP_ITSAMJ2eeEJBModule_Adapter)getManagedObject()).isstatisticsProvider());
    else if (attributeName.equals("eventProvider"))
      return new Boolean(((SAP_ITSAMJ2eeEJBModule_Adapter)getManagedObject()).iseventProvider());
    else if (attributeName.equals("SystemName")) {
      // Builds an application name in the default domain from three keys of the stored name. Keys
      // SAP_ITSAMJ2eeApplication.Name=app1, SAP_ITSAMJ2eeCluster.Name=c1 and J2EEServer=s1 give
      // name=app1 and the same three pairs beside the fixed keys. A missing key is appended as the
      // text null.
      try {
        ObjectName tmp = new ObjectName(objectName);
        return new ObjectName(":version=1.0,cimclass=SAP_ITSAMJ2eeApplication,type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication,SAP_ITSAMJ2eeCluster.CreationClassName=SAP_ITSAMJ2eeCluster,SAP_ITSAMJ2eeApplication.CreationClassName=SAP_ITSAMJ2eeApplication,j2eeType=J2EEApplication,name=" + tmp.getKeyProperty("SAP_ITSAMJ2eeApplication.Name") + ",SAP_ITSAMJ2eeApplication.Name=" + tmp.getKeyProperty("SAP_ITSAMJ2eeApplication.Name") + ",SAP_ITSAMJ2eeCluster.Name=" + tmp.getKeyProperty("SAP_ITSAMJ2eeCluster.Name") + ",J2EEServer=" + tmp.getKeyProperty("J2EEServer"));
      } catch (Exception e) {
        // A null or malformed stored name fails in the ObjectName constructor and reaches the
        // caller wrapped in MBeanException.
        throw new MBeanException(e);
      }
    } else if (attributeName.equals("deploymentDescriptor"))
      return ((SAP_ITSAMJ2eeEJBModule_Adapter)getManagedObject()).getDeploymentDescriptor();
    else if (attributeName.equals("server"))
      return ((SAP_ITSAMJ2eeEJBModule_Adapter)getManagedObject()).getServer();
    else if (attributeName.equals("javaVMs"))
      return ((SAP_ITSAMJ2eeEJBModule_Adapter)getManagedObject()).getJavaVMs();
    else if (attributeName.equals("ejbs"))
      return ((SAP_ITSAMJ2eeEJBModule_Adapter)getManagedObject()).getEJBs();
    else
      return super.getAttribute(attributeName);
  }

}
