/*
 * Exposes a resource adapter model object as a JMX MBean and adds five read-only attributes in
 * front of the ones the superclass describes. getMBeanInfo advertises objectName, stateManageable,
 * statisticsProvider, eventProvider and jcaResource. getAttribute answers those names, plus Name
 * and SystemName, either from the local objectName field or by casting the wrapped managed object
 * to SAP_ITSAMJ2eeResourceAdapter_Adapter. Every other name falls through to the superclass.
 * objectName is only filled through setObjectName, so it reads null until that call.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

import com.sap.engine.admin.model.ITSAMManagedObject;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

public class SAP_ITSAMJ2eeResourceAdapterWrapperAdapter extends SAP_ITSAMJ2eeResourceAdapterWrapper implements ITSAMManagedObject {

	/**
	 * Returned for both "objectName" and "SystemName"; it stays null until setObjectName is
	 * called.
	 */
	private String objectName = null; 

  public SAP_ITSAMJ2eeResourceAdapterWrapperAdapter(SAP_ITSAMJ2eeResourceAdapter_Adapter mbean) {
 	super(mbean);	
  } 

  public String getInternalName() {
  	// The cast assumes getManagedObject hands back the SAP_ITSAMJ2eeResourceAdapter_Adapter passed
  	// to the constructor.
  	return ((SAP_ITSAMJ2eeResourceAdapter_Adapter) getManagedObject()).getInternalName();
  }

  public String getObjectName() {
  	return objectName; 
  }
  
  public void setObjectName(java.lang.String name) {
  	objectName = name; 
  }
 
	public MBeanInfo getMBeanInfo() {
		MBeanInfo info = super.getMBeanInfo();
		MBeanAttributeInfo[] attr = info.getAttributes();
		MBeanAttributeInfo[] newAttr;
		if (attr==null) {
			// With no inherited attributes, the array holds only the five added entries.
			newAttr = new MBeanAttributeInfo[5];
		} else {
			newAttr = new MBeanAttributeInfo[attr.length+5];	
			// Inherited attributes are shifted to start at index 5, which leaves slots 0 to 4 for
			// the added ones; with 3 inherited attributes the array has 8 entries, and the
			// inherited ones sit at 5 to 7.
			System.arraycopy(attr, 0, newAttr, 5, attr.length);
		}
		newAttr[0] = new MBeanAttributeInfo("objectName", "java.lang.String", "", true, false, false);
		newAttr[1] = new MBeanAttributeInfo("stateManageable", "boolean", "", true, false, false);
		newAttr[2] = new MBeanAttributeInfo("statisticsProvider", "boolean", "", true, false, false);
		newAttr[3] = new MBeanAttributeInfo("eventProvider", "boolean", "", true, false, false);
		newAttr[4] = new MBeanAttributeInfo("jcaResource", "java.lang.String", "", true, false, false); 
		// A new MBeanInfo is built to carry the extended attribute array; class name, description,
		// constructors, operations and notifications are copied from the inherited info.
		info = new MBeanInfo(info.getClassName(),info.getDescription(),newAttr, info.getConstructors(),info.getOperations(),info.getNotifications());
		return info;
	}
    

	public Object getAttribute(String name) throws AttributeNotFoundException, MBeanException, ReflectionException {
		// A null name is rejected with the unchecked RuntimeOperationsException before any equals
		// call can fail on it.
		if (name == null) throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"), "Cannot invoke a getter of SAP_ITSAMJ2eeJMSConnectionFactory with null attribute name");
		if (name.equals("objectName")) {
			return objectName; 
		}
		// "Name" returns the shortened element name, not the full internal name, and the
		// superclass is never asked for it.
		if (name.equals("Name")) {
			return ((SAP_ITSAMJ2eeResourceAdapter_Adapter) getManagedObject()).getElementName();
		}
		if (name.equals("stateManageable")) {
			return new Boolean(((SAP_ITSAMJ2eeResourceAdapter_Adapter) getManagedObject()).isstateManageable());
		}
		if (name.equals("statisticsProvider")) {
			return new Boolean(((SAP_ITSAMJ2eeResourceAdapter_Adapter) getManagedObject()).isstatisticsProvider());
		}
		if (name.equals("eventProvider")) {
			return new Boolean(((SAP_ITSAMJ2eeResourceAdapter_Adapter) getManagedObject()).iseventProvider());
		}
		if (name.equals("jcaResource")) {
			return ((SAP_ITSAMJ2eeResourceAdapter_Adapter) getManagedObject()).getJCAResource();
		}
		if (name.equals("SystemName")) {
			return objectName; 
		}
		// Names not matched above, including the inherited attributes, are resolved by the
		// superclass.
		return super.getAttribute(name);
	}

}
