/*
 * Plugin registry backed by one SDO helper context. Construction defines the built-in SCA schemas
 * and looks up the core SDO types. register(Plugin) then adds a plugin's own schemas and types and
 * files the plugin under its name in every category map whose interface it implements. Providers
 * are looked up by asking each plugin in a map whether it accepts the given model object.
 * Event-driven plugins are filtered by the event ids they report.
 */
package com.sap.engine.interfaces.sca;

import com.sap.engine.interfaces.sca.spi.ArchiveManipulatorPlugin;
import com.sap.engine.interfaces.sca.spi.BindingProvider;
import com.sap.engine.interfaces.sca.spi.ContainerPlugin;
import com.sap.engine.interfaces.sca.spi.ImplementationProvider;
import com.sap.engine.interfaces.sca.spi.Injection;
import com.sap.engine.interfaces.sca.spi.InterfaceProvider;
import com.sap.engine.interfaces.sca.spi.Plugin;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;

import commonj.sdo.helper.HelperContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.osoa.sca.sdo.Binding;
import org.osoa.sca.sdo.Component;
import org.osoa.sca.sdo.ComponentType;
import org.osoa.sca.sdo.Composite;
import org.osoa.sca.sdo.ContributionType;
import org.osoa.sca.sdo.Implementation;
import org.osoa.sca.sdo.Interface;
import org.osoa.sca.sdo.JavaInterface;
import org.osoa.sca.sdo.Multiplicity;
import org.osoa.sca.sdo.OverrideOptions;
import org.osoa.sca.sdo.Reference;
import org.osoa.sca.sdo.ScaBinding;
import org.osoa.sca.sdo.ScaImplementation;
import org.osoa.sca.sdo.Service;
import org.osoa.sca.sdo.Wire;

public class SCAExtensionRegistryImpl implements SCAExtensionRegistry {
	
	/**
	 * Each map is keyed by the plugin's getName(). A second plugin with the same name in the same
	 * category replaces the first.
	 */
	private final Map<String, InterfaceProvider> interfaceplugins = new HashMap<String, InterfaceProvider>();
	private final Map<String, ImplementationProvider> implementationplugins = new HashMap<String, ImplementationProvider>();
	private final Map<String, BindingProvider> bindingplugins = new HashMap<String, BindingProvider>();
	private final Map<String, ArchiveManipulatorPlugin> archiveManipulatorPlugins = new HashMap<String, ArchiveManipulatorPlugin>();
	private final Map<String, ContainerPlugin> containerPlugins = new HashMap<String, ContainerPlugin>();
	/**
	 * The context receives the core and plugin schemas and types, and it is also returned as the
	 * global helper context.
	 */
	private final HelperContext _ctx;
	
