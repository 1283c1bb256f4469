/*
 * Extends container info with a lazy-start decision for each application. An application qualifies
 * if it is in the list given at construction. It also qualifies if the deploy communicator, which
 * is set once statically for all instances, reports that no components, or only empty-XML ones,
 * were deployed to this container.
 */
package com.sap.engine.services.jmsconnector.container;

import com.sap.engine.services.deploy.container.ContainerInfo;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.List;

public class ContainerInfoExtension extends ContainerInfo {
	private static final long serialVersionUID = 4114502901319411719L;
	private final List<String> lazyStartingApps;
        
	private static DeployCommunicator deployCommunicator;
	
	ContainerInfoExtension(List<String> lazyStartingApps) {
		this.lazyStartingApps = lazyStartingApps;
	}
	
	public static void setDeployCommunicator(DeployCommunicator dplCommunicator) {
		ContainerInfoExtension.deployCommunicator = dplCommunicator;
	}
	
	public final boolean isSupportingLazyStart(final String appName) {
        // is it a lazy starting application
		if (this.lazyStartingApps.contains(appName)) {
			return true;
		}
        
		// Without a communicator set through setDeployCommunicator, only listed applications
		// qualify.
		if (deployCommunicator == null) {
			return false;
		}
        
		// get deployed application units
		String[] deployedComponents;
		try {
			// The lookup result is keyed by this container's name from getName().
			deployedComponents = (String[]) deployCommunicator.getContainerDeployedComponents(appName).get(getName());
		} catch (DeploymentException dex) {
			// A failed lookup is logged as a warning and treated as not supporting lazy start.
			Location.getLocation(ContainerInfoExtension.class).traceThrowableT(Severity.WARNING, "JMSConnector container was not able to check if application "+appName+" supports lazy start becase of this exception", dex);
			return false;
		}
        // if we can not resolve application units
		if (deployedComponents == null) {
			// Unknown or empty component lists are both treated as supporting lazy start.
			return true;
		}
        
		if (deployedComponents.length == 0) {
			return true;
		}
        
		for (String componentName:deployedComponents) {
			// any component other than an empty XML prevents lazy start
			if(!"EmptyXML".equals(componentName)) {
				return false;
			}
		}
	    
		return true;
	}
}
