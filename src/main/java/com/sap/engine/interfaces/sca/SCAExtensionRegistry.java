package com.sap.engine.interfaces.sca;

import com.sap.engine.interfaces.sca.spi.ArchiveManipulatorPlugin;
import com.sap.engine.interfaces.sca.spi.BindingProvider;
import com.sap.engine.interfaces.sca.spi.ContainerPlugin;
import com.sap.engine.interfaces.sca.spi.ImplementationProvider;
import com.sap.engine.interfaces.sca.spi.Injection;
import com.sap.engine.interfaces.sca.spi.InterfaceProvider;
import com.sap.engine.interfaces.sca.spi.Plugin;

import commonj.sdo.helper.HelperContext;

import java.util.Collection;
import java.util.List;

import org.osoa.sca.sdo.Binding;
import org.osoa.sca.sdo.Implementation;
import org.osoa.sca.sdo.Interface;

/**
 * All SCA plugins are managed by SCAExtensionRegistry.
 * Plugins are added to the extension registry via register(Plugin plugin).
 */
public interface SCAExtensionRegistry {

	/**
	 * Dynamically add a plugin in the registry
	 */
	public void register(Plugin plugin);

	/**
	 * Dynamically remove a plugin in the registry
	 */
	public void unregister(Plugin plugin);

	/**
	 * Locate an appropriate plugin to accept the implementation type.
	 * @param impl
	 */
	public ImplementationProvider getImplementationProvider(Implementation impl);

	/**
	 * Locate an appropriate plugin to accept the binding type.
	 * @param binding
	 */
	public BindingProvider getBindingProvider(Binding binding);

	/**
	 * Locate an appropriate plugin to accept the interface type.
	 * @param intf
	 */
	public InterfaceProvider getInterfaceProvider(Interface intf);

	/**
	 * List registered implementation plugins
	 */
	public Collection<ImplementationProvider> listImplementationPlugins();

	/**
	 * List registered binding plugins
	 */
	public Collection<BindingProvider> listBindingPlugins();

	/**
	 * 
	 * @return SCAExtension interface which expose the ability to inject conversational identifiers into runtime threads.
	 */
	public Injection getInjection();

	/**
	 * This method is designed to be used by framework SCA extension providers only.
	 * @param injection The injection to set.
	 */
	public void setInjection(Injection injection);

	/**
	 * Return a list of archive manipulator plugins that are registered to be invoked during the event with eventID.
	 * @param eventID id of the event
	 * @return list of ArchiveManipulatorPlugin objects that are registered for the event with eventID
	 */
	public List<ArchiveManipulatorPlugin> getArchiveManipulatorPlugins(int eventID);

	/**
	 * Return a list of container plugins whose getEvents() contains eventID; empty if none match.
	 */
	public List<ContainerPlugin> getContainerPlugins(int eventID);
	/**
	 * Allows to access Global Types and XSDs registered in the Extension Registry 
	 */
	public HelperContext getGlobalHelperContext();
	
	
}
