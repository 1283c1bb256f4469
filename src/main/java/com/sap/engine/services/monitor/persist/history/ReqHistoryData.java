/*
 * Holds one row of request history statistics: request and component counts, min, accumulated and
 * max values for duration, data and CPU, per-component maxima, a time stamp and a history type.
 * The first constructor rebuilds a stored row. The second builds a single fresh sample stamped
 * with the current time. aggreagate folds such samples into a running total.
 */
package com.sap.engine.services.monitor.persist.history;

import java.io.Serializable;

public class ReqHistoryData implements Serializable {
	private int id, reqCount, compCount, durationMin, durationAccum, durationMax, 
		durationCompMax, dataMin, dataAccum, dataMax, dataCompMax,
		cpuMin, cpuAccum, cpuMax, cpuCompMax, historyType;

	private long time;
	
	private String name; 
	
	/**
	 * Any data field passed as -1 is stored as 0. Duration and CPU values are kept exactly as
	 * given, including -1.
	 */
	public ReqHistoryData(int id, long time, int reqCount, int compCount, 
		int durationMin, int durationAccum, int durationMax, int durationCompMax,
		int dataMin, int dataAccum, int dataMax, int dataCompMax, 
		int cpuMin, int cpuAccum, int cpuMax, int cpuCompMax, int historyType) {
		this.id = id;
		this.name = ""; 
		this.time = time;
		this.reqCount = reqCount;
		this.compCount = compCount;
		this.durationMin = durationMin;
		this.durationAccum = durationAccum;
		this.durationMax = durationMax;
		this.durationCompMax = durationCompMax;		
		this.dataMin = dataMin == -1 ? 0 : dataMin;
		this.dataAccum = dataAccum == -1 ? 0 : dataAccum;
		this.dataMax = dataMax == -1 ? 0 : dataMax;
		this.dataCompMax = dataCompMax == -1 ? 0 : dataCompMax;
		this.cpuMin = cpuMin;
		this.cpuAccum = cpuAccum;
		this.cpuMax = cpuMax;
		this.cpuCompMax = cpuCompMax;
		this.historyType = historyType;
	}

	/**
	 * A single sample has one value per metric, so min, accumulated and max all start equal.
	 * historyType is fixed at 1, and a data value of -1 becomes 0 as in the other constructor.
	 */
	public ReqHistoryData(int id, String name, int reqCount, int compCount, 
		int durationAccum, int durationCompMax, int dataAccum,
		int dataCompMax, int cpuAccum, int cpuCompMax) {
		this.id = id;
		this.name = name;
		this.time = System.currentTimeMillis();
		this.reqCount = reqCount;
		this.compCount = compCount;
		this.durationMin = durationAccum;
		this.durationAccum = durationAccum;
		this.durationMax = durationAccum;
		this.durationCompMax = durationCompMax;		
		this.dataMin = dataAccum == -1 ? 0 : dataAccum;
		this.dataAccum = dataAccum == -1 ? 0 : dataAccum;
		this.dataMax = dataAccum == -1 ? 0 : dataAccum;
		this.dataCompMax = dataCompMax == -1 ? 0 : dataCompMax;
		this.cpuMin = cpuAccum;
		this.cpuAccum = cpuAccum;
		this.cpuMax = cpuAccum;
		this.cpuCompMax = cpuCompMax;
		this.historyType = 1;
	}

	/**
	 * Treats newReq as a single sample: its accumulated value is compared for min and max and
	 * added to the sum. Example: durationAccum 30 here and 50 in newReq give min 30, max 50 and
	 * accumulated 80. Counts are summed and component maxima keep the larger value. id, name, time
	 * and type are left unchanged. Sums use int addition, so they wrap past Integer.MAX_VALUE.
	 */
	public void aggreagate(ReqHistoryData newReq) {
		reqCount += newReq.getReqCount();
		compCount += newReq.getCompCount();

		durationMin = Math.min(durationMin, newReq.getDurationAccum());
		durationMax = Math.max(durationMax, newReq.getDurationAccum());
		durationAccum += newReq.getDurationAccum();

		cpuMin = Math.min(cpuMin, newReq.getCpuAccum());
		cpuMax = Math.max(cpuMax, newReq.getCpuAccum());
		cpuAccum += newReq.getCpuAccum();

		dataMin = Math.min(dataMin, newReq.getDataAccum());
		dataMax = Math.max(dataMax, newReq.getDataAccum());
		dataAccum += newReq.getDataAccum();

		durationCompMax = Math.max(durationCompMax, newReq.getDurationCompMax());
		dataCompMax = Math.max(dataCompMax, newReq.getDataCompMax());
		cpuCompMax = Math.max(cpuCompMax, newReq.getCpuCompMax());
	}

	public int getCompCount() {
		return compCount;
	}

	public int getCpuAccum() {
		return cpuAccum;
	}

	public int getCpuCompMax() {
		return cpuCompMax;
	}

	public int getCpuMax() {
		return cpuMax;
	}

	public int getCpuMin() {
		return cpuMin;
	}

	public int getDataAccum() {
		return dataAccum;
	}

	public int getDataCompMax() {
		return dataCompMax;
	}

	public int getDataMax() {
		return dataMax;
	}

	public int getDataMin() {
		return dataMin;
	}

	public int getDurationAccum() {
		return durationAccum;
	}

	public int getDurationCompMax() {
		return durationCompMax;
	}

	public int getDurationMax() {
		return durationMax;
	}

	public int getDurationMin() {
		return durationMin;
	}

	public int getHistoryType() {
		return historyType;
	}

	public int getId() {
		return id;
	}

	public int getReqCount() {
		return reqCount;
	}

	public long getTime() {
		return time;
	}
	
	public String getName() {
		return name;
	}	
	
	/**
	 * Apart from aggregation, id and name are the only fields that can change after construction.
	 */
	public void setId(int i)	{
		id = i;
	}
	
	public void setName(String string) {
		name = string;
	}	
}
