/*
 * Managed-object view of an operating-system process exposing the same seven values as
 * OSProcessInfo.
 */
package com.sap.engine.admin.model.system;

import com.sap.engine.admin.model.jsr77.J2EEManagedObject;

public interface OSProcess extends J2EEManagedObject {
	String getDescription();
	String getDispstatus();
	String getElapsedtime();
	String getName();
	int getPid();
	String getTextstatus();
	String getStarttime();
}
