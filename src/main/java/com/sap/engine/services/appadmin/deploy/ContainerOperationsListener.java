/*
 * Container event listener that, when a service starts, discards the log state stored in the
 * shared DCTable under that service's name, so the started service begins with empty counts.
 * containerStarted only logs, the property setters return false and the other callbacks do
 * nothing.
 */
package com.sap.engine.services.appadmin.deploy;

import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.services.appadmin.logcontent.DCTable;
import com.sap.tc.logging.Location;

import java.util.Properties;

public class ContainerOperationsListener implements ContainerEventListener {

	private final static Location loc = Location.getLocation(ContainerOperationsListener.class);
	private DCTable dcTable;
	
	public ContainerOperationsListener(DCTable table) {
		this.dcTable = table;
	}
	
	public void beginContainerStop() {
	}

	public void beginServiceStop(String serviceName) {
	}

	public void containerStarted() {
		loc.infoT("===> container started");
	}

	public void interfaceAvailable(String interfaceName, Object obj) {
	}

	public void interfaceNotAvailable(String interfaceName) {
	}

	public void serviceNotStarted(String serviceName) {
	}

	public void serviceStarted(String serviceName, Object obj) {
		if (loc.beDebug()) {
			loc.debugT("AppMgr: Service [" + serviceName + "] started");
		}
		// The service name is used as the DC key unchanged; no prefix up to '/' is stripped here,
		// unlike OperationsListerner and PopWorker.
		dcTable.remove(serviceName);
	}

	public void serviceStopped(String serviceName) {
	}

	public boolean setServiceProperties(Properties properties) {
		return false;
	}

	public boolean setServiceProperty(String propertyName, String propertyValue) {
		return false;
	}
}
