/*
 * Presents a BMP entity bean adapter as a JMX dynamic MBean that adds four read-only attributes:
 * objectName, stateManageable, statisticsProvider and eventProvider. getMBeanInfo puts their
 * descriptors in front of the ones the superclass reports. getAttribute answers those names, plus
 * Name and SystemName, itself and hands any other name to the superclass. The object name is a
 * string set from outside, and SystemName is derived by parsing it, so setObjectName must be
 * called before SystemName is read.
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

public class SAP_ITSAMJ2eeBMPEntityBeanWrapperAdapter 
	extends 
		SAP_ITSAMJ2eeBMPEntityBeanWrapper
  implements
  	ITSAMManagedObject
{
  /**
   * Null until setObjectName is called; getAttribute returns it as is for objectName.
   */
  private String objectName = null;
  /**************************************************************************************************/
  public SAP_ITSAMJ2eeBMPEntityBeanWrapperAdapter(SAP_ITSAMJ2eeBMPEntityBean_Adapter mbean)
  {
    super(mbean);
  }
  /**************************************************************************************************/
  public String getInternalName()
  {
    return ((SAP_ITSAMJ2eeBMPEntityBean_Adapter) getManagedObject()).getInternalName();
  }
  /**************************************************************************************************/
	public String getObjectName()
	{
		return this.objectName;
	}
  /**************************************************************************************************/
	public void setObjectName(String name)
	{
		this.objectName = name;
	}
  /**************************************************************************************************/
  public MBeanInfo getMBeanInfo()
	{
    MBeanInfo info = super.getMBeanInfo(); 
    MBeanAttributeInfo[] attr = info.getAttributes();
    MBeanAttributeInfo[] newAttr = null;
    // When the superclass reports no attribute array, the result holds only the four added
    // descriptors.
    if (attr == null)
    {
      newAttr = new MBeanAttributeInfo[4];
    }
    else
    {
      newAttr = new MBeanAttributeInfo[attr.length + 4];
      // Inherited descriptors move up to start at index 4 so that slots 0 to 3 can take the added
      // ones; for example, three inherited attributes give a seven-element array with them at
      // indexes 4 to 6.
      System.arraycopy(attr, 0, newAttr, 4, attr.length);
    }
    newAttr[0] = new MBeanAttributeInfo("objectName", "java.lang.String", "", true, false, false); 
    newAttr[1] = new MBeanAttributeInfo("stateManageable", "boolean", "", true, false, false);
    newAttr[2] = new MBeanAttributeInfo("statisticsProvider", "boolean", "", true, false, false);
    newAttr[3] = new MBeanAttributeInfo("eventProvider", "boolean", "", true, false, false);
    
    // A new MBeanInfo is built because the attribute array cannot be swapped into the existing
    // one; the class name, description, constructors, operations and notifications are carried
    // over.
    return new MBeanInfo(info.getClassName(), info.getDescription(), newAttr, 
      info.getConstructors(), info.getOperations(), info.getNotifications());  
  }
  /**************************************************************************************************/
  public Object getAttribute(String attributeName) throws AttributeNotFoundException, MBeanException, ReflectionException
  {
    if (attributeName == null)
    {
      throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"), "Cannot invoke a getter of SAP_ITSAMJ2eeJMSConnectionFactory with null attribute name");
    }
    else if (attributeName.equals("objectName"))
    {
      return this.objectName;
    }
    else if (attributeName.equals("Name"))
    {
      // Name is answered with the shortened element name from the adapter, not the raw Name that
      // getInternalName returns.
      return ((SAP_ITSAMJ2eeBMPEntityBean_Adapter) getManagedObject()).getElementName();
    }
    else if (attributeName.equals("stateManageable"))
    {
      // The adapter returns false for all three capability flags, so each of these attributes
      // reads as false.
      return new Boolean(((SAP_ITSAMJ2eeBMPEntityBean_Adapter) getManagedObject()).isstateManageable());
    }
    else if (attributeName.equals("statisticsProvider"))
    {
      return new Boolean(((SAP_ITSAMJ2eeBMPEntityBean_Adapter) getManagedObject()).isstatisticsProvider());
    }
    else if (attributeName.equals("eventProvider"))
    {
      return new Boolean(((SAP_ITSAMJ2eeBMPEntityBean_Adapter) getManagedObject()).iseventProvider());
    }
    else if (attributeName.equals("SystemName"))
    {
      try
      {
		    ObjectName tmp = null;
    		// A null or malformed objectName makes this constructor throw, and the catch wraps the
    		// error in MBeanException.
    		tmp = new ObjectName(this.objectName);
        // Builds the name of the owning EJB module from this bean's key properties.
        // SAP_ITSAMJ2eeEJBModule.Name fills name and the module name key.
        // SAP_ITSAMJ2eeApplication.Name fills J2EEApplication, the module SystemName and the
        // application name. SAP_ITSAMJ2eeCluster.Name fills J2EEServer and the cluster name. A key
        // that is absent from objectName is concatenated as the text null.
        return new ObjectName(":version=1.0,SAP_ITSAMJ2eeCluster.CreationClassName=SAP_ITSAMJ2eeCluster,j2eeType=EJBModule,SAP_ITSAMJ2eeEJBModule.SystemCreationClassName=SAP_ITSAMJ2eeApplication,type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication.SAP_ITSAMJ2eeEJBModule,SAP_ITSAMJ2eeApplication.CreationClassName=SAP_ITSAMJ2eeApplication,SAP_ITSAMJ2eeEJBModule.CreationClassName=SAP_ITSAMJ2eeEJBModule,cimclass=SAP_ITSAMJ2eeEJBModule,name=" + tmp.getKeyProperty("SAP_ITSAMJ2eeEJBModule.Name") + ",SAP_ITSAMJ2eeEJBModule.Name=" + tmp.getKeyProperty("SAP_ITSAMJ2eeEJBModule.Name") + ",J2EEApplication=" + tmp.getKeyProperty("SAP_ITSAMJ2eeApplication.Name") + ",SAP_ITSAMJ2eeEJBModule.SystemName=" + tmp.getKeyProperty("SAP_ITSAMJ2eeApplication.Name") + ",SAP_ITSAMJ2eeApplication.Name=" + tmp.getKeyProperty("SAP_ITSAMJ2eeApplication.Name") + ",J2EEServer=" + tmp.getKeyProperty("SAP_ITSAMJ2eeCluster.Name") + ",SAP_ITSAMJ2eeCluster.Name=" + tmp.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
      }
      catch(Exception e)
      {
        throw new MBeanException(e);
      }
    }
    // Any other name, including an unknown one, is resolved by the superclass.
    return super.getAttribute(attributeName);
  }
  /**************************************************************************************************/
	
	
}
