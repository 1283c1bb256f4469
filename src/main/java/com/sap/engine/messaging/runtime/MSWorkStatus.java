package com.sap.engine.messaging.runtime;

/**
 * The state of one started work as listed by {@link Resources#getMSWorkStatusAll()}.
 */
public class MSWorkStatus {

	private final String workName;
	private final boolean monitorable;
	private final String status;

	/**
	 * @param workName the name of the work
	 * @param monitorable whether the work reports a status ({@link MonitorableMSWork})
	 * @param status the reported status, or <code>null</code> if the work is not monitorable
	 */
	public MSWorkStatus(String workName, boolean monitorable, String status) {
		this.workName = workName;
		this.monitorable = monitorable;
		this.status = status;
	}

	public String getWorkName() {
		return workName;
	}

	public boolean isMonitorable() {
		return monitorable;
	}

	public String getStatus() {
		return status;
	}

	public String toString() {
		return workName + (monitorable ? ": " + status : "");
	}
}
