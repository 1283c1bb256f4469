package com.sap.engine.admin.model.jsr77;

import javax.management.ObjectName;

/**
 * The server of the JSR-77 model: the names of its deployed objects, resources and JVMs, its
 * vendor and version, and the host it runs on. Its managed object is registered without the
 * J2EEServer key that every other managed object's name gets.
 */
public interface J2EEServer extends J2EEManagedObject
{
	String[] getdeployedObjects();
	String[] getresources();
	String[] getjavaVMs();
	String getserverVendor();
	String getserverVersion();
	String getHost();
	ObjectName getRemoteSAPJ2EEInstance(String name, String caption, String host, int sapControlPort, String instanceNumber, String rootDirectory);
}
