package com.sap.engine.services.ts.mbeans;

import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeActionStatus;

import java.util.Date;

import javax.management.ObjectName;

/**
 * Management view of the transaction service over the whole cluster: the same attributes and
 * operations as each node's SAP_ITSAMTransactionServiceManagementNode, the statistics summed and
 * the pending transactions collected over all nodes, an operation on a pending transaction sent to
 * the node named by its node id.
 */
public interface SAP_ITSAMTransactionServiceManagementCluster {

	public SAP_ITSAMTransactionStatisticsData getTransactionStatistics();

	public SAP_ITSAMTransactionStatisticsData[] getTransactionStatisticsPerRM();

	public SAP_ITSAMTransactionStatisticsData[] getTransactionStatisticsPerTxClassifier();

	public SAP_ITSAMPendingTransactionData[] getPendingTransactions();

	public String getSystemCreationClassName();

	public String getSystemName();

	public String getCreationClassName();

	public String getName();

	public String getPrimaryOwnerName();

	public void setPrimaryOwnerName(String PrimaryOwnerName);

	public String getPrimaryOwnerContact();

	public void setPrimaryOwnerContact(String PrimaryOwnerContact);

	public String getStartMode();

	public boolean getStarted();

	public short getEnabledState();

	public String getOtherEnabledState();

	public short getRequestedState();

	public short getEnabledDefault();

	public void setEnabledDefault(short EnabledDefault);

	public Date getTimeOfLastStateChange();

	public Date getInstallDate();

	public String getStatus();

	public short[] getOperationalStatus();

	public String[] getStatusDescriptions();

	public String getCaption();

	public String getDescription();

	public String getElementName();

	public void StartService();

	public void StopService();

	public ObjectName RequestStateChange(short RequestedState, Date TimeoutPeriod);

	public SAP_ITSAMExtendedPendingTransactionData retrievePendingTransactionInfo(String systemId, int nodeId,
			long tmStartupTime, long transactionSeqNumber);

	public SAP_ITSAMJ2eeActionStatus abandonTransaction(String systemId, int nodeId, long tmStartupTime,
			long transactionSeqNumber);

	public SAP_ITSAMJ2eeActionStatus forgetTransaction(String systemId, int nodeId, long tmStartupTime,
			long transactionSeqNumber);

	public void clearTransactionsStatistics();

}
