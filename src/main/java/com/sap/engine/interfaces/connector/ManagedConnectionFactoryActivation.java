package com.sap.engine.interfaces.connector;

/**
 * The start and stop calls control periodic testing of the connections registered with a managed
 * connection factory.
 */
public interface ManagedConnectionFactoryActivation {
	
	/**
	  * Start periodic connection testing on registered connections.
	  */
	public void start();
	
	/**
	 * Stop periodic testing of connections. 
	 */
	public void stop();

}
