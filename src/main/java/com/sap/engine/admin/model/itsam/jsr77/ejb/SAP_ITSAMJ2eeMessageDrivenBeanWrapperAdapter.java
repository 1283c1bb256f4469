package com.sap.engine.admin.model.itsam.jsr77.ejb;

import com.sap.engine.admin.model.ITSAMManagedObject;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

/**
 * <B>Intended Audience: </B> all who wants to interact with the application (change settings/undeploy) or to get revised settings.
 * <B>Description:</B> SAP_J2EEMessageDrivenBeanWrapper adapter class. This class wraps locally the MessageDriven object
 * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDrivenBean_Adapter
 * @see com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDrivenBeanWrapper
 */
public class SAP_ITSAMJ2eeMessageDrivenBeanWrapperAdapter extends SAP_ITSAMJ2eeMessageDrivenBeanWrapper implements ITSAMManagedObject
{
  /**
   * This stays null until setObjectName is called, so the objectName attribute reads null until
   * the wrapper has been registered under a name.
   */
  private String objectName = null;

  /**
   * Class constructor for SAP_ITSAMJ2eeMessageDrivenBeanWrapperAdapter class
   * @param mbean the MessageDriven Impl object which is wrapped locally
   */
  public SAP_ITSAMJ2eeMessageDrivenBeanWrapperAdapter (SAP_ITSAMJ2eeMessageDrivenBean_Adapter mbean) {
    super(mbean);
  }

  /**
   * Gets the internal name of the MessageDriven bean.
   * @return  the internal name
   * @see com.sap.engine.admin.model.ManagedObject#getInternalName()
   */
  public String getInternalName() {
    return ((SAP_ITSAMJ2eeMessageDrivenBean_Adapter)getManagedObject()).getInternalName();
  }

  /**
   * Gets the JSR77 jmx name of the MessageDriven bean.
   * @return the MessageDriven bean JMX registration name
   */
  public String getObjectName() {
    return objectName;
  }

  /**
   * Sets the JSR77 jmx name of the MessageDriven bean.
   * @param name the MessageDriven bean JMX registration name
   */
  public void setObjectName(String name) {
    objectName = name;

  }

  /**
   * Gets the MBean info extended by the objectName, stateManageable, statisticsProvider and eventProvider attributes.
   * @return the extended MBean info
   */
  @Override
  public MBeanInfo getMBeanInfo() {
    // The four extra attributes are placed at indexes 0 to 3 and the inherited attributes are
    // shifted behind them. For example, 6 inherited attributes give an array of 10, with the
    // inherited ones at indexes 4 through 9.
    MBeanInfo info = super.getMBeanInfo();

    MBeanAttributeInfo[] attr = info.getAttributes();
    MBeanAttributeInfo[] newAttr;
    // When the base info reports no attributes, the result holds only the four added entries.
    if (attr == null) {
      newAttr = new MBeanAttributeInfo[4];
    } else {
      newAttr = new MBeanAttributeInfo[attr.length + 4];
      System.arraycopy(attr, 0, newAttr, 4, attr.length);
    }
    newAttr[0] = new MBeanAttributeInfo("objectName", "java.lang.String", "", true, false, false);
    newAttr[1] = new MBeanAttributeInfo("stateManageable", "boolean", "", true, false, false);
    newAttr[2] = new MBeanAttributeInfo("statisticsProvider", "boolean", "", true, false, false);
    newAttr[3] = new MBeanAttributeInfo("eventProvider", "boolean", "", true, false, false);
    // A new MBeanInfo is built because its attribute array cannot be replaced; the class name,
    // description, constructors, operations and notifications are carried over unchanged.
    return new MBeanInfo(info.getClassName(), info.getDescription(), newAttr, info.getConstructors(), info.getOperations(), info.getNotifications());
  }

