package com.sap.engine.services.deploy.timestat;

/**
 * The measured times of one operation on an application: wall-clock start and end, and CPU start
 * and end where they were taken (-1 for both when not, as in TimeStatisticEvent).
 */
public class OperationTimeStat {

	private final String operationName;
	private final String applicationName;
	private final long startTime;
	private final long endTime;
	private final long cpuStartTime;
	private final long cpuEndTime;

	public OperationTimeStat(String aOpearationName, String applicationName,
			long aStartTime, long aEndTime) {
		this(aOpearationName, applicationName, aStartTime, aEndTime, -1, -1);
	}

	public OperationTimeStat(String aOpearationName, String applicationName,
			long aStartTime, long aEndTime, long aCpuStartTime, long aCpuEndTime) {
		this.operationName = aOpearationName;
		this.applicationName = applicationName;
		this.startTime = aStartTime;
		this.endTime = aEndTime;
		this.cpuStartTime = aCpuStartTime;
		this.cpuEndTime = aCpuEndTime;
	}

	public String getOperationName() {
		return operationName;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getDuration() {
		return endTime - startTime;
	}

	public long getCpuStartTime() {
		return cpuStartTime;
	}

	public long getCpuEndTime() {
		return cpuEndTime;
	}
}
