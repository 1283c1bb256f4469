package com.sap.engine.interfaces.sca.logtrace.model.frame;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link SAP_ITSAMWSLTCallDataProviderJava}: its getters are the attributes, its other
 * methods the operations; the model classes pass as composite data.
 */
public class SAP_ITSAMWSLTCallDataProviderJavaWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMWSLTCallDataProviderJavaWrapper(SAP_ITSAMWSLTCallDataProviderJava sourceMBean) {
		super(sourceMBean, SAP_ITSAMWSLTCallDataProviderJava.class);
	}

	public SAP_ITSAMWSLTCallDataProviderJava getManagedObject() {
		return (SAP_ITSAMWSLTCallDataProviderJava) super.getManagedObject();
	}
}
