/*
 * Managed object describing a host by name and its operating system's name, version and
 * architecture.
 */
package com.sap.engine.admin.model.system;

import com.sap.engine.admin.model.jsr77.J2EEManagedObject;

public interface SAPHost extends J2EEManagedObject {
	String getHost();
	String getOSName();
	String getOSVersion();
	String getOSArch();
}
