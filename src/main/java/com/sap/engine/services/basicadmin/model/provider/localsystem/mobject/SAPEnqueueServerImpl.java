/*
 * Exposes an enqueue server as a managed object that holds only its port. Its caption is the same
 * fixed string passed to the base, and because no OS process is linked, getOSProcess returns null.
 */
package com.sap.engine.services.basicadmin.model.provider.localsystem.mobject;

import com.sap.engine.admin.model.jsr77.J2EEManagedObjectAdapter;
import com.sap.engine.admin.model.system.SAPEnqueueServer;

import javax.management.ObjectName;

public class SAPEnqueueServerImpl extends J2EEManagedObjectAdapter implements SAPEnqueueServer {

	int port;

	public SAPEnqueueServerImpl(int port) {
		super(null, "SAPEnqueueServer");
		this.port = port;
	}

	public int getPort() {
		return this.port;
	}

	public ObjectName getOSProcess() {
		return null;
	}

	@Override
	public String getCaption() {
		return "SAPEnqueueServer";
	}

}
