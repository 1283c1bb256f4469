/*
 * Presents a JCA connection factory adapter as an MBean whose metadata and attribute reads add
 * five read-only attributes on top of those the wrapper superclass supplies. getMBeanInfo lists
 * the added attributes ahead of the inherited ones. getAttribute answers those names, plus Name,
 * itself and hands every other name to the superclass.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

import com.sap.engine.admin.model.ITSAMManagedObject;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

public class SAP_ITSAMJ2eeJCAConnectionFactoryWrapperAdapter extends
		SAP_ITSAMJ2eeJCAConnectionFactoryWrapper implements ITSAMManagedObject {

	/**
	 * Stays null until setObjectName is called; getObjectName and the objectName attribute both
	 * return this field.
	 */
	private String objectName = null;

	public SAP_ITSAMJ2eeJCAConnectionFactoryWrapperAdapter(
			SAP_ITSAMJ2eeJCAConnectionFactory_Adapter mbean) {
		super(mbean);
	}

	public String getInternalName() {
		return ((SAP_ITSAMJ2eeJCAConnectionFactory_Adapter) getManagedObject())
				.getInternalName();
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String name) {
		objectName = name;
	}

	/**
	 * Builds a new MBeanInfo instead of altering the inherited one. Slots 0 to 4 hold the added
	 * attributes and the inherited ones are copied after them, so three inherited attributes give
	 * an array of eight with the inherited ones at 5 to 7. The other parts of the inherited info
	 * are carried over unchanged.
	 */
	public MBeanInfo getMBeanInfo() {
		MBeanInfo info = super.getMBeanInfo();
		MBeanAttributeInfo[] attr = info.getAttributes();
		MBeanAttributeInfo[] newAttr;
		if (attr == null) {
			newAttr = new MBeanAttributeInfo[5];
		} else {
			newAttr = new MBeanAttributeInfo[attr.length + 5];
			System.arraycopy(attr, 0, newAttr, 5, attr.length);
		}
		// Each added attribute is readable, not writable and not an is-getter, following the last
		// three constructor arguments.
		newAttr[0] = new MBeanAttributeInfo("objectName", "java.lang.String", "", true, //$JL-SERIAL$
				false, false);
		newAttr[1] = new MBeanAttributeInfo("stateManageable", "boolean", "", //$JL-SERIAL$
				true, false, false);
		newAttr[2] = new MBeanAttributeInfo("statisticsProvider", "boolean", //$JL-SERIAL$
				"", true, false, false);
		newAttr[3] = new MBeanAttributeInfo("eventProvider", "boolean", "", true, //$JL-SERIAL$
				false, false);
		newAttr[4] = new MBeanAttributeInfo("managedConnectionFactory",
				"java.lang.String", "", true, false, false); //$JL-SERIAL$
		return new MBeanInfo(info.getClassName(), info.getDescription(),
				newAttr, info.getConstructors(), info.getOperations(), info
						.getNotifications());
	}

	public Object getAttribute(String attributeName)
			throws AttributeNotFoundException, MBeanException,
			ReflectionException {
		/* Check attributeName is not null to avoid NullPointerException later on */
		if (attributeName == null) {
			throw new RuntimeOperationsException(new IllegalArgumentException(
					"Attribute name cannot be null"),
					"Cannot invoke a getter of " + "SAP_ITSAMJ2eeJMSConnectionFactory" + " with null attribute name");
		}
		// Names are matched with exact, case-sensitive equals, and each branch assumes
		// getManagedObject returns the connection factory adapter. Otherwise the cast throws
		// ClassCastException.
		if (attributeName.equals("objectName")) {
			return objectName;
		} else if (attributeName.equals("Name")) {
			// Name comes from the adapter's element name, which the adapter derives from its
			// instance ID.
			return ((SAP_ITSAMJ2eeJCAConnectionFactory_Adapter) getManagedObject()).getElementName();
		} else if (attributeName.equals("stateManageable")) {
			return new Boolean(
					((SAP_ITSAMJ2eeJCAConnectionFactory_Adapter) getManagedObject()).isstateManageable());
		} else if (attributeName.equals("statisticsProvider")) {
			return new Boolean(
					((SAP_ITSAMJ2eeJCAConnectionFactory_Adapter) getManagedObject()).isstatisticsProvider());
		} else if (attributeName.equals("eventProvider")) {
			return new Boolean(
					((SAP_ITSAMJ2eeJCAConnectionFactory_Adapter) getManagedObject()).iseventProvider());
		} else if (attributeName.equals("managedConnectionFactory")) {
			return ((SAP_ITSAMJ2eeJCAConnectionFactory_Adapter) getManagedObject()).getManagedConnectionFactory();
		}
		// Any name not matched above, unknown ones included, is left to the superclass.
		return super.getAttribute(attributeName);
	}
}
