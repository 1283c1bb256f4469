package com.sap.engine.services.scheduler.runtime.mbean;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link SAP_ITSAMJavaScheduler}: its getters are the
 * attributes, its other methods the operations; its data classes pass as composite data.
 */
public class SAP_ITSAMJavaSchedulerWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJavaSchedulerWrapper(SAP_ITSAMJavaScheduler sourceMBean) {
		super(sourceMBean, SAP_ITSAMJavaScheduler.class);
	}

	public SAP_ITSAMJavaScheduler getManagedObject() {
		return (SAP_ITSAMJavaScheduler) super.getManagedObject();
	}
}
