package com.sap.engine.admin.model.itsam.system;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeCluster}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJ2eeClusterWrapper extends ITSAMDynamicWrapper {

	/** The managed object, for the subclasses that add attributes of its implementation. */
	protected final SAP_ITSAMJ2eeCluster mbean;

	public SAP_ITSAMJ2eeClusterWrapper(SAP_ITSAMJ2eeCluster sourceMBean) {
		super(sourceMBean, SAP_ITSAMJ2eeCluster.class);
		this.mbean = sourceMBean;
	}

	public SAP_ITSAMJ2eeCluster getManagedObject() {
		return (SAP_ITSAMJ2eeCluster) super.getManagedObject();
	}
}
