package com.sap.engine.services.ts.tlog;

import java.util.Map;

import javax.transaction.xa.Xid;

/**
 * Inbound TLog is used for recording the data about the inbound services which use floating XID.
 */
public interface InboundTLog extends TLog {

	/**
	 * Write Inbound TX record to the TLog.
	 * 
	 * @param tx
	 * @throws com.sap.engine.services.ts.tlog.TLogIOException
	 * @throws com.sap.engine.services.ts.tlog.InvalidRMIDException
	 * @throws com.sap.engine.services.ts.tlog.InvalidTransactionClassifierID 
	 */
	public void writeInboundTransactionRecord(InboundTransactionRecord tx)
			throws TLogIOException, InvalidRMIDException, InvalidTransactionClassifierID;
	
	/**
	 * Method used for recovery.
	 * 
	 * @return a map that contains Xid/InboundTransactionRecord pairs
	 * @throws TLogIOException
	 */
	public Map<Xid,InboundTransactionRecord> recover() throws TLogIOException;
	
	/**
	 * Stores a new heuristic outcome for the transaction with the given sequence number.
	 *
	 * @param transactionSequenceNumber
	 * @param newHeuristicOutcome
	 * @throws TLogIOException
	 */
	public void setHeuristicOutcome(long transactionSequenceNumber, int newHeuristicOutcome) throws TLogIOException;
	
}
