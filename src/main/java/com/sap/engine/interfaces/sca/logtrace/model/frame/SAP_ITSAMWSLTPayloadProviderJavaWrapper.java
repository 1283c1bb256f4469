package com.sap.engine.interfaces.sca.logtrace.model.frame;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link SAP_ITSAMWSLTPayloadProviderJava}: its getters are the attributes, its other
 * methods the operations; the model classes pass as composite data.
 */
public class SAP_ITSAMWSLTPayloadProviderJavaWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMWSLTPayloadProviderJavaWrapper(SAP_ITSAMWSLTPayloadProviderJava sourceMBean) {
		super(sourceMBean, SAP_ITSAMWSLTPayloadProviderJava.class);
	}

	public SAP_ITSAMWSLTPayloadProviderJava getManagedObject() {
		return (SAP_ITSAMWSLTPayloadProviderJava) super.getManagedObject();
	}
}
