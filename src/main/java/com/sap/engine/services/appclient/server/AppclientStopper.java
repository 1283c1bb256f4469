/*
 * Stops a running application client by name. It finds the client number recorded by
 * AppclientStarter in the shared AppClientUtils.mapping and asks the runtime to stop that client,
 * optionally with a dump file. The mapping entry is removed only after the stop call returns.
 * Problems are added to the errors string rather than thrown.
 */
package com.sap.engine.services.appclient.server;

import com.sap.tc.logging.Location;

import java.rmi.RemoteException;

public class AppclientStopper {

    private static final Location LOCATION = Location.getLocation(AppclientStopper.class);

    private static AppClientUtils appClients = new AppClientUtils();
    private String appclientName = null;
    private String appClientDumpFile = null;
    /**
     * Destroy defaults to true unless setDestroyFlag changes it before stopClient.
     */
    private boolean appClientDestroy = true;
    /**
     * Collects messages across calls, each prefixed with a space, a newline, a carriage return and
     * a space.
     */
    private String errors = "";
    private ApplicationClientFrame appFrame = null;
    private AppclientRuntimeImpl appRuntime;

    public AppclientStopper(String applicationClientName, ApplicationClientFrame appFrame, AppclientRuntimeImpl appRuntime) {
	this.appclientName = applicationClientName;
	this.appFrame = appFrame;
	this.appRuntime = appRuntime;
    }

    public void setDumpFile(String dumpFileName) {
	this.appClientDumpFile = dumpFileName;
    }

    public void setDestroyFlag(boolean destroy) {
	this.appClientDestroy = destroy;
    }

    public void stopClient() {
	try {
	    if (appclientName == null) {
		errors += " \n\r No application client name specified !";
		return;
	    }
	    int clientId = -1;
	    // Values and keys are matched by index, so the two arrays must come back in the same
	    // order. If several numbers map to the same name, the first match in array order is
	    // stopped.
	    Object[] objs = AppClientUtils.mapping.getAllValues();
	    int[] ints = AppClientUtils.mapping.getAllKeys();
	    for (int i = 0; i < objs.length; i++) {
		if (appclientName.equals(objs[i])) {
		    clientId = ints[i];
		    break;
		}
	    }
	    if (clientId != -1) {
		// 2000 is passed as the last argument of stopClient. If stopClient throws, the removal
		// below is skipped and the name stays mapped.
		appRuntime.stopClient(clientId, appClientDumpFile, appClientDestroy, 2000);
		AppClientUtils.mapping.remove(clientId);
	    } else {
		errors += " \n\r Application client with such name does not exist !";
	    }
	} catch (RemoteException re) {
	    // The remote failure is recorded in errors and traced with its stack at severity 300 when
	    // that severity is enabled.
	    errors += " \n\r " + re.toString();
	    if (LOCATION.beLogged(300)) {
		LOCATION.traceThrowableT(300, "Error stopping application client. ", re);
	    }
	}
    }
}
