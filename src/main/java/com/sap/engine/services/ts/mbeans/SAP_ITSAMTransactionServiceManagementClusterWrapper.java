package com.sap.engine.services.ts.mbeans;

import com.sap.engine.admin.model.itsam.ITSAMDynamicWrapper;
import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeActionStatus;

import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;

/**
 * Dynamic MBean wrapper for the MBean {@link SAP_ITSAMTransactionServiceManagementCluster}: its
 * getters are the attributes, its other methods the operations; data and status classes pass as
 * composite data. Its static methods turn the composite data that a node MBean returns back into
 * the model's classes.
 */
public class SAP_ITSAMTransactionServiceManagementClusterWrapper extends ITSAMDynamicWrapper {

	public SAP_ITSAMTransactionServiceManagementClusterWrapper(SAP_ITSAMTransactionServiceManagementCluster sourceMBean) {
		super(sourceMBean, SAP_ITSAMTransactionServiceManagementCluster.class);
	}

	public static SAP_ITSAMTransactionStatisticsData getSAP_ITSAMTransactionStatisticsDataForCData(CompositeData data)
			throws ReflectionException {
		return (SAP_ITSAMTransactionStatisticsData) fromOpenData(data, SAP_ITSAMTransactionStatisticsData.class);
	}

	public static SAP_ITSAMTransactionStatisticsData[] getSAP_ITSAMTransactionStatisticsDataArrForCData(CompositeData[] data)
			throws ReflectionException {
		return (SAP_ITSAMTransactionStatisticsData[]) fromOpenData(data, SAP_ITSAMTransactionStatisticsData[].class);
	}

	public static SAP_ITSAMPendingTransactionData[] getSAP_ITSAMPendingTransactionDataArrForCData(CompositeData[] data)
			throws ReflectionException {
		return (SAP_ITSAMPendingTransactionData[]) fromOpenData(data, SAP_ITSAMPendingTransactionData[].class);
	}

	public static SAP_ITSAMExtendedPendingTransactionData getSAP_ITSAMExtendedPendingTransactionDataForCData(CompositeData data)
			throws ReflectionException {
		return (SAP_ITSAMExtendedPendingTransactionData) fromOpenData(data, SAP_ITSAMExtendedPendingTransactionData.class);
	}

	public static SAP_ITSAMJ2eeActionStatus getSAP_ITSAMJ2eeActionStatusForCData(CompositeData data)
			throws ReflectionException {
		return (SAP_ITSAMJ2eeActionStatus) fromOpenData(data, SAP_ITSAMJ2eeActionStatus.class);
	}
}
