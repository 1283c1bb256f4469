/*
 * Exposes the JDBC management service adapter as a managed bean, adding five read-only attributes
 * ahead of the parent wrapper's descriptor list. getAttribute answers these before deferring to
 * the parent. Besides the three provider flags and the object name held here, it publishes
 * jdbcDataSources as a string array taken from the adapter, which in the adapter shown is null.
 * objectName reads as null until setObjectName is called.
 */
package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import com.sap.engine.admin.model.ITSAMManagedObject;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

public class SAP_ITSAMJ2eeJDBCManagementServiceWrapperAdapter
  extends SAP_ITSAMJ2eeJDBCManagementServiceWrapper
  implements ITSAMManagedObject
{
	private String objectName = null;
    
    public SAP_ITSAMJ2eeJDBCManagementServiceWrapperAdapter(SAP_ITSAMJ2eeJDBCManagementService_Adapter mbean)
    {
    	super(mbean);
    }
        
    public String getInternalName()
    {
        return ((SAP_ITSAMJ2eeJDBCManagementService_Adapter)getManagedObject()).getInternalName();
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
		// With no inherited attributes, the array holds just the five added ones. With two
		// inherited attributes it has seven, and the inherited pair lands at indexes 5 and 6.
		if (attr == null)
		{
			newAttr = new MBeanAttributeInfo[5];
		}
		else
		{
			newAttr = new MBeanAttributeInfo[5+attr.length];
			System.arraycopy(attr, 0, newAttr, 5, attr.length);
		}
		newAttr[0] = new MBeanAttributeInfo("objectName", "java.lang.String", "", true, false, false);
		newAttr[1] = new MBeanAttributeInfo("stateManageable", "boolean", "", true, false, false);
		newAttr[2] = new MBeanAttributeInfo("statisticsProvider", "boolean", "", true, false, false);
		newAttr[3] = new MBeanAttributeInfo("eventProvider", "boolean", "", true, false, false);
		// The type string is the JVM binary name for String[], matching the array that
		// getAttribute returns for this attribute.
		newAttr[4] = new MBeanAttributeInfo("jdbcDataSources", "[Ljava.lang.String;", "", true, false, false);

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
        // A null name is rejected with a RuntimeOperationsException wrapping an
        // IllegalArgumentException, an unchecked exception not listed in the throws clause.
        if (attributeName == null)
        {
            throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"), 
        	"Cannot invoke a getter of SAP_ITSAMJ2eeJMSConnectionFactory with null attribute name");
        }
 
		if (attributeName.equals("objectName")) 
		{
			return this.objectName;
		} 
		else
		if (attributeName.equals("Name")) 
		{
			return ((SAP_ITSAMJ2eeJDBCManagementService_Adapter)getManagedObject()).getElementName();
		} else

		if (attributeName.equals("stateManageable")) 
		{
			return new Boolean(((SAP_ITSAMJ2eeJDBCManagementService_Adapter)getManagedObject()).isstateManageable());
		} 
		else
		if (attributeName.equals("statisticsProvider")) 
		{
			return new Boolean(((SAP_ITSAMJ2eeJDBCManagementService_Adapter)getManagedObject()).isstatisticsProvider());
		} 
		else
		if (attributeName.equals("eventProvider")) 
		{
			return new Boolean(((SAP_ITSAMJ2eeJDBCManagementService_Adapter)getManagedObject()).iseventProvider());
		} 
		else
		if (attributeName.equals("jdbcDataSources")) 
		{
			// The value is whatever the adapter returns, null in the adapter shown. Unrecognized
			// names continue to the parent's getAttribute below.
			return ((SAP_ITSAMJ2eeJDBCManagementService_Adapter)getManagedObject()).getJDBCDataSources();
		} 
		else
		return super.getAttribute(attributeName);
    }
}
