package com.sap.engine.services.ts.mbeans;

import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeActionStatus;

/**
 * One pending transaction: a transaction of a transaction manager (system id, node id and start
 * time of the manager) whose outcome is not yet brought to all its resource managers. An entry that
 * only reports the status of a query carries the action status alone.
 * @xml.name SAP_ITSAMPendingTransactionData
 */
public class SAP_ITSAMPendingTransactionData {

	/**
	 * @xml.name SystemId
	 */
	private java.lang.String SystemId;
	/**
	 * @xml.name NodeId
	 */
	private int NodeId;
	/**
	 * @xml.name TmStartupTime
	 */
	private long TmStartupTime;
	/**
	 * @xml.name TransactionSeqNumber
	 */
	private long TransactionSeqNumber;
	/**
	 * @xml.name TransactionClassifier
	 */
	private java.lang.String TransactionClassifier;
	/**
	 * @xml.name TransactionBirthTime
	 */
	private long TransactionBirthTime;
	private SAP_ITSAMJ2eeActionStatus ActionStatus = null;
	private java.lang.String Caption = null;
	private java.lang.String Description = null;
	private java.lang.String ElementName = null;

	public SAP_ITSAMPendingTransactionData() {
	}

	public java.lang.String getSystemId() {
		return SystemId;
	}
	public void setSystemId(java.lang.String SystemId) {
		this.SystemId = SystemId;
	}
	public int getNodeId() {
		return NodeId;
	}
	public void setNodeId(int NodeId) {
		this.NodeId = NodeId;
	}
	public long getTmStartupTime() {
		return TmStartupTime;
	}
	public void setTmStartupTime(long TmStartupTime) {
		this.TmStartupTime = TmStartupTime;
	}
	public long getTransactionSeqNumber() {
		return TransactionSeqNumber;
	}
	public void setTransactionSeqNumber(long TransactionSeqNumber) {
		this.TransactionSeqNumber = TransactionSeqNumber;
	}
	public java.lang.String getTransactionClassifier() {
		return TransactionClassifier;
	}
	public void setTransactionClassifier(java.lang.String TransactionClassifier) {
		this.TransactionClassifier = TransactionClassifier;
	}
	public long getTransactionBirthTime() {
		return TransactionBirthTime;
	}
	public void setTransactionBirthTime(long TransactionBirthTime) {
		this.TransactionBirthTime = TransactionBirthTime;
	}
	public SAP_ITSAMJ2eeActionStatus getActionStatus() {
		return ActionStatus;
	}
	public void setActionStatus(SAP_ITSAMJ2eeActionStatus ActionStatus) {
		this.ActionStatus = ActionStatus;
	}
	public java.lang.String getCaption() {
		return Caption;
	}
	public java.lang.String getDescription() {
		return Description;
	}
	public java.lang.String getElementName() {
		return ElementName;
	}

}
