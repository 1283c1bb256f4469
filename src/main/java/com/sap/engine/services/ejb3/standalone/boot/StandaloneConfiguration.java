/*
 * Declares the modules of the standalone container and, for each, the class names of the modules
 * it depends on. Each StartupEntry pairs a module class name with a dependency array. The main
 * method prints the entries returned by sortTopologicallyAsList and the module order from
 * getServiceModules.
 */
package com.sap.engine.services.ejb3.standalone.boot;

import com.sap.engine.services.ejb3.container.ApplicationLifecycleModule;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.InternalFacadesModuleStandaloneImpl;
import com.sap.engine.services.ejb3.runtime.impl.RuntimeModuleImpl;
import com.sap.engine.services.ejb3.standalone.modules.ApplicationsModelsProviderModule;
import com.sap.engine.services.ejb3.standalone.modules.ContainerModule;
import com.sap.engine.services.ejb3.svc.StartupConfigurationBaseImpl;
import com.sap.engine.services.ejb3.svc.StartupEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StandaloneConfiguration extends StartupConfigurationBaseImpl {

	@Override
	protected StartupEntry[] getEntries() {
		List<StartupEntry> entries = new ArrayList<StartupEntry>();

		entries.add(
				new StartupEntry(InternalFacadesModuleStandaloneImpl.class.getName(),
				new String[] {
						// no dependencies
				}));

		// ContainerModule is added ahead of ApplicationsModelsProviderModule, which it depends on.
		// The only order that meets all five dependency lists is facades, models provider,
		// container, runtime, lifecycle.
		entries.add(
				new StartupEntry(ContainerModule.class.getName(),
				new String[] {
						InternalFacadesModuleStandaloneImpl.class.getName(),
						ApplicationsModelsProviderModule.class.getName(),
				}));

		entries.add(
				new StartupEntry(ApplicationsModelsProviderModule.class.getName(),
				new String[] {
						InternalFacadesModuleStandaloneImpl.class.getName(),
				}));

		entries.add(
				new StartupEntry(RuntimeModuleImpl.class.getName(),
				new String[] {
						InternalFacadesModuleStandaloneImpl.class.getName(),
						ContainerModule.class.getName(),
				}));

		entries.add(
				new StartupEntry(ApplicationLifecycleModule.class.getName(),
				new String[] {
						InternalFacadesModuleStandaloneImpl.class.getName(),
						ApplicationsModelsProviderModule.class.getName(),
						RuntimeModuleImpl.class.getName(),
				}));


		// A zero-length array argument makes toArray allocate a new array sized to the list.
		return entries.toArray(new StartupEntry[0]);
	}

	/**
	 * Prints each expanded entry and then the final module order.
	 */
	public static void main(String[] args) {
		StandaloneConfiguration sc = new StandaloneConfiguration();
		List<ExpandedStartupEntry> all = sc.sortTopologicallyAsList();
		for (ExpandedStartupEntry cur : all) {
			System.out.println(cur);
		}
		System.out.println("FINAL ORDER: " + Arrays.asList(sc.getServiceModules()));
	}

}
