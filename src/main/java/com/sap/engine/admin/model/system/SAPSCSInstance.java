/*
 * Managed object exposing only the name of the instance it represents.
 */
package com.sap.engine.admin.model.system;

import com.sap.engine.admin.model.jsr77.J2EEManagedObject;

public interface SAPSCSInstance extends J2EEManagedObject {
	String getName();
}
