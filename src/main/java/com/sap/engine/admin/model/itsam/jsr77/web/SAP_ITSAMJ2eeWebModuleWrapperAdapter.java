/*
 * Exposes a web module to JMX by wrapping an SAP_ITSAMJ2eeWebModule_Adapter. The constructor hands
 * the adapter to the superclass, and later calls reach it through getManagedObject() cast back to
 * that adapter type. getMBeanInfo advertises eight extra read-only attributes ahead of the
 * inherited ones. getAttribute answers those names, plus Name and SystemName, before passing any
 * other name to the superclass. The object name is held locally and must be set with setObjectName
 * before the objectName and SystemName reads give a real value.
 */
package com.sap.engine.admin.model.itsam.jsr77.web;

import com.sap.engine.admin.model.ITSAMManagedObject;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

public class SAP_ITSAMJ2eeWebModuleWrapperAdapter extends SAP_ITSAMJ2eeWebModuleWrapper implements ITSAMManagedObject {
  /**
   * Stays null until setObjectName is called; getAttribute returns it for objectName and parses it
   * for SystemName.
   */
  private String objectName = null;

  public SAP_ITSAMJ2eeWebModuleWrapperAdapter(SAP_ITSAMJ2eeWebModule_Adapter mbean) {
    super(mbean);
  }

  /**
   * Returns the adapter's full unparsed name, whereas the Name attribute returns the shortened
   * element name.
   */
  public String getInternalName() {
    return ((SAP_ITSAMJ2eeWebModule_Adapter)getManagedObject()).getInternalName();
  }

  public String getObjectName() {
    return objectName;
  }

  public void setObjectName(String name) {
    objectName = name;
  }

  public MBeanInfo getMBeanInfo() {
    MBeanInfo info = super.getMBeanInfo();
    MBeanAttributeInfo[] attr = info.getAttributes();

    // The eight added descriptors take indices 0 to 7 and the inherited ones shift to index 8
    // onward. For example, five inherited attributes give an array of 13 with the originals at 8
    // to 12; a null inherited list yields only the eight.
    MBeanAttributeInfo[] newAttr;
    if (attr == null) {
      newAttr = new MBeanAttributeInfo[8];
    } else {
      newAttr = new MBeanAttributeInfo[attr.length + 8];
      System.arraycopy(attr, 0, newAttr, 8, attr.length);
    }
    // Each descriptor is readable, not writable and not an is-getter; type strings use JVM names,
    // so String arrays appear as [Ljava.lang.String;.
    newAttr[0] = new MBeanAttributeInfo("objectName", "java.lang.String", "", true, false, false);
    newAttr[1] = new MBeanAttributeInfo("stateManageable", "boolean", "", true, false, false);
    newAttr[2] = new MBeanAttributeInfo("statisticsProvider", "boolean", "", true, false, false);
    newAttr[3] = new MBeanAttributeInfo("eventProvider", "boolean", "", true, false, false);
    newAttr[4] = new MBeanAttributeInfo("deploymentDescriptor", "java.lang.String", "", true, false, false);
    newAttr[5] = new MBeanAttributeInfo("server", "java.lang.String", "", true, false, false);
    newAttr[6] = new MBeanAttributeInfo("javaVMs", "[Ljava.lang.String;", "", true, false, false);
    newAttr[7] = new MBeanAttributeInfo("servlets", "[Ljava.lang.String;", "", true, false, false);
    // Builds a fresh MBeanInfo that keeps the inherited class name, description, constructors,
    // operations and notifications and replaces only the attribute list.
    return new MBeanInfo(info.getClassName(), info.getDescription(), newAttr, info.getConstructors(), info.getOperations(), info.getNotifications());
  }

  public Object getAttribute(String attributeName) throws AttributeNotFoundException, MBeanException, ReflectionException {
    // A null name raises RuntimeOperationsException, which is unchecked, wrapping an
    // IllegalArgumentException.
    if (attributeName == null) {
      throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"), 
          "Cannot invoke a getter of SAP_ITSAMJ2eeJMSConnectionFactory with null attribute name");
    }
    if (attributeName.equals("objectName")) {
      return objectName;
 
    } else if (attributeName.equals("Name")) {
      // Name gives the element name, which the adapter's getElementName cuts out of the full name.
      return ((SAP_ITSAMJ2eeWebModule_Adapter)getManagedObject()).getElementName();
 
    } else if (attributeName.equals("stateManageable")) {
      // The adapter returns false for this flag and the next two; each is boxed as Boolean because
      // the method returns Object.
      return new Boolean(((SAP_ITSAMJ2eeWebModule_Adapter)getManagedObject()).isstateManageable());

    } else if (attributeName.equals("statisticsProvider")) {
      return new Boolean(((SAP_ITSAMJ2eeWebModule_Adapter)getManagedObject()).isstatisticsProvider());

    } else if (attributeName.equals("eventProvider")) {
      return new Boolean(((SAP_ITSAMJ2eeWebModule_Adapter)getManagedObject()).iseventProvider());

    } else if (attributeName.equals("SystemName")) {
      try {
        ObjectName tmp = new ObjectName(objectName);
        
        // Builds the owning application's ObjectName from fixed key properties plus four values
        // read from this module's own object name. SAP_ITSAMJ2eeApplication.Name fills both name
        // and SAP_ITSAMJ2eeApplication.Name, and SAP_ITSAMJ2eeCluster.Name and J2EEServer are
        // copied as they are. A key missing from objectName makes getKeyProperty return null,
        // which the concatenation turns into the text null.
        return new ObjectName(":version=1.0,cimclass=SAP_ITSAMJ2eeApplication,type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication,SAP_ITSAMJ2eeCluster.CreationClassName=SAP_ITSAMJ2eeCluster,SAP_ITSAMJ2eeApplication.CreationClassName=SAP_ITSAMJ2eeApplication,j2eeType=J2EEApplication,name="+tmp.getKeyProperty("SAP_ITSAMJ2eeApplication.Name")+",SAP_ITSAMJ2eeApplication.Name="+tmp.getKeyProperty("SAP_ITSAMJ2eeApplication.Name")+",SAP_ITSAMJ2eeCluster.Name="+tmp.getKeyProperty("SAP_ITSAMJ2eeCluster.Name")+",J2EEServer="+tmp.getKeyProperty("J2EEServer"));

      } catch (Exception e) {
        // A null or malformed objectName, or a malformed built name, reaches the caller as an
        // MBeanException wrapping the cause.
        throw new MBeanException(e);
        
      }

    } else if (attributeName.equals("deploymentDescriptor")) {
        // deploymentDescriptor comes from the inherited implementation, while server, javaVMs and
        // servlets use the adapter's overrides, which return null.
        return ((SAP_ITSAMJ2eeWebModule_Adapter)getManagedObject()).getDeploymentDescriptor();

    } else if (attributeName.equals("server")) {
        return ((SAP_ITSAMJ2eeWebModule_Adapter)getManagedObject()).getServer();

    } else if (attributeName.equals("javaVMs")) {
        return ((SAP_ITSAMJ2eeWebModule_Adapter)getManagedObject()).getJavaVMs();

    } else if (attributeName.equals("servlets")) {
        return ((SAP_ITSAMJ2eeWebModule_Adapter)getManagedObject()).getServlets();
      
    } else {
      // Any other name, including names listed by the inherited MBeanInfo, is resolved by the
      // superclass.
      return super.getAttribute(attributeName);
    }
  }
}
