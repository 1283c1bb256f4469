/*
 * Wraps a driver adapter as a managed bean and adds four read-only attributes ahead of whatever
 * the parent wrapper describes. getMBeanInfo puts the four new descriptors first. getAttribute
 * answers those four names, plus Name, itself and hands any other name to the parent. The object
 * name is held only in this wrapper and reads as null until setObjectName is called.
 */
package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import com.sap.engine.admin.model.ITSAMManagedObject;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

public class SAP_ITSAMJ2eeJDBCDriverWrapperAdapter
  extends SAP_ITSAMJ2eeJDBCDriverWrapper
  implements ITSAMManagedObject
{
	private String objectName = null;
    
    public SAP_ITSAMJ2eeJDBCDriverWrapperAdapter(SAP_ITSAMJ2eeJDBCDriver_Adapter mbean)
    {
    	super(mbean);
    }
        
    public String getInternalName()
    {
        return ((SAP_ITSAMJ2eeJDBCDriver_Adapter)getManagedObject()).getInternalName();
    }
    
    public String getObjectName()
    {
    	return this.objectName;
    }

    public void setObjectName(String name)
    {
    	this.objectName = name;
    }
    
    public MBeanInfo getMBeanInfo()
    {
		MBeanInfo info = super.getMBeanInfo();
		MBeanAttributeInfo[] attr = info.getAttributes();
		MBeanAttributeInfo[] newAttr = null;
		// A null attribute array from the parent yields exactly the four added entries. Otherwise,
		// three inherited attributes, for example, give an array of seven, with the inherited ones
		// copied into slots 4 to 6.
		if (attr == null)
		{
			newAttr = new MBeanAttributeInfo[4];
		}
		else
		{
			newAttr = new MBeanAttributeInfo[4+attr.length];
			System.arraycopy(attr, 0, newAttr, 4, attr.length);
		}
		// Each added attribute is readable, not writable and not reported as an is-getter.
		newAttr[0] = new MBeanAttributeInfo("objectName", "java.lang.String", "", true, false, false);
		newAttr[1] = new MBeanAttributeInfo("stateManageable", "boolean", "", true, false, false);
		newAttr[2] = new MBeanAttributeInfo("statisticsProvider", "boolean", "", true, false, false);
		newAttr[3] = new MBeanAttributeInfo("eventProvider", "boolean", "", true, false, false);

		return new javax.management.MBeanInfo(
		  info.getClassName(),
		  info.getDescription(), 
 		  newAttr,
		  info.getConstructors(),
		  info.getOperations(),
		  info.getNotifications());		
    }

    public Object getAttribute(java.lang.String attributeName) 
	throws AttributeNotFoundException, MBeanException, ReflectionException
    {
        if (attributeName == null)
        {
            throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"), 
        	"Cannot invoke a getter of SAP_ITSAMJ2eeJMSConnectionFactory with null attribute name");
        }
 
		// Names are matched case-sensitively with equals, so only these exact spellings are
		// handled here.
		if (attributeName.equals("objectName")) 
		{
			return this.objectName;
		} 
		else
		if (attributeName.equals("Name")) 
		{
			// Name is answered with the element name, which the adapter derives from the instance
			// ID instead of returning the full getName value.
			return ((SAP_ITSAMJ2eeJDBCDriver_Adapter)getManagedObject()).getElementName();
		} else

		if (attributeName.equals("stateManageable")) 
		{
			return new Boolean(((SAP_ITSAMJ2eeJDBCDriver_Adapter)getManagedObject()).isstateManageable());
		} 
		else
		if (attributeName.equals("statisticsProvider")) 
		{
			return new Boolean(((SAP_ITSAMJ2eeJDBCDriver_Adapter)getManagedObject()).isstatisticsProvider());
		} 
		else
		if (attributeName.equals("eventProvider")) 
		{
			return new Boolean(((SAP_ITSAMJ2eeJDBCDriver_Adapter)getManagedObject()).iseventProvider());
		} 
		else
		return super.getAttribute(attributeName);
    }
}
