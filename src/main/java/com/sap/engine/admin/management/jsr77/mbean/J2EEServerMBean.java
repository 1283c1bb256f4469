/*
 * Extends the server model with JMX ObjectName links to related instances, deployed objects,
 * resources, JVMs and a single SCS instance.
 */
package com.sap.engine.admin.management.jsr77.mbean;

import com.sap.engine.admin.model.jsr77.J2EEServer;

import javax.management.ObjectName;

public interface J2EEServerMBean extends J2EEServer
{
	ObjectName[] getSAPJ2EEInstances();
	
	ObjectName[] getJ2EEDeployedObjects();
	ObjectName[] getJ2EEResources();
	ObjectName[] getJVMs();
	ObjectName getSCSInstance();	
}
