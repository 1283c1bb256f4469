/*
 * Plain mutable holder for one sequence's data, with public fields and no logic.
 */
package com.sap.engine.services.wsrm.main.db;

public class PersistentSequenceData {

	public String seqID;
	public String seqDirection;
	public String logSeqID;
	public long startTime;
	public long expireTime;
	public long currentMsgNum;
	public long lastMsgNum;
	public String acksTo;
	public String termTo;
	public String ackRanges;

	public PersistentSequenceData() {
		super();
	}

	/**
	 * Copies the ten arguments to the fields of the same name without checks, so null strings and
	 * any long values are kept as given.
	 */
	public PersistentSequenceData(String seqID, String seqDirection,
			String logSeqID, long startTime, long expireTime,
			long currentMsgNum, long lastMsgNum,
			String acksTo, String termTo, String ackRanges) {
		super();
		this.seqID = seqID;
		this.seqDirection = seqDirection;
		this.logSeqID = logSeqID;
		this.startTime = startTime;
		this.expireTime = expireTime;
		this.currentMsgNum = currentMsgNum;
		this.lastMsgNum = lastMsgNum;
		this.acksTo = acksTo;
		this.termTo = termTo;
		this.ackRanges = ackRanges;
	}
}
