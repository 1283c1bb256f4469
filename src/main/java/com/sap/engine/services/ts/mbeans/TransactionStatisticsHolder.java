package com.sap.engine.services.ts.mbeans;

import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeActionStatus;

/**
 * Sums the transaction statistics of several nodes into one SAP_ITSAMTransactionStatisticsData.
 * The action status is the last one set (a later Warning or Error replaces an earlier one); with
 * none set the result carries no status.
 */
class TransactionStatisticsHolder {

	private long committedTx;
	private long rolledbackTx;
	private long rolledbackByApplication;
	private long rolledbackBecauseOfRMError;
	private long timeoutedTx;
	private long abandonedTx;
	private long heuristicallyCompletedTx;
	private long commitOrRollbackDurationInMillis;
	private SAP_ITSAMJ2eeActionStatus actionStatus;

	TransactionStatisticsHolder() {
	}

	/**
	 * Starts from the counts of the first node that reported them.
	 */
	TransactionStatisticsHolder(SAP_ITSAMTransactionStatisticsData statistics) {
		addTransactionStatistics(statistics);
	}

	void addTransactionStatistics(SAP_ITSAMTransactionStatisticsData statistics) {
		committedTx += statistics.getCommittedTx();
		rolledbackTx += statistics.getRolledbackTx();
		rolledbackByApplication += statistics.getRolledbackByApplication();
		rolledbackBecauseOfRMError += statistics.getRolledbackBecauseOfRMError();
		timeoutedTx += statistics.getTimeoutedTx();
		abandonedTx += statistics.getAbandonedTx();
		heuristicallyCompletedTx += statistics.getHeuristicallyCompletedTx();
		commitOrRollbackDurationInMillis += statistics.getCommitOrRollbackDurationInMillis();
	}

	void setActionStatus(String code, String messageId, String[] messageParameters, String stackTrace) {
		actionStatus = new SAP_ITSAMJ2eeActionStatus();
		actionStatus.setCode(code);
		actionStatus.setMessageId(messageId);
		actionStatus.setMessageParameters(messageParameters);
		actionStatus.setStackTrace(stackTrace);
	}

	SAP_ITSAMTransactionStatisticsData toSAP_ITSAMTransactionStatisticsData(String name, String caption,
			String description, String elementName) {
		SAP_ITSAMTransactionStatisticsData data = new SAP_ITSAMTransactionStatisticsData(caption, description, elementName);
		data.setName(name);
		data.setCommittedTx(committedTx);
		data.setRolledbackTx(rolledbackTx);
		data.setRolledbackByApplication(rolledbackByApplication);
		data.setRolledbackBecauseOfRMError(rolledbackBecauseOfRMError);
		data.setTimeoutedTx(timeoutedTx);
		data.setAbandonedTx(abandonedTx);
		data.setHeuristicallyCompletedTx(heuristicallyCompletedTx);
		data.setCommitOrRollbackDurationInMillis(commitOrRollbackDurationInMillis);
		data.setActionStatus(actionStatus);
		return data;
	}
}
