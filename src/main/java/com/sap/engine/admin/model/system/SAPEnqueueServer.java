/*
 * Managed object giving a server's port and the ObjectName of its operating-system process.
 */
package com.sap.engine.admin.model.system;

import com.sap.engine.admin.model.jsr77.J2EEManagedObject;

import javax.management.ObjectName;

public interface SAPEnqueueServer extends J2EEManagedObject {
	int getPort();
	ObjectName getOSProcess();
}
