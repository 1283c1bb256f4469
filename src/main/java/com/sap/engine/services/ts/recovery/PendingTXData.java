package com.sap.engine.services.ts.recovery;

import com.sap.engine.services.ts.mbeans.SAP_ITSAMExtendedPendingTransactionData;
import com.sap.engine.services.ts.mbeans.SAP_ITSAMPendingTransactionData;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * One pending transaction: a transaction of the transaction manager identified by system id, node
 * id and start time, known by its sequence number, whose outcome recovery has not yet brought to
 * all its resource managers.
 */
public class PendingTXData {

	private byte[] systemId;
	private int nodeId;
	private long tmStartupTime;
	private long transactionSeqNumber;
	private String transactionClassifier;
	private long transactionBirthTime;
	private long transactionAbandonTimeout;
	private String[] rmNames;

	/**
	 * Whether this is the transaction of the given transaction manager and sequence number.
	 */
	public boolean isTransaction(byte[] systemId, int nodeId, long tmStartupTime, long transactionSeqNumber) {
		return Arrays.equals(this.systemId, systemId) && this.nodeId == nodeId
				&& this.tmStartupTime == tmStartupTime && this.transactionSeqNumber == transactionSeqNumber;
	}

	public SAP_ITSAMPendingTransactionData getITSAMPendingTxData() {
		SAP_ITSAMPendingTransactionData data = new SAP_ITSAMPendingTransactionData();
		fill(data);
		return data;
	}

	public SAP_ITSAMExtendedPendingTransactionData getITSAMExtendedPendingTxData() {
		SAP_ITSAMExtendedPendingTransactionData data = new SAP_ITSAMExtendedPendingTransactionData();
		fill(data);
		data.setRMNames(rmNames);
		data.setTransactionAbandonTimeout(transactionAbandonTimeout);
		return data;
	}

	/**
	 * The system id is given as US-ASCII bytes (the management operations encode it so).
	 */
	private void fill(SAP_ITSAMPendingTransactionData data) {
		try {
			data.setSystemId(new String(systemId, "US-ASCII"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.toString());
		}
		data.setNodeId(nodeId);
		data.setTmStartupTime(tmStartupTime);
		data.setTransactionSeqNumber(transactionSeqNumber);
		data.setTransactionClassifier(transactionClassifier);
		data.setTransactionBirthTime(transactionBirthTime);
	}
}
