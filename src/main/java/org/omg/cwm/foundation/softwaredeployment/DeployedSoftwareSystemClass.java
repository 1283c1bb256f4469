/*
 * Declares the reflective class that creates DeployedSoftwareSystem instances, either from a name
 * and a visibility or from no arguments.
 */
package org.omg.cwm.foundation.softwaredeployment;

public interface DeployedSoftwareSystemClass extends javax.jmi.reflect.RefClass {
	org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystem createDeployedSoftwareSystem(
		String/* java.lang. */ cwmPar_name, org.omg.cwm.objectmodel.core.VisibilityKind cwmPar_visibility

	) throws javax.jmi.reflect.JmiException;
	/**
	 * This variant takes no attribute values.
	 */
	org.omg.cwm.foundation.softwaredeployment.DeployedSoftwareSystem createDeployedSoftwareSystem();		
}
