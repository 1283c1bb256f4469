/*
 * Holds one component's monitoring record: a call count plus gross time, net time, data, gross CPU
 * and net CPU values, each with a minimum and a maximum, stamped with a time, a history type, a
 * component id and a name. ComponentHelper builds real records with the short constructor and sets
 * the id after looking up or inserting the component. It builds aggregated records with the long
 * constructor, summing the values and taking the extremes of the Min and Max fields across the
 * real records.
 */
package com.sap.engine.services.monitor.persist.history;

import java.io.Serializable;

public class CompHistoryData implements Serializable {

	/**
	 * ComponentHelper sets this from Constants.HISTORY_TYPE_REAL or
	 * Constants.HISTORY_TYPE_AGGREGATED.
	 */
	private int historyType;
	/**
	 * Freshly collected samples start at -1, and setId replaces it with the database component id
	 * before insert.
	 */
	private int id;
	private String name;
	/**
	 * Milliseconds since the epoch; the short constructor takes it from System.currentTimeMillis.
	 */
	private long time;
	private int calls;
	/**
	 * In an aggregated record this is the smallest callsMin of the summed records, and every other
	 * Min and Max field follows the same pattern.
	 */
	private int callsMin;
	private int callsMax;
	private int grossTime;
	private int grossTimeMin;
	private int grossTimeMax;
	private int netTime;
	private int netTimeMin;
	private int netTimeMax;
	private int data;
	private int dataMin;
	private int dataMax;
	private int grossCPUTime;
	private int grossCPUTimeMin;
	private int grossCPUTimeMax;
	private int netCPUTime;
	private int netCPUTimeMin;
	private int netCPUTimeMax;

	/**
	 * A single sample has nothing to range over, so each Min and Max equals its value: calls 7
	 * gives calls, callsMin and callsMax all 7.
	 */
	public CompHistoryData(int historyType, int id, String name, int calls, int grossTime, int netTime, int data, int grossCPUTime, int netCPUTime) {
		this.historyType = historyType;
		this.id = id;
		this.name = name;
		this.time = System.currentTimeMillis();
		this.calls = calls;
		this.callsMin = calls;
		this.callsMax = calls;
		this.grossTime = grossTime;
		this.grossTimeMin = grossTime;
		this.grossTimeMax = grossTime;
		this.netTime = netTime;
		this.netTimeMin = netTime;
		this.netTimeMax = netTime;
		this.data = data;
		this.dataMin = data;
		this.dataMax = data;
		this.grossCPUTime = grossCPUTime;
		this.grossCPUTimeMin = grossCPUTime;
		this.grossCPUTimeMax = grossCPUTime;
		this.netCPUTime = netCPUTime;
		this.netCPUTimeMin = netCPUTime;
		this.netCPUTimeMax = netCPUTime;
	}

	/**
	 * Parameters run calls, net, gross, net CPU, gross CPU, then data, which is not the field
	 * order. The name is left null until setName is called.
	 */
	public CompHistoryData(int historyType, int id, long time, int calls, int callsMin, int callsMax,
			int netTime, int netTimeMin, int netTimeMax, int grossTime, int grossTimeMin, int grossTimeMax,
			int netCPUTime, int netCPUTimeMin, int netCPUTimeMax, int grossCPUTime, int grossCPUTimeMin, int grossCPUTimeMax,
			int data, int dataMin, int dataMax) {
		this.historyType = historyType;
		this.id = id;
		this.time = time;
		this.calls = calls;
		this.callsMin = callsMin;
		this.callsMax = callsMax;
		this.grossTime = grossTime;
		this.grossTimeMin = grossTimeMin;
		this.grossTimeMax = grossTimeMax;
		this.netTime = netTime;
		this.netTimeMin = netTimeMin;
		this.netTimeMax = netTimeMax;
		this.data = data;
		this.dataMin = dataMin;
		this.dataMax = dataMax;
		this.grossCPUTime = grossCPUTime;
		this.grossCPUTimeMin = grossCPUTimeMin;
		this.grossCPUTimeMax = grossCPUTimeMax;
		this.netCPUTime = netCPUTime;
		this.netCPUTimeMin = netCPUTimeMin;
		this.netCPUTimeMax = netCPUTimeMax;
	}

	public long getTime() {
		return time;
	}

	public int getCallsMin() {
		return callsMin;
	}

	public int getCallsMax() {
		return callsMax;
	}

	public int getHistoryType() {
		return historyType;
	}

	public int getId() {
		return id;
	}

	public int getCalls() {
		return calls;
	}

	public int getGrossTime() {
		return grossTime;
	}

	public int getGrossTimeMin() {
		return grossTimeMin;
	}

	public int getGrossTimeMax() {
		return grossTimeMax;
	}

	public int getNetTime() {
		return netTime;
	}

	public int getNetTimeMin() {
		return netTimeMin;
	}

	public int getNetTimeMax() {
		return netTimeMax;
	}

	public int getData() {
		return data;
	}

	public int getDataMin() {
		return dataMin;
	}

	public int getDataMax() {
		return dataMax;
	}

	public int getGrossCPUTime() {
		return grossCPUTime;
	}

	public int getGrossCPUTimeMin() {
		return grossCPUTimeMin;
	}

	public int getGrossCPUTimeMax() {
		return grossCPUTimeMax;
	}

	public int getNetCPUTime() {
		return netCPUTime;
	}

	public int getNetCPUTimeMin() {
		return netCPUTimeMin;
	}

	public int getNetCPUTimeMax() {
		return netCPUTimeMax;
	}

	public void setId(int i) {
		id = i;
	}
	
	public String getName(){
		return name;
	}
	
	public void setName(String string) {
		name = string;
	}
}
