/*
 * Deploy listener that removes an application's entry from the shared DCTable when an application
 * event carries action 1 and action type 9, so log statistics gathered earlier do not carry over.
 * Every other deploy callback has an empty body.
 */
package com.sap.engine.services.appadmin.deploy;

import com.sap.engine.services.appadmin.logcontent.DCTable;
import com.sap.engine.services.deploy.DeployEvent;
import com.sap.engine.services.deploy.DeployListener;
import com.sap.engine.services.deploy.container.ProgressEvent;
import com.sap.tc.logging.Location;

public class OperationsListerner implements DeployListener {

	private final static Location loc = Location.getLocation(OperationsListerner.class);
	private DCTable dcTable;
	
	public OperationsListerner(DCTable table) {
		this.dcTable = table;
	}
	
	// Clears the collected log state of an application when it is being started
	public void processApplicationEvent(DeployEvent de) {
		// Events with any other action or action type are ignored.
		byte action = de.getAction();
		if (action == 1) {
			byte actionType = de.getActionType();
			if (actionType == 9) {
				String dcName = de.getComponentName();
				// The name is cut after its first '/', e.g. "vendor/app" becomes "app", matching
				// the keys PopWorker stores; a name without '/' or starting with '/' is kept
				// whole.
				int idx = dcName.indexOf('/');
				if (idx > 0) {
					dcName = dcName.substring(idx+1, dcName.length());
				}
				if (loc.beDebug()) {
					loc.debugT("AppMgr: Application [" + dcName + "] is starting");
				}
				dcTable.remove(dcName);
			}
		}
	}
	
	// Unused methods from the DeployListener interface
	public void processServiceEvent(DeployEvent de) {}
	public void processLibraryEvent(DeployEvent de) {}
	public void processInterfaceEvent(DeployEvent de) {}
	public void processContainerEvent(ProgressEvent de) {}
	public void processReferenceEvent(DeployEvent de) {}
	public void processStandaloneModuleEvent(DeployEvent de) {}
	public void callbackLost(String callbackID) {}
	public void serverAdded(String serverKey) {}
}
