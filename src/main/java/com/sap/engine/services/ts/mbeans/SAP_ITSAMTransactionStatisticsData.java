package com.sap.engine.services.ts.mbeans;

import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeActionStatus;

/**
 * Counts of the transactions finished on a node (or, summed, in the cluster), in total or for one
 * resource manager or transaction classifier (the Name). A failed query leaves the counts at 0 and
 * sets the action status.
 * @xml.name SAP_ITSAMTransactionStatisticsData
 */
public class SAP_ITSAMTransactionStatisticsData {

	/**
	 * The resource manager or transaction classifier; null for the totals.
	 * @xml.name Name
	 */
	private java.lang.String Name;
	/**
	 * @xml.name CommittedTx
	 */
	private long CommittedTx;
	/**
	 * @xml.name RolledbackTx
	 */
	private long RolledbackTx;
	/**
	 * @xml.name RolledbackByApplication
	 */
	private long RolledbackByApplication;
	/**
	 * @xml.name RolledbackBecauseOfRMError
	 */
	private long RolledbackBecauseOfRMError;
	/**
	 * @xml.name TimeoutedTx
	 */
	private long TimeoutedTx;
	/**
	 * @xml.name AbandonedTx
	 */
	private long AbandonedTx;
	/**
	 * @xml.name HeuristicallyCompletedTx
	 */
	private long HeuristicallyCompletedTx;
	/**
	 * The time spent committing or rolling back, summed over the counted transactions.
	 * @xml.name CommitOrRollbackDurationInMillis
	 */
	private long CommitOrRollbackDurationInMillis;
	private SAP_ITSAMJ2eeActionStatus ActionStatus = null;
	private java.lang.String Caption = null;
	private java.lang.String Description = null;
	private java.lang.String ElementName = null;

	public SAP_ITSAMTransactionStatisticsData() {
	}

	public SAP_ITSAMTransactionStatisticsData(java.lang.String Caption, java.lang.String Description, java.lang.String ElementName) {
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}

	public java.lang.String getName() {
		return Name;
	}
	public void setName(java.lang.String Name) {
		this.Name = Name;
	}
	public long getCommittedTx() {
		return CommittedTx;
	}
	public void setCommittedTx(long CommittedTx) {
		this.CommittedTx = CommittedTx;
	}
	public long getRolledbackTx() {
		return RolledbackTx;
	}
	public void setRolledbackTx(long RolledbackTx) {
		this.RolledbackTx = RolledbackTx;
	}
	public long getRolledbackByApplication() {
		return RolledbackByApplication;
	}
	public void setRolledbackByApplication(long RolledbackByApplication) {
		this.RolledbackByApplication = RolledbackByApplication;
	}
	public long getRolledbackBecauseOfRMError() {
		return RolledbackBecauseOfRMError;
	}
	public void setRolledbackBecauseOfRMError(long RolledbackBecauseOfRMError) {
		this.RolledbackBecauseOfRMError = RolledbackBecauseOfRMError;
	}
	public long getTimeoutedTx() {
		return TimeoutedTx;
	}
	public void setTimeoutedTx(long TimeoutedTx) {
		this.TimeoutedTx = TimeoutedTx;
	}
	public long getAbandonedTx() {
		return AbandonedTx;
	}
	public void setAbandonedTx(long AbandonedTx) {
		this.AbandonedTx = AbandonedTx;
	}
	public long getHeuristicallyCompletedTx() {
		return HeuristicallyCompletedTx;
	}
	public void setHeuristicallyCompletedTx(long HeuristicallyCompletedTx) {
		this.HeuristicallyCompletedTx = HeuristicallyCompletedTx;
	}
	public long getCommitOrRollbackDurationInMillis() {
		return CommitOrRollbackDurationInMillis;
	}
	public void setCommitOrRollbackDurationInMillis(long CommitOrRollbackDurationInMillis) {
		this.CommitOrRollbackDurationInMillis = CommitOrRollbackDurationInMillis;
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
