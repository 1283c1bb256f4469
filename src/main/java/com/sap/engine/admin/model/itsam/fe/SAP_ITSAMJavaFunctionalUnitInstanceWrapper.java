package com.sap.engine.admin.model.itsam.fe;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;
import com.sap.engine.admin.model.itsam.fe.cd.SAP_ITSAMJavaComponentRuntimeStatus;

import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.fe.SAP_ITSAMJavaFunctionalUnitInstance}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJavaFunctionalUnitInstanceWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJavaFunctionalUnitInstanceWrapper(SAP_ITSAMJavaFunctionalUnitInstance sourceMBean) {
		super(sourceMBean, SAP_ITSAMJavaFunctionalUnitInstance.class);
	}

	/** The RuntimeStatus attribute of an instance's MBean, given as composite data; null for null. */
	public static SAP_ITSAMJavaComponentRuntimeStatus getSAP_ITSAMJavaComponentRuntimeStatusForCData(CompositeData data) throws ReflectionException {
		return (SAP_ITSAMJavaComponentRuntimeStatus) fromOpenData(data, SAP_ITSAMJavaComponentRuntimeStatus.class);
	}

	public SAP_ITSAMJavaFunctionalUnitInstance getManagedObject() {
		return (SAP_ITSAMJavaFunctionalUnitInstance) super.getManagedObject();
	}
}
