/*
 * Presents a JCA managed connection factory adapter as an MBean with four added read-only
 * attributes on top of the wrapper superclass's own. getMBeanInfo lists objectName,
 * stateManageable, statisticsProvider and eventProvider ahead of the inherited attributes.
 * getAttribute answers those and Name itself, and passes other names to the superclass.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

import com.sap.engine.admin.model.ITSAMManagedObject;

import javax.management.AttributeNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;

public class SAP_ITSAMJ2eeJCAManagedConnectionFactoryWrapperAdapter extends
		SAP_ITSAMJ2eeJCAManagedConnectionFactoryWrapper implements
		ITSAMManagedObject {

	/**
	 * Stays null until setObjectName stores a value; both getObjectName and the objectName
	 * attribute read it.
	 */
	private String objectName = null;

	public SAP_ITSAMJ2eeJCAManagedConnectionFactoryWrapperAdapter(
			SAP_ITSAMJ2eeJCAManagedConnectionFactory_Adapter mbean) {
		super(mbean);
	}

	public String getInternalName() {
		return ((SAP_ITSAMJ2eeJCAManagedConnectionFactory_Adapter) getManagedObject())
				.getInternalName();
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String name) {
		objectName = name;
	}

	/**
	 * Returns a fresh MBeanInfo whose first four slots hold the added attributes, with the
	 * inherited ones copied after them. Two inherited attributes give six entries, the inherited
	 * ones at indexes 4 and 5.
	 */
	public MBeanInfo getMBeanInfo() {
		MBeanInfo info = super.getMBeanInfo();
		MBeanAttributeInfo[] attr = info.getAttributes();
		MBeanAttributeInfo[] newAttr;
		if (attr == null) {
			newAttr = new MBeanAttributeInfo[4];
		} else {
			newAttr = new MBeanAttributeInfo[attr.length + 4];
			System.arraycopy(attr, 0, newAttr, 4, attr.length);
		}
		// Each added attribute is readable, not writable and not an is-getter.
		newAttr[0] = new MBeanAttributeInfo("objectName", "java.lang.String", "", true, //$JL-SERIAL$
				false, false);
		newAttr[1] = new MBeanAttributeInfo("stateManageable", "boolean", "", //$JL-SERIAL$
				true, false, false);
		newAttr[2] = new MBeanAttributeInfo("statisticsProvider", "boolean", //$JL-SERIAL$
				"", true, false, false);
		newAttr[3] = new MBeanAttributeInfo("eventProvider", "boolean", "", true, //$JL-SERIAL$
				false, false);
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
		// Exact, case-sensitive matching. Each branch casts getManagedObject to the managed
		// connection factory adapter and throws ClassCastException if it is anything else.
		if (attributeName.equals("objectName")) {
			return objectName;
		} else if (attributeName.equals("Name")) {
			// Name resolves through the adapter's element name, which is its instance ID.
			return ((SAP_ITSAMJ2eeJCAManagedConnectionFactory_Adapter) getManagedObject()).getElementName();
		} else if (attributeName.equals("stateManageable")) {
			return new Boolean(
					((SAP_ITSAMJ2eeJCAManagedConnectionFactory_Adapter) getManagedObject())
							.isstateManageable());
		} else if (attributeName.equals("statisticsProvider")) {
			return new Boolean(
					((SAP_ITSAMJ2eeJCAManagedConnectionFactory_Adapter) getManagedObject())
							.isstatisticsProvider());
		} else if (attributeName.equals("eventProvider")) {
			return new Boolean(
					((SAP_ITSAMJ2eeJCAManagedConnectionFactory_Adapter) getManagedObject())
							.iseventProvider());
		}
		// Unmatched names, including unknown ones, are left to the superclass to resolve.
		return super.getAttribute(attributeName);
	}
}