  /**
   * Gets the value of a specific attribute of the MessageDriven named by attributeName.
   * @param attributeName the name of the attribute to be retrieved
   * @return an object representing the value of the attribute
   * @throws AttributeNotFoundException AttributeNotFoundException thrown if cannot get the attribute.
   * @throws MBeanException will be usually a wrapper for a exception thrown by the MBean's getter
   * @throws ReflectionException wrapper for a target exception which is thrown by the MBean's getter
   */
  @Override
  public Object getAttribute(String attributeName) throws AttributeNotFoundException, MBeanException, ReflectionException {
    // The null check comes first because every branch below calls equals on attributeName.
    if (attributeName == null) {
      throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"), "Cannot invoke a getter of " + "SAP_ITSAMJ2eeJMSConnectionFactory" +" with null attribute name");
    }
    if (attributeName.equals("objectName")) {
      return objectName;
    } else if (attributeName.equals("Name")) {
      // Name is taken from the parsed element name, not from the full internal name.
      return ((SAP_ITSAMJ2eeMessageDrivenBean_Adapter)getManagedObject()).getElementName();
    }else if (attributeName.equals("stateManageable")) {
      return new Boolean(((SAP_ITSAMJ2eeMessageDrivenBean_Adapter)getManagedObject()).isstateManageable());
    }else if (attributeName.equals("statisticsProvider")) {
      return new Boolean(((SAP_ITSAMJ2eeMessageDrivenBean_Adapter)getManagedObject()).isstatisticsProvider());
    }else if (attributeName.equals("eventProvider")) {
      return new Boolean(((SAP_ITSAMJ2eeMessageDrivenBean_Adapter)getManagedObject()).iseventProvider());
    }
    else if (attributeName.equals("SystemName")) {
      // Parsing objectName fails when it is still null or malformed, and that failure reaches the
      // caller wrapped in an MBeanException.
      try {
        ObjectName tmp = new ObjectName(objectName);
        // The module name, application name and cluster name are each copied from objectName's key
        // properties into two keys of the new name. getKeyProperty returns null for a missing key,
        // and that null ends up as the literal text null in the resulting name.
        return new ObjectName (":version=1.0," +
        		"SAP_ITSAMJ2eeCluster" +
        		".CreationClassName=" +
        		"SAP_ITSAMJ2eeCluster" +
        		",j2eeType=" +
        		"EJBModule" +
        		",SAP_ITSAMJ2eeEJBModule.SystemCreationClassName=SAP_ITSAMJ2eeApplication,type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeEJBModule,SAP_ITSAMJ2eeApplication.CreationClassName=SAP_ITSAMJ2eeApplication,SAP_ITSAMJ2eeEJBModule.CreationClassName=SAP_ITSAMJ2eeEJBModule,cimclass=SAP_ITSAMJ2eeEJBModule,name=" +
        		tmp.getKeyProperty("SAP_ITSAMJ2eeEJBModule.Name") +
        		",SAP_ITSAMJ2eeEJBModule.Name=" +
        		tmp.getKeyProperty("SAP_ITSAMJ2eeEJBModule.Name") +
        		",J2EEApplication=" +
        		tmp.getKeyProperty("SAP_ITSAMJ2eeApplication.Name") +
        		",SAP_ITSAMJ2eeEJBModule.SystemName=" +
        		tmp.getKeyProperty("SAP_ITSAMJ2eeApplication.Name") +
        		",SAP_ITSAMJ2eeApplication.Name=" +
        		tmp.getKeyProperty("SAP_ITSAMJ2eeApplication.Name") +  
        		",J2EEServer=" +
        		tmp.getKeyProperty("SAP_ITSAMJ2eeCluster.Name") +
        		",SAP_ITSAMJ2eeCluster.Name=" +
        		tmp.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      } catch (Exception e) {
        throw new MBeanException(e);
      }
    }
    // Any attribute not handled above, including ones these branches do not know, is left to the
    // wrapped bean's getter.
    return super.getAttribute(attributeName);
  }
}
