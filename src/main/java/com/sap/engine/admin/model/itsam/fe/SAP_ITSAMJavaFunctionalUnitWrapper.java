package com.sap.engine.admin.model.itsam.fe;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;
import com.sap.engine.admin.model.itsam.fe.cd.SAP_FunctionalUnitResourceData;

import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;

/**
 * Dynamic MBean wrapper for the MBean {@link com.sap.engine.admin.model.itsam.fe.SAP_ITSAMJavaFunctionalUnit}: its getters are the
 * attributes, its other methods the operations; settings pass as composite data.
 */
public class SAP_ITSAMJavaFunctionalUnitWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMJavaFunctionalUnitWrapper(SAP_ITSAMJavaFunctionalUnit sourceMBean) {
		super(sourceMBean, SAP_ITSAMJavaFunctionalUnit.class);
	}

	/** The resources a configuration provider gave as composite data; null for null. */
	public static SAP_FunctionalUnitResourceData[] getSAP_FunctionalUnitResourceDataArrForCData(CompositeData[] data) throws ReflectionException {
		return (SAP_FunctionalUnitResourceData[]) fromOpenData(data, SAP_FunctionalUnitResourceData[].class);
	}

	public SAP_ITSAMJavaFunctionalUnit getManagedObject() {
		return (SAP_ITSAMJavaFunctionalUnit) super.getManagedObject();
	}
}
