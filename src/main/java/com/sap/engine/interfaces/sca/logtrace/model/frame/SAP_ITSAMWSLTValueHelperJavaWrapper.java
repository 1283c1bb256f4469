package com.sap.engine.interfaces.sca.logtrace.model.frame;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;

/**
 * Dynamic MBean wrapper for the MBean {@link SAP_ITSAMWSLTValueHelperJava}: its getters are the attributes, its other
 * methods the operations; the model classes pass as composite data.
 */
public class SAP_ITSAMWSLTValueHelperJavaWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMWSLTValueHelperJavaWrapper(SAP_ITSAMWSLTValueHelperJava sourceMBean) {
		super(sourceMBean, SAP_ITSAMWSLTValueHelperJava.class);
	}

	public SAP_ITSAMWSLTValueHelperJava getManagedObject() {
		return (SAP_ITSAMWSLTValueHelperJava) super.getManagedObject();
	}
}
