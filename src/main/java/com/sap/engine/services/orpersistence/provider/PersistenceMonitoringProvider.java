package com.sap.engine.services.orpersistence.provider;

import com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitor;
import com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitorFactory;

/**
 * This class assists in distributing the instance of the {@link ORPersistenceMonitor} 
 * over the persistence runtime.
 */
public class PersistenceMonitoringProvider {

	/**
	 * Lazily created shared monitor; not volatile or synchronized.
	 */
	private static ORPersistenceMonitor monitor;
	
	private PersistenceMonitoringProvider(){};
	
	/**
	 * Two threads racing on the first call can each create a monitor, and callers may then hold
	 * different instances.
	 */
	public static ORPersistenceMonitor getMonitorInstance(){
		if (monitor==null){
			monitor = ORPersistenceMonitorFactory.createORPersistenceMonitor();
		}
		return monitor;
	}
	
}
