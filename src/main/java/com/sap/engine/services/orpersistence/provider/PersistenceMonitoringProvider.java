package com.sap.engine.services.orpersistence.provider;

import com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitor;
import com.sap.engine.services.orpersistence.monitor.ORPersistenceMonitorFactory;

/**
 * This class assists in distributing the instance of the {@link ORPersistenceMonitor} 
 * over the persistence runtime.
 */
public class PersistenceMonitoringProvider {

	/**
	 * Lazily created shared monitor; access is synchronized on the class.
	 */
	private static ORPersistenceMonitor monitor;
	
	private PersistenceMonitoringProvider(){};
	
	/**
	 * Creates the monitor on the first call; all callers receive the same instance.
	 */
	public static synchronized ORPersistenceMonitor getMonitorInstance(){
		if (monitor==null){
			monitor = ORPersistenceMonitorFactory.createORPersistenceMonitor();
		}
		return monitor;
	}
	
}
