package com.sap.engine.services.dc.manage;

import java.util.HashSet;
import java.util.Set;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import com.sap.engine.boot.soft.CriticalOperationNotAlowedException;
import com.sap.engine.boot.soft.CriticalOperationStore;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dc.cm.server.spi.ServerMode;

/**
 * Holds what the Deploy Controller service got from the engine when it was started on this
 * node: the service context (and through it the configuration manager and the cluster), the
 * mode the server runs in and the number of deploy threads. The service frame fills it on
 * start; the rest of the controller reads it from here.
 */
public final class ServiceConfigurer {

	private static final ServiceConfigurer INSTANCE = new ServiceConfigurer();

	private static final String CRITICAL_COMPONENT_NAME = "Deploy Controller";

	private volatile ApplicationServiceContext applicationServiceContext;
	private volatile ServerMode serverMode;
	// One thread, that is sequential deployment, until the service properties say otherwise.
	private volatile Integer deployThreadsNumber = Integer.valueOf(1);

	// Operation ids that have entered a critical operation and not left it yet.
	private final Set openCriticalOperations = new HashSet();
	private int criticalComponentId = -1;

	private ServiceConfigurer() {
	}

	public static ServiceConfigurer getInstance() {
		return INSTANCE;
	}

	public ApplicationServiceContext getApplicationServiceContext() {
		return applicationServiceContext;
	}

	public void setApplicationServiceContext(ApplicationServiceContext applicationServiceContext) {
		this.applicationServiceContext = applicationServiceContext;
	}

	public ConfigurationHandlerFactory getConfigurationHandlerFactory() {
		return applicationServiceContext.getCoreContext().getConfigurationHandlerFactory();
	}

	/**
	 * A new handler each call; the caller closes its configurations.
	 */
	public ConfigurationHandler getConfigurationHandler() throws ConfigurationException {
		return getConfigurationHandlerFactory().getConfigurationHandler();
	}

	public ClusterMonitor getClusterMonitor() {
		return applicationServiceContext.getClusterContext().getClusterMonitor();
	}

	public ServerMode getServerMode() {
		return serverMode;
	}

	public void setServerMode(ServerMode serverMode) {
		this.serverMode = serverMode;
	}

	public Integer getDeployThreadsNumber() {
		return deployThreadsNumber;
	}

	public void setDeployThreadsNumber(Integer deployThreadsNumber) {
		this.deployThreadsNumber = deployThreadsNumber;
	}

	/**
	 * Looks the name up in the server's naming each call.
	 */
	public Object getFromNaming(String name) throws NamingException {
		return new InitialContext().lookup(name);
	}

	/**
	 * Marks the operation as critical, so that the engine does not shut down softly while it
	 * runs. Entering an id that is already open does nothing.
	 */
	public synchronized void enterCriticalOperation(String operationId)
			throws CriticalOperationNotAlowedException {
		if (openCriticalOperations.contains(operationId)) {
			return;
		}
		if (criticalComponentId < 0) {
			criticalComponentId = CriticalOperationStore.registerCriticalComponent(CRITICAL_COMPONENT_NAME);
		}
		CriticalOperationStore.enterCriticalOperation(criticalComponentId);
		openCriticalOperations.add(operationId);
	}

	/**
	 * Leaves the critical operation entered under this id; an id that is not open (already left,
	 * or never entered) is ignored, so the store's count stays paired.
	 */
	public synchronized void exitCriticalOperation(String operationId) {
		if (openCriticalOperations.remove(operationId)) {
			CriticalOperationStore.exitCriticalOperation(criticalComponentId);
		}
	}
}
