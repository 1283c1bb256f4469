/*
 * Deployed object that also reports its JVMs; AbstractJ2EEModule builds them from ObjectNames.
 */
package com.sap.engine.admin.model.jsr77;

public interface J2EEModule extends J2EEDeployedObject
{
	String[] getjavaVMs();
}
