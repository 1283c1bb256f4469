/*
 * Declares a MOF package type for a deployed software system, holding a link to one SoftwareSystem
 * that can be set and read.
 */
package org.omg.cwm.foundation.softwaredeployment;

public interface DeployedSoftwareSystem extends org.omg.cwm.objectmodel.core.MOFPackage {
	void setSoftwareSystem(org.omg.cwm.foundation.softwaredeployment.SoftwareSystem newValue) throws javax.jmi.reflect.JmiException;
	org.omg.cwm.foundation.softwaredeployment.SoftwareSystem getSoftwareSystem() throws javax.jmi.reflect.JmiException;
}