	public SCAExtensionRegistryImpl(HelperContext ctx) {
		_ctx = ctx;
		try {
			ClassLoader classLoader = getClass().getClassLoader();
			URL[] xsds = new URL[] {
					classLoader.getResource("org/osoa/sca/sdo/sca-core.xsd"),
					classLoader.getResource("org/osoa/sca/sdo/sca-interface-java.xsd"),
					classLoader.getResource("org/osoa/sca/sdo/sca-interface-wsdl.xsd"),
					classLoader.getResource("com/sap/engine/interfaces/sca/wire/sca-interface-metadata.xsd"),
					classLoader.getResource("org/osoa/sca/sdo/sca-implementation-composite.xsd"),
					classLoader.getResource("org/osoa/sca/sdo/sca-contribution.xsd")
			};

			// try-with-resources closes each stream. An IOException on any schema stops
			// construction with a RuntimeException naming that URL. Schemas defined before the
			// failure stay in the context.
			for (URL xsd : xsds) {
				try (InputStream in = xsd.openStream()) {
					ctx.getXSDHelper().define(in, xsd.toString());
				} catch (IOException e) {
					throw new RuntimeException("Could not register schema types in XSD " + xsd,e);
				}
			}

			Class[] classes = new Class[] {
					Composite.class, 
					Implementation.class, 
					Interface.class, 
					Binding.class,
					Component.class,
					Multiplicity.class,
					Service.class,
					Wire.class,
					Reference.class,
					ComponentType.class,
					JavaInterface.class,
					OverrideOptions.class,
					ContributionType.class,
					ScaImplementation.class,
					ScaBinding.class,
					InterfaceMetadata.class
			};
			// The returned types are discarded, so these calls are made only for the lookup's
			// effect on the context's type helper.
			for (Class clazz : classes) {
				ctx.getTypeHelper().getType(clazz);
			}
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * The typed overloads are private, and callers reach them through register(Plugin), which
	 * picks them by instanceof.
	 */
	private void register(ImplementationProvider implPlugin) {
		implementationplugins.put(implPlugin.getName(), implPlugin);
	}

	private void register(InterfaceProvider intfPlugin) {
		interfaceplugins.put(intfPlugin.getName(), intfPlugin);
	}

	private void register(BindingProvider serverPlugin) {
		bindingplugins.put(serverPlugin.getName(), serverPlugin);
	}

	private void register(ArchiveManipulatorPlugin archiveManipulatorPlugin) {
		archiveManipulatorPlugins.put(archiveManipulatorPlugin.getName(), archiveManipulatorPlugin);
	}

	private void register(ContainerPlugin containerPlugin) {
		containerPlugins.put(containerPlugin.getName(), containerPlugin);
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.interfaces.sca.SCAExtensionRegistry#register(com.sap.engine.interfaces.sca.spi.Plugin)
	 */
	public void register(Plugin plugin) {
		// Schemas and types are defined before the plugin enters any map. A failing XSD therefore
		// leaves the plugin unregistered, while schemas already defined from its earlier URLs
		// remain.
		try {
			URL[] xsds = plugin.getXSDs();
			// A null or empty array means the plugin contributes no schemas; the same holds for
			// Java types below.
			if (xsds != null && xsds.length > 0) {
				for (URL xsd : xsds) {
					try (InputStream in = xsd.openStream()) {
						_ctx.getXSDHelper().define(in, xsd.toString());
					} catch (IOException e) {
						throw new RuntimeException("Could not register schema types in XSD " + xsd,e);
					}
				}
			}
			Class[] classes = plugin.getJavaTypes();
			if (classes != null && classes.length > 0) {
				for (Class clazz : classes) {
					_ctx.getTypeHelper().getType(clazz);
				}
			}
		} catch (Throwable e) {
			throw e;
		}
		// The checks are independent, not else-if. A plugin that implements both BindingProvider
		// and ContainerPlugin is put into both maps under the same name.
		if (plugin instanceof InterfaceProvider) {
			register((InterfaceProvider) plugin);
		}
		if (plugin instanceof ImplementationProvider) {
			register((ImplementationProvider) plugin);
		}
		if (plugin instanceof BindingProvider) {
			register((BindingProvider) plugin);
		}
		if (plugin instanceof ArchiveManipulatorPlugin) {
			register((ArchiveManipulatorPlugin) plugin);
		}
		if (plugin instanceof ContainerPlugin) {
			register((ContainerPlugin) plugin);
		}
	}

	private void unregister(InterfaceProvider intfPlugin) {
		interfaceplugins.remove(intfPlugin.getName());
	}

	private void unregister(ImplementationProvider implPlugin) {
		implementationplugins.remove(implPlugin.getName());
	}

	private void unregister(BindingProvider implPlugin) {
		bindingplugins.remove(implPlugin.getName());
	}

	private void unregister(ArchiveManipulatorPlugin archiveManipulatorPlugin) {
		archiveManipulatorPlugins.remove(archiveManipulatorPlugin.getName());
	}

	private void unregister(ContainerPlugin containerPlugin) {
		containerPlugins.remove(containerPlugin.getName());
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.interfaces.sca.SCAExtensionRegistry#unregister(com.sap.engine.interfaces.sca.spi.Plugin)
	 */
	public void unregister(Plugin plugin) {
		// Removal is by name, so it also drops a different plugin registered later under that
		// name. Schemas and types defined at registration stay in the context.
		if (plugin instanceof InterfaceProvider) {
			unregister((InterfaceProvider) plugin);
		}
		if (plugin instanceof ImplementationProvider) {
			unregister((ImplementationProvider) plugin);
		}
		if (plugin instanceof BindingProvider) {
			unregister((BindingProvider) plugin);
		}
		if (plugin instanceof ArchiveManipulatorPlugin) {
			unregister((ArchiveManipulatorPlugin) plugin);
		}
		if (plugin instanceof ContainerPlugin) {
			unregister((ContainerPlugin) plugin);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.interfaces.sca.SCAExtensionRegistry#getImplementationProvider(org.osoa.sca.sdo.Implementation)
	 */
	public ImplementationProvider getImplementationProvider(Implementation impl) {
		// Returns the first provider whose accept returns true. HashMap iteration order is
		// unspecified, so when several providers accept the same implementation, the one chosen is
		// not fixed. No match, including an empty map, throws instead of returning null.
		for (ImplementationProvider provider : implementationplugins.values()) {
			if (provider.accept(impl)) {
				return provider;
			}
		}
		throw new RuntimeException("Not supported " + impl + ". Verify specified implementation provider is up and running.");
	}	

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.interfaces.sca.SCAExtensionRegistry#getBindingProvider(org.osoa.sca.sdo.Binding)
	 */
	public BindingProvider getBindingProvider(Binding binding) {
		// Same first-accepting-provider search as for implementations, over binding plugins.
		for (BindingProvider provider : bindingplugins.values()) {
			if (provider.accept(binding)) {
				return provider;
			}
		}
		throw new RuntimeException("Not supported " + binding + ". Verify specified binding provider is up and running.");
	}
	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.interfaces.sca.SCAExtensionRegistry#getInterfaceProvider(org.osoa.sca.sdo.Interface)
	 */
	public InterfaceProvider getInterfaceProvider(Interface intf) {
		// Same first-accepting-provider search, over interface plugins.
		for (InterfaceProvider provider : interfaceplugins.values()) {
			if (provider.accept(intf)) {
				return provider;
			}
		}
		throw new RuntimeException("Not supported " + intf + "Verify specified interface provider is up and running.");
	}

	/**
	 * List registered interface plugins
	 */
	public Collection<InterfaceProvider> listInterfacePlugins() {
		// These are read-only views backed by the map, so later register or unregister calls show
		// through them.
		return Collections.unmodifiableCollection(interfaceplugins.values());
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.interfaces.sca.SCAExtensionRegistry#listBindingPlugins()
	 */
	public Collection<BindingProvider> listBindingPlugins() {
		return Collections.unmodifiableCollection(bindingplugins.values());
	}

	/* 
	 * (non-Javadoc)
	 * @see com.sap.engine.interfaces.sca.SCAExtensionRegistry#listImplementationPlugins()
	 */
	public Collection<ImplementationProvider> listImplementationPlugins() {
		return Collections.unmodifiableCollection(implementationplugins.values());
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.interfaces.sca.SCAExtensionRegistry#getInjection()
	 */
	public Injection getInjection() {
		throw new UnsupportedOperationException();
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.interfaces.sca.SCAExtensionRegistry#setInjection(com.sap.engine.interfaces.sca.spi.Injection)
	 */
	public void setInjection(Injection injection) {
		throw new UnsupportedOperationException();
	}

	public List<ArchiveManipulatorPlugin> getArchiveManipulatorPlugins(int eventID) {
		// Builds a new list on each call, and eventID is boxed to Integer for contains. For
		// example, a plugin with events [1, 3] is returned for eventID 3 but not for 2. No match
		// yields an empty list, not null.
		List<ArchiveManipulatorPlugin> result = new ArrayList<ArchiveManipulatorPlugin>();
		Set<String> pluginKeys = archiveManipulatorPlugins.keySet();
		for (String pluginKey : pluginKeys) {
			ArchiveManipulatorPlugin archiveManipulatorPlugin = archiveManipulatorPlugins.get(pluginKey);
			List<Integer> events = archiveManipulatorPlugin.getEvents();
			if (events.contains(eventID)) {
				result.add(archiveManipulatorPlugin);
			}
		}
		return result;
	}

	public List<ContainerPlugin> getContainerPlugins(int eventID) {
		// Same event filtering as getArchiveManipulatorPlugins, applied to container plugins.
		List<ContainerPlugin> result = new ArrayList<ContainerPlugin>();
		Set<String> pluginKeys = containerPlugins.keySet();
		for (String pluginKey : pluginKeys) {
			ContainerPlugin containerPlugin = containerPlugins.get(pluginKey);
			List<Integer> events = containerPlugin.getEvents();
			if (events.contains(eventID)) {
				result.add(containerPlugin);
			}
		}
		return result;
	}
	
	public HelperContext getGlobalHelperContext() {
		// Returns the constructor's context, which now holds every schema and type defined so far.
		return _ctx;
	}

}
