package com.sap.engine.services.ts.jta.statistics;

import com.sap.engine.services.ts.mbeans.SAP_ITSAMTransactionStatisticsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.transaction.Status;

/**
 * Statistics of the transactions finished on this node: each finished transaction is reported
 * once as a SingleTransactionStatistic and counted in the totals, for each resource manager it
 * involved and for its transaction classifier, until the statistics are cleared.
 */
public class TransactionStatistics {

	private static final Counts total = new Counts();
	private static final Map<String, Counts> perRM = new HashMap<String, Counts>();
	private static final Map<String, Counts> perTxClassifier = new HashMap<String, Counts>();

	/**
	 * Counts one finished transaction. A resource manager named among the failed ones counts it as
	 * rolled back because of a resource manager error.
	 */
	public static synchronized void addTransactionStatistic(SingleTransactionStatistic tx) {
		total.add(tx, tx.isRolledbackBecauseOfRMError());
		String[] rms = tx.getAllRMNames();
		List<String> failed = new ArrayList<String>();
		String[] failedRMs = tx.getAllNames_of_FAILED_RMs();
		for (int i = 0; failedRMs != null && i < failedRMs.length; i++) {
			failed.add(failedRMs[i]);
		}
		for (int i = 0; rms != null && i < rms.length; i++) {
			counts(perRM, rms[i]).add(tx, failed.contains(rms[i]));
		}
		counts(perTxClassifier, tx.getTransactionClassifier()).add(tx, tx.isRolledbackBecauseOfRMError());
	}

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

	private static Counts counts(Map<String, Counts> map, String name) {
		Counts counts = map.get(name);
		if (counts == null) {
			counts = new Counts();
			map.put(name, counts);
		}
		return counts;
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

		void add(SingleTransactionStatistic tx, boolean rmError) {
			if (tx.getFinishStatus() == Status.STATUS_COMMITTED) {
				committedTx++;
			} else if (tx.getFinishStatus() == Status.STATUS_ROLLEDBACK) {
				rolledbackTx++;
			}
			if (tx.isRolledbackByApplication()) {
				rolledbackByApplication++;
			}
			if (rmError) {
				rolledbackBecauseOfRMError++;
			}
			if (tx.isTimeouted()) {
				timeoutedTx++;
			}
			if (tx.isAbandoned()) {
				abandonedTx++;
			}
			if (tx.isHeuristicallyCompleted()) {
				heuristicallyCompletedTx++;
			}
			commitOrRollbackDurationInMillis += tx.getCommitOrRollbackDurationInMillis();
		}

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
