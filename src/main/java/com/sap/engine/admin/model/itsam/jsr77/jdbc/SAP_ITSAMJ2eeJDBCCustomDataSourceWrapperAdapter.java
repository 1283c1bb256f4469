/*
 * Exposes a JDBC custom data source model object as a JMX MBean and adds five read-only attributes
 * ahead of the inherited ones. getMBeanInfo advertises objectName, stateManageable,
 * statisticsProvider, eventProvider and jdbcDriver. getAttribute answers those names and Name from
 * the local field or from the wrapped managed object, cast to
 * SAP_ITSAMJ2eeJDBCCustomDataSource_Adapter. Anything else goes to the superclass. objectName
 * reads null until setObjectName is called.
 */
package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import com.sap.engine.admin.model.ITSAMManagedObject;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

public class SAP_ITSAMJ2eeJDBCCustomDataSourceWrapperAdapter extends SAP_ITSAMJ2eeJDBCCustomDataSourceWrapper implements ITSAMManagedObject {

	/**
	 * Returned for "objectName"; it is filled only by setObjectName.
	 */
	private String objectName = null; 

  public SAP_ITSAMJ2eeJDBCCustomDataSourceWrapperAdapter(SAP_ITSAMJ2eeJDBCCustomDataSource_Adapter mbean) {
 	super(mbean);	
  } 

  public String getInternalName() {
  	// The cast assumes the managed object is the SAP_ITSAMJ2eeJDBCCustomDataSource_Adapter given
  	// to the constructor.
  	return ((SAP_ITSAMJ2eeJDBCCustomDataSource_Adapter) getManagedObject()).getInternalName();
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
			newAttr = new MBeanAttributeInfo[5];
		} else {
			newAttr = new MBeanAttributeInfo[attr.length+5];	
			// Inherited attributes start at index 5; with 2 inherited attributes the new array has
			// 7 entries.
			System.arraycopy(attr, 0, newAttr, 5, attr.length);
		}
		newAttr[0] = new MBeanAttributeInfo("objectName", "java.lang.String", "", true, false, false);
		newAttr[1] = new MBeanAttributeInfo("stateManageable", "boolean", "", true, false, false);
		newAttr[2] = new MBeanAttributeInfo("statisticsProvider", "boolean", "", true, false, false);
		newAttr[3] = new MBeanAttributeInfo("eventProvider", "boolean", "", true, false, false);
		// Slot 4 carries jdbcDriver here, where the resource adapter wrapper lists jcaResource.
		newAttr[4] = new MBeanAttributeInfo("jdbcDriver", "java.lang.String", "", true, false, false); 
		// The MBeanInfo is rebuilt around the extended attribute array, and every other part is
		// copied over.
		info = new MBeanInfo(info.getClassName(),info.getDescription(),newAttr, info.getConstructors(),info.getOperations(),info.getNotifications());
		return info;
	}

	public Object getAttribute(String name) throws AttributeNotFoundException, MBeanException, ReflectionException {
		if (name == null) throw new RuntimeOperationsException(new IllegalArgumentException("Attribute name cannot be null"), "Cannot invoke a getter of SAP_ITSAMJ2eeJMSConnectionFactory with null attribute name");
		if (name.equals("objectName")) {
			return objectName; 
		} 
		if (name.equals("Name")) {
			// "Name" is answered with the instance ID that the adapter derives from its full name.
			return ((SAP_ITSAMJ2eeJDBCCustomDataSource_Adapter) getManagedObject()).getElementName();
		} 
		if (name.equals("stateManageable")) {
			return new Boolean(((SAP_ITSAMJ2eeJDBCCustomDataSource_Adapter) getManagedObject()).isstateManageable());
		}
		if (name.equals("statisticsProvider")) {
			return new Boolean(((SAP_ITSAMJ2eeJDBCCustomDataSource_Adapter) getManagedObject()).isstatisticsProvider());
		}
		if (name.equals("eventProvider")) {
			return new Boolean(((SAP_ITSAMJ2eeJDBCCustomDataSource_Adapter) getManagedObject()).iseventProvider());
		}
		if (name.equals("jdbcDriver")) {
			// The adapter builds this string from the antecedent driver ObjectName's toString().
			return ((SAP_ITSAMJ2eeJDBCCustomDataSource_Adapter) getManagedObject()).getJDBCDriver();
		}
		// Unmatched names, including the inherited attributes, are resolved by the superclass.
		return super.getAttribute(name);
	}

}
