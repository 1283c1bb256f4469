package com.sap.engine.services.ts.mbeans;

/**
 * A pending transaction with the resource managers it involves and the time after which it is
 * abandoned.
 * @xml.name SAP_ITSAMExtendedPendingTransactionData
 */
public class SAP_ITSAMExtendedPendingTransactionData extends SAP_ITSAMPendingTransactionData {

	/**
	 * @xml.name RMNames
	 */
	private java.lang.String[] RMNames;
	/**
	 * @xml.name TransactionAbandonTimeout
	 */
	private long TransactionAbandonTimeout;

	public SAP_ITSAMExtendedPendingTransactionData() {
	}

	public java.lang.String[] getRMNames() {
		return RMNames;
	}
	public void setRMNames(java.lang.String[] RMNames) {
		this.RMNames = RMNames;
	}
	public long getTransactionAbandonTimeout() {
		return TransactionAbandonTimeout;
	}
	public void setTransactionAbandonTimeout(long TransactionAbandonTimeout) {
		this.TransactionAbandonTimeout = TransactionAbandonTimeout;
	}

}
