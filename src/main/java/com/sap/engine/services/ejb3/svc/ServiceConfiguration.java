/*
 * Declares the service modules of the server-side container, one StartupEntry per module class
 * name, each paired with an array of other module class names that it lists as prerequisites. The
 * order in which entries are added is not the start order: TimerServiceModuleImpl names
 * RuntimeModuleImpl, which is only added later, so the base class has to derive the order from
 * these lists. ServiceFrame then creates and starts modules in the order returned by
 * getServiceModules. Modules can only reach one another's interfaces after those modules have
 * started, so a missing prerequisite name can surface as InterfaceNotProvidedException during
 * startup.
 */
package com.sap.engine.services.ejb3.svc;

import com.sap.engine.services.ejb3.administraton.impl.AdministrationModuleImpl;
import com.sap.engine.services.ejb3.container.ApplicationLifecycleModule;
import com.sap.engine.services.ejb3.container.ContainerModule;
import com.sap.engine.services.ejb3.container.events.ContainerEventListenerModule;
import com.sap.engine.services.ejb3.container.events.ContainerEventListenerRegistraterModule;
import com.sap.engine.services.ejb3.facades.internal.impl.server.FRMWFacadeModule;
import com.sap.engine.services.ejb3.facades.internal.impl.server.InternalFacadesModuleServerImpl;
import com.sap.engine.services.ejb3.jacc.SecurityProviderModule;
import com.sap.engine.services.ejb3.resolver.Resolver;
import com.sap.engine.services.ejb3.runtime.impl.RuntimeModuleImpl;
import com.sap.engine.services.ejb3.timer.impl.TimerServiceModuleImpl;
import com.sap.engine.services.ejb3.webservice.impl.WSModuleImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ServiceConfiguration extends StartupConfigurationBaseImpl {

	@Override
	protected StartupEntry[] getEntries()
	{
		// Twelve entries are added. ContainerEventListenerModule names no prerequisites, so it can
		// start without any other module.
		List<StartupEntry> entries = new ArrayList<StartupEntry>();

		entries.add(new StartupEntry(ContainerEventListenerModule.class
				.getName(), new String[] {}));

		entries.add(new StartupEntry(FRMWFacadeModule.class.getName(),
				new String[] { ContainerEventListenerModule.class
						.getName() }));

		// Taken together with the two entries above and the SecurityProviderModule entry, these
		// lists require the chain ContainerEventListenerModule, FRMWFacadeModule,
		// SecurityProviderModule, ContainerModule, in that relative order.
		entries.add(new StartupEntry(ContainerModule.class.getName(), new String[] {
						SecurityProviderModule.class.getName(),
						FRMWFacadeModule.class.getName(),
						ContainerEventListenerModule.class.getName() }));

		entries.add(new StartupEntry(InternalFacadesModuleServerImpl.class.getName(),
				new String[] { ContainerModule.class.getName(),
						ContainerEventListenerModule.class.getName() }));

		entries.add(new StartupEntry(AdministrationModuleImpl.class.getName(),
				new String[] { InternalFacadesModuleServerImpl.class.getName(),
						ContainerModule.class.getName() }));
		
		entries.add(new StartupEntry(ApplicationLifecycleModule.class.getName(),
				new String[] {InternalFacadesModuleServerImpl.class.getName(), ContainerModule.class.getName() }));
		
		entries.add(new StartupEntry(SecurityProviderModule.class.getName(),
				new String[] { FRMWFacadeModule.class.getName(), 
						ContainerEventListenerModule.class.getName() }));
		
		entries.add(new StartupEntry(TimerServiceModuleImpl.class.getName(),
				new String[] {ContainerEventListenerModule.class.getName(), 
							  RuntimeModuleImpl.class.getName()}));
		
		entries.add(new StartupEntry(Resolver.class.getName(),
				new String[] {ContainerModule.class.getName() }));
		
		entries.add(new StartupEntry(RuntimeModuleImpl.class.getName(),
				new String[] {SecurityProviderModule.class.getName(), ContainerModule.class.getName(),
					ApplicationLifecycleModule.class.getName(), InternalFacadesModuleServerImpl.class.getName()}));
		
		entries.add(new StartupEntry(WSModuleImpl.class.getName(),
				new String[] {ContainerEventListenerModule.class.getName(), 
							  RuntimeModuleImpl.class.getName()}));
		
		// This entry names ten of the other eleven modules, leaving out only FRMWFacadeModule,
		// which ContainerEventListenerModule precedes anyway. So any order that puts each entry
		// after the entries it names places this module last.
		entries.add(new StartupEntry(ContainerEventListenerRegistraterModule.class.getName(),
				new String[] {ContainerEventListenerModule.class.getName(), InternalFacadesModuleServerImpl.class.getName(),
					AdministrationModuleImpl.class.getName(), ContainerModule.class.getName(), 
					ApplicationLifecycleModule.class.getName(),
					SecurityProviderModule.class.getName(),
					TimerServiceModuleImpl.class.getName(),
					Resolver.class.getName(),
					RuntimeModuleImpl.class.getName(),
					WSModuleImpl.class.getName()}));

		return entries.toArray(new StartupEntry[0]);
	}

	/**
	 * Prints the expanded entries in sorted order and then the final module order, so that the
	 * dependency lists can be checked without starting a server.
	 */
	public static void main(String[] args) {
		ServiceConfiguration sc = new ServiceConfiguration();
		List<ExpandedStartupEntry> all = sc.sortTopologicallyAsList();
		for (ExpandedStartupEntry cur: all)
			System.out.println(cur);

		System.out.println("FINAL ORDER: " + Arrays.asList(sc.getServiceModules()));
	}
}
