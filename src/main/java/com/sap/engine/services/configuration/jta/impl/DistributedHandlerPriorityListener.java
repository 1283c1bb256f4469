/*
 * Acts as a transaction synchronization that the factory registers once for each handler it
 * creates. beforeCompletion removes the handler from the factory's map and then runs its
 * beforeCommit. afterCompletion passes the transaction status to afterCommit and clears the
 * reference. A ConfigurationException in either callback is rethrown as a RuntimeException.
 */
package com.sap.engine.services.configuration.jta.impl;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.distributed.ConfigurationHandlerDistributedExtension;
import com.sap.engine.interfaces.transaction.SynchronizationPriorityExtension;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

public class DistributedHandlerPriorityListener implements SynchronizationPriorityExtension {

	Location location = Location.getLocation(DistributedHandlerPriorityListener.class);
	
	private DistributedConfigurationHandlerFactoryImpl distributedFactory = null;
	private ConfigurationHandlerDistributedExtension distributedHandler = null;
	
	public DistributedHandlerPriorityListener(DistributedConfigurationHandlerFactoryImpl factory
			, ConfigurationHandlerDistributedExtension handler) {
		distributedFactory = factory;
		distributedHandler = handler;
	}
	
	@Override
	public int getPriority() {
		// A constant priority reported to the transaction manager for every instance.
		return 100;
	}

	@Override
	public void beforeRollback() {
	}

	@Override
	public void afterCompletion(int status) {
		try {
			// The transaction status is passed unchanged as the result argument of afterCommit.
			distributedHandler.afterCommit(status);
		} catch (ConfigurationException ce) {
			if (location.beDebug()) {
				SimpleLogger.traceThrowable(100, location, "afterCompletion(int)", ce); //$JL-EXC$
			}
			throw new RuntimeException(ce); //$JL-EXC$
		} finally {
			// the handler is released once the transaction has completed
			distributedHandler = null;
		}
	}

	@Override
	public void beforeCompletion() {
		try {
			// Removal comes before beforeCommit, so the map entry is gone even when beforeCommit
			// throws.
			distributedFactory.removeHandler(distributedHandler);
			distributedHandler.beforeCommit();
		} catch (ConfigurationException ce) {
			if (location.beDebug()) {
				SimpleLogger.traceThrowable(100, location, "beforeCompletion()", ce); //$JL-EXC$
			}
			throw new RuntimeException(ce); //$JL-EXC$
		} 
	}
}
