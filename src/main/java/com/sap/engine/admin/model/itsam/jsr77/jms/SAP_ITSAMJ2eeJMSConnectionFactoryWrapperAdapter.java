/*
 * Wraps a JMS connection factory adapter for JMX, adding an object name held here and four
 * read-only attributes in front of those the base wrapper describes. getMBeanInfo prepends
 * objectName, stateManageable, statisticsProvider and eventProvider to the inherited attribute
 * list, and getAttribute answers these plus Name itself before passing any other name on to the
 * base class. The casts assume getManagedObject returns the adapter passed to the constructor.
 */
package com.sap.engine.admin.model.itsam.jsr77.jms;

import com.sap.engine.admin.model.ITSAMManagedObject;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

public class SAP_ITSAMJ2eeJMSConnectionFactoryWrapperAdapter extends SAP_ITSAMJ2eeJMSConnectionFactoryWrapper implements ITSAMManagedObject {

	/**
	 * Set from outside through setObjectName and null until then; it is returned as is by both
	 * getObjectName and the objectName attribute.
	 */
	private String objectName = null;

    public SAP_ITSAMJ2eeJMSConnectionFactoryWrapperAdapter(SAP_ITSAMJ2eeJMSConnectionFactory_Adapter mbean) {
        super(mbean);
    }

    public String getInternalName() {
        return ((SAP_ITSAMJ2eeJMSConnectionFactory_Adapter) getManagedObject()).getInternalName();
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String name) {
        this.objectName = name;
    }	
    
    public MBeanInfo getMBeanInfo() {
		MBeanInfo info = super.getMBeanInfo();
		MBeanAttributeInfo[] attr = info.getAttributes(); 
		MBeanAttributeInfo[] newAttr;
		if (attr == null) {
			newAttr = new MBeanAttributeInfo[4];
		}
		else {			
			newAttr = new MBeanAttributeInfo[attr.length + 4];
			// Copies the inherited attributes to indexes 4 onward, leaving 0 to 3 for the added
			// ones; with 6 inherited entries the new array has 10.
			System.arraycopy(attr, 0, newAttr, 4, attr.length);
		}
        newAttr[0] = new MBeanAttributeInfo("objectName", "java.lang.String", "", true, false, false);
        newAttr[1] = new MBeanAttributeInfo("stateManageable", "boolean", "", true, false, false);
        newAttr[2] = new MBeanAttributeInfo("statisticsProvider", "boolean", "", true, false, false);
        newAttr[3] = new MBeanAttributeInfo("eventProvider", "boolean", "", true, false, false);
		// MBeanInfo is rebuilt rather than modified, keeping the inherited class name,
		// description, constructors, operations and notifications.
		info = new MBeanInfo( info.getClassName(), info.getDescription(), newAttr, info.getConstructors(), info.getOperations(), info.getNotifications() );
		return info;
	}
    
    public Object getAttribute(java.lang.String attributeName) throws AttributeNotFoundException, MBeanException, ReflectionException {
        if (attributeName == null) {
        	throw new RuntimeOperationsException(new IllegalArgumentException(
                    "Attribute name cannot be null"), "Cannot invoke a getter of SAP_ITSAMJ2eeJMSConnectionFactory with null attribute name");
        }
		if (attributeName.equals("objectName")) {
      		return objectName;			
        }
		else
			if (attributeName.equals("Name")) {
				// Name is answered with the element name, which the adapter takes from the
				// instance ID, that is, the factory name.
				return ((SAP_ITSAMJ2eeJMSConnectionFactory_Adapter)getManagedObject()).getElementName();
			}
			else
				if (attributeName.equals("stateManageable")) {
					return new Boolean(((SAP_ITSAMJ2eeJMSConnectionFactory_Adapter)getManagedObject()).isstateManageable());
				}
				else				
					if (attributeName.equals("statisticsProvider")) {
						return new Boolean(((SAP_ITSAMJ2eeJMSConnectionFactory_Adapter)getManagedObject()).isstatisticsProvider());
					}				
					else					
						if (attributeName.equals("eventProvider")) {
							return new Boolean(((SAP_ITSAMJ2eeJMSConnectionFactory_Adapter)getManagedObject()).iseventProvider());
						}
						else 
							return super.getAttribute(attributeName);
    }		
    
}
