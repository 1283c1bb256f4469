package com.sap.engine.admin.model.itsam.fe;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;
import com.sap.engine.admin.model.itsam.fe.cd.SAP_ITSAMJavaComponentRuntimeStatus;

import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.fe.SAP_ITSAMJavaFunctionalUnitManagementService}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJavaFunctionalUnitManagementServiceWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJavaFunctionalUnitManagementServiceWrapper(SAP_ITSAMJavaFunctionalUnitManagementService sourceMBean) {
		super(sourceMBean, SAP_ITSAMJavaFunctionalUnitManagementService.class);
	}

	/** A runtime status given as composite data; null for null. */
	public static SAP_ITSAMJavaComponentRuntimeStatus getSAP_ITSAMJavaComponentRuntimeStatusForCData(CompositeData data) throws ReflectionException {
		return (SAP_ITSAMJavaComponentRuntimeStatus) fromOpenData(data, SAP_ITSAMJavaComponentRuntimeStatus.class);
	}

	/** The result of RetrieveStatus given as composite data; null for null. */
	public static SAP_ITSAMJavaComponentRuntimeStatus[] getSAP_ITSAMJavaComponentRuntimeStatusArrForCData(CompositeData[] data) throws ReflectionException {
		return (SAP_ITSAMJavaComponentRuntimeStatus[]) fromOpenData(data, SAP_ITSAMJavaComponentRuntimeStatus[].class);
	}

	public SAP_ITSAMJavaFunctionalUnitManagementService getManagedObject() {
		return (SAP_ITSAMJavaFunctionalUnitManagementService) super.getManagedObject();
	}
}
