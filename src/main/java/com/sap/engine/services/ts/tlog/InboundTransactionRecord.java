package com.sap.engine.services.ts.tlog;

import javax.transaction.xa.Xid;

/**
 * Inbound transaction with floating XID.
 */
public interface InboundTransactionRecord extends TransactionRecord {

	/**
	 * @return XID the external XID under which the inbound transactions is known
	 */
	public Xid getExternalXID();
		
	/**
	 * The heuristic outcome can be updated through InboundTLog.setHeuristicOutcome with the
	 * transaction sequence number.
	 */
	public int getHeuristicOutcome();
	 
}
