/*
 * Abstract factory returned by JStartupInitialFactory.getClusterControllerFactory. It yields
 * cluster controllers, either looked up by system name within a timeout or newly created, and also
 * creates the JStartupMonitor.
 */
package com.sap.bc.proj.jstartup.api;

import java.io.IOException;

public abstract class JStartupClusterControllerFactory
{
	protected JStartupClusterControllerFactory() {}
	
	public abstract JStartupClusterController getClusterController(String systemName, int timeoutms) throws IOException;

	public abstract JStartupClusterController createClusterController() throws IOException, JStartupClusterControlException;

	public abstract JStartupClusterController createClusterController(String loginString, int bufferTimePlusHarakiriInSeconds) throws IOException;
	
	public abstract JStartupMonitor createMonitor();	
}
