/*
 * Records timing for one named operation on an application as an OperationTimeStat subtype, with
 * no fields or logic of its own: both constructors forward their arguments unchanged.
 */
package com.sap.engine.services.deploy.timestat;

public class ContainerOperationTimeStat extends OperationTimeStat {

	public ContainerOperationTimeStat(String aOpearationName,
			String applicationName, long aStartTime, long aEndTime) {
		super(aOpearationName, applicationName, aStartTime, aEndTime);
	}

	/**
	 * Also takes CPU start and end times, which the four-argument form leaves out.
	 */
	public ContainerOperationTimeStat(String aOpearationName,
			String applicationName, long aStartTime, long aEndTime,
			long aCpuStartTime, long aCpuEndTime) {
		super(aOpearationName, applicationName, aStartTime, aEndTime,
				aCpuStartTime, aCpuEndTime);
	}

}
