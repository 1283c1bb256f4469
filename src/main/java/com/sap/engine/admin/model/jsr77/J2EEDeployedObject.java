/*
 * Managed object that was deployed, giving its deployment descriptor and server strings.
 */
package com.sap.engine.admin.model.jsr77;

public interface J2EEDeployedObject extends J2EEManagedObject
{
	String getdeploymentDescriptor();
	String getserver();
}
