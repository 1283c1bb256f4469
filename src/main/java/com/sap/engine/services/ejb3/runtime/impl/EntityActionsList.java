/*
 * Builds the ordered sequence of reversible actions that set up an entity bean's container,
 * appending them to a list the caller supplies.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb.adapter.Actions;
import com.sap.engine.services.ejb3.container.Application;
import com.sap.engine.services.ejb3.model.Bean;

import java.util.List;

public class EntityActionsList {
	
	/**
	 * Entries are appended, never cleared, so anything already in result stays ahead of them. The
	 * order runs from container initialization and module parsing through descriptor setup,
	 * container start, security, resource, timer and JNDI setup, and ends with the state setter.
	 * Here the list is only filled, not run.
	 */
	static final void createActions(List<ReversableAction> result, Bean bean, Application app) {
		result.add(new Actions.EntityContainerInitializationAction(bean));
		result.add(new Actions_ApplicationLoaderInitialization(bean));
		result.add(new Actions_ComponentInterfacesProviderClassesInitialization(bean));
		result.add(new Actions.ModuleParser(bean, app));
		result.add(new Actions.Entity2xDescriptorInitializationAction(bean));
		result.add(new Actions.Entity2xContainerStartAction(bean));
		result.add(new Actions.PMStarter(bean));
		result.add(new Actions_SecurityProviderInitialization(bean));
		result.add(new Actions_ResourcesInitialization(bean));		
		result.add(new Actions.EntityTimerServicesManagerInitializationAction(bean));
		result.add(new Actions.EntityComponentInterfacesProviderJNDIRootBindingsAction(bean));

		result.add(new Actions_InjectionMatrixAndJNDIEnvironmentInitialization(bean));
		result.add(new Actions_ContainerStateSetter(bean));
	}
}
