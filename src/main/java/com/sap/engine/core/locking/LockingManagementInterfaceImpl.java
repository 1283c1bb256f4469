/*
 * Serves the management interface by reading the time-statistics table header and data from the
 * AdministrativeLocking given at construction, fetching them again on every call.
 */
package com.sap.engine.core.locking;

import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.state.ManagementListener;

import java.io.Serializable;

public class LockingManagementInterfaceImpl implements
		LockingManagementInterface {

	private AdministrativeLocking _adminLocking;
	
	public LockingManagementInterfaceImpl(AdministrativeLocking adminLocking) {
		_adminLocking = adminLocking;
	}
	
	/**
	 * Registering a listener has no effect, so no management notifications are sent.
	 */
	public void registerManagementListener(ManagementListener managementListener) {

	}

	public String[] getTimeStatisticsTableHeader() {
		return _adminLocking.getTimeStatistics().getMonitoringTableHeader();
	}

	public Serializable[][] getTimeStatisticsTableData() {
		return _adminLocking.getTimeStatistics().getMonitoringTableData();
	}
}
