/*
 * Exposes a system data source adapter as a managed bean, listing five added read-only attributes
 * ahead of the parent wrapper's own. getAttribute answers these before delegating to the parent.
 * The added set matches the management service wrapper's, except that jdbcDriver, a single String
 * taken from the adapter, replaces the data source list. objectName lives in this wrapper and
 * reads as null until setObjectName runs.
 */
package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import com.sap.engine.admin.model.ITSAMManagedObject;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

public class SAP_ITSAMJ2eeJDBCSystemDataSourceWrapperAdapter
  extends SAP_ITSAMJ2eeJDBCSystemDataSourceWrapper
  implements ITSAMManagedObject
{
	private String objectName = null;
    
    public SAP_ITSAMJ2eeJDBCSystemDataSourceWrapperAdapter(SAP_ITSAMJ2eeJDBCSystemDataSource_Adapter mbean)
    {
    	super(mbean);
    }
        
    public String getInternalName()
    {
        return ((SAP_ITSAMJ2eeJDBCSystemDataSource_Adapter)getManagedObject()).getInternalName();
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
		// Five slots are reserved up front, so with four inherited attributes the array has nine
		// entries and the inherited ones occupy indexes 5 to 8.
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
		newAttr[4] = new MBeanAttributeInfo("jdbcDriver", "java.lang.String", "", true, false, false);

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
        // A null name is refused with an unchecked RuntimeOperationsException before any lookup.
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
			// Name is answered from the adapter's getElementName, not its getName.
			return ((SAP_ITSAMJ2eeJDBCSystemDataSource_Adapter)getManagedObject()).getElementName();
		} else

		if (attributeName.equals("stateManageable")) 
		{
			// The primitive flags are boxed into Boolean objects because getAttribute must return
			// an Object.
			return new Boolean(((SAP_ITSAMJ2eeJDBCSystemDataSource_Adapter)getManagedObject()).isstateManageable());
		} 
		else
		if (attributeName.equals("statisticsProvider")) 
		{
			return new Boolean(((SAP_ITSAMJ2eeJDBCSystemDataSource_Adapter)getManagedObject()).isstatisticsProvider());
		} 
		else
		if (attributeName.equals("eventProvider")) 
		{
			return new Boolean(((SAP_ITSAMJ2eeJDBCSystemDataSource_Adapter)getManagedObject()).iseventProvider());
		} 
		else
		if (attributeName.equals("jdbcDriver")) 
		{
			// Any name not matched above, including differently cased spellings, is passed
			// unchanged to the parent's getAttribute.
			return ((SAP_ITSAMJ2eeJDBCSystemDataSource_Adapter)getManagedObject()).getJDBCDriver();
		} 
		else
		return super.getAttribute(attributeName);
    }
}
