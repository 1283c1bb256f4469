package com.sap.engine.services.ts.recovery;

import com.sap.engine.services.ts.mbeans.SAP_ITSAMPendingTransactionData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The pending transactions of this node; a pending transaction stays until abandoned or forgotten.
 * A transaction not (or no longer) pending is reported as already completed by the callers.
 */
public class PTLProcessor {

	private static final List<PendingTXData> pendingTransactions = new ArrayList<PendingTXData>();

	public static synchronized SAP_ITSAMPendingTransactionData[] getPendingTransactions() {
		SAP_ITSAMPendingTransactionData[] result = new SAP_ITSAMPendingTransactionData[pendingTransactions.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = pendingTransactions.get(i).getITSAMPendingTxData();
		}
		return result;
	}

	/**
	 * @return the pending transaction, or null when it is not pending
	 */
	public static synchronized PendingTXData getPendingTxInfo(byte[] systemId, int nodeId, long tmStartupTime,
			long transactionSeqNumber) {
		for (PendingTXData tx : pendingTransactions) {
			if (tx.isTransaction(systemId, nodeId, tmStartupTime, transactionSeqNumber)) {
				return tx;
			}
		}
		return null;
	}

	/**
	 * Gives up the recovery of a pending transaction.
	 * 
	 * @return false when the transaction is not pending
	 */
	public static boolean abandonTransaction(byte[] systemId, int nodeId, long tmStartupTime, long transactionSeqNumber) {
		return remove(systemId, nodeId, tmStartupTime, transactionSeqNumber);
	}

	/**
	 * Forgets a pending transaction.
	 * 
	 * @return false when the transaction is not pending
	 */
	public static boolean forgetTransaction(byte[] systemId, int nodeId, long tmStartupTime, long transactionSeqNumber) {
		return remove(systemId, nodeId, tmStartupTime, transactionSeqNumber);
	}

	private static synchronized boolean remove(byte[] systemId, int nodeId, long tmStartupTime, long transactionSeqNumber) {
		for (Iterator<PendingTXData> i = pendingTransactions.iterator(); i.hasNext();) {
			if (i.next().isTransaction(systemId, nodeId, tmStartupTime, transactionSeqNumber)) {
				i.remove();
				return true;
			}
		}
		return false;
	}
}
