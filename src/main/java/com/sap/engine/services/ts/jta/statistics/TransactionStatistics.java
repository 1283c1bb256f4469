package com.sap.engine.services.ts.jta.statistics;

import com.sap.engine.services.ts.mbeans.SAP_ITSAMTransactionStatisticsData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Statistics of the transactions finished on this node: the totals, the counts per resource manager
 * and per transaction classifier, until the statistics are cleared.
 */
public class TransactionStatistics {

	private static final Counts total = new Counts();
	private static final Map<String, Counts> perRM = new HashMap<String, Counts>();
	private static final Map<String, Counts> perTxClassifier = new HashMap<String, Counts>();

	public static synchronized SAP_ITSAMTransactionStatisticsData getTransactionStatisticsData() {
		return total.toData(null);
	}

	public static synchronized SAP_ITSAMTransactionStatisticsData[] getTransactionStatisticsPerRM() {
		return toData(perRM);
	}

	public static synchronized SAP_ITSAMTransactionStatisticsData[] getTransactionStatisticsPerTxClassifier() {
		return toData(perTxClassifier);
	}

	public static synchronized void clearTransactionStatistics() {
		total.clear();
		perRM.clear();
		perTxClassifier.clear();
	}

	private static SAP_ITSAMTransactionStatisticsData[] toData(Map<String, Counts> map) {
		SAP_ITSAMTransactionStatisticsData[] result = new SAP_ITSAMTransactionStatisticsData[map.size()];
		int i = 0;
		for (Iterator<Map.Entry<String, Counts>> it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, Counts> e = it.next();
			result[i++] = e.getValue().toData(e.getKey());
		}
		return result;
	}

	private static class Counts {
		long committedTx;
		long rolledbackTx;
		long rolledbackByApplication;
		long rolledbackBecauseOfRMError;
		long timeoutedTx;
		long abandonedTx;
		long heuristicallyCompletedTx;
		long commitOrRollbackDurationInMillis;

		void clear() {
			committedTx = rolledbackTx = rolledbackByApplication = rolledbackBecauseOfRMError = 0;
			timeoutedTx = abandonedTx = heuristicallyCompletedTx = commitOrRollbackDurationInMillis = 0;
		}

		SAP_ITSAMTransactionStatisticsData toData(String name) {
			SAP_ITSAMTransactionStatisticsData data = new SAP_ITSAMTransactionStatisticsData();
			data.setName(name);
			data.setCommittedTx(committedTx);
			data.setRolledbackTx(rolledbackTx);
			data.setRolledbackByApplication(rolledbackByApplication);
			data.setRolledbackBecauseOfRMError(rolledbackBecauseOfRMError);
			data.setTimeoutedTx(timeoutedTx);
			data.setAbandonedTx(abandonedTx);
			data.setHeuristicallyCompletedTx(heuristicallyCompletedTx);
			data.setCommitOrRollbackDurationInMillis(commitOrRollbackDurationInMillis);
			return data;
		}
	}
}
