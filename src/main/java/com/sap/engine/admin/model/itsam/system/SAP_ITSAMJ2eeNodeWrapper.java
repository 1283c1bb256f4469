package com.sap.engine.admin.model.itsam.system;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;
import com.sap.engine.admin.model.itsam.cd.SAP_ITSAMJ2eeProperties;

import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeNode}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeNodeWrapper extends ITSAMDynamicWrapper {

	/** The managed object, for the subclasses that add attributes of its implementation. */
	protected final SAP_ITSAMJ2eeNode mbean;

	public SAP_ITSAMJ2eeNodeWrapper(SAP_ITSAMJ2eeNode sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeNode.class);
		this.mbean = sourceMBean;
	}

	/** The properties (SystemProperties, JVMProperties) a node's MBean gave as composite data; null for null. */
	public static SAP_ITSAMJ2eeProperties getSAP_ITSAMJ2eePropertiesForCData(CompositeData data) throws ReflectionException {
		return (SAP_ITSAMJ2eeProperties) fromOpenData(data, SAP_ITSAMJ2eeProperties.class);
	}

	public SAP_ITSAMJ2eeNode getManagedObject() {
		return (SAP_ITSAMJ2eeNode) super.getManagedObject();
	}
}
