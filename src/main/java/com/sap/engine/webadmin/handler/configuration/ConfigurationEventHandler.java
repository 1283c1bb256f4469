/*
 * Applies a ConfigurationEvent to the configuration store through a handler taken from the runtime
 * kept in the session under "runtime". Most event types open the target configuration in access
 * mode 1, make one change and commit, and then all configurations are closed. On failure it closes
 * what was opened, rolls back, and logs and reports the error on the request. Creating or deleting
 * a configuration drops the cached tree from the session, so the view handler rebuilds it. Entry
 * creation and deletion set or clear the selected-entry request attribute.
 */
package com.sap.engine.webadmin.handler.configuration;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ConfigurationEventHandler extends EventHandlerBase implements ConfigurationConstants {

	public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
		HttpSession session = request.getSession(true);
		ConfigurationEvent event = (ConfigurationEvent) _event;
		// With no "runtime" attribute this is null, and the call below fails into the outer
		// generic catch, which reports it as an error.
		ConfigurationRuntimeInterface runtime = (ConfigurationRuntimeInterface) session.getAttribute("runtime");
		try {
			ConfigurationHandlerFactory factory = runtime.getConfigurationContext();
			ConfigurationHandler configurationHandler = factory.getConfigurationHandler();
			// Stays null until a configuration is opened, so the catch blocks can tell whether
			// anything needs closing.
			Configuration configuration = null;
			try {
				// configurations are opened for writing (access mode 1)
				if (event.getType() == ConfigurationEvent.CREATE_CONFIG_ENTRY) {
					configuration = configurationHandler.openConfiguration(
							event.getConfigurationName(), 1);
					configuration.addConfigEntry(event.getConfigEntry(), event.getValue());
					configurationHandler.commit();
					// Exposes the new entry as the selected entry on this request.
					request.setAttribute(ConfigurationConstants.CURRENT_CONFIG_ENTRY, event.getConfigEntry());
				} else if (event.getType() == ConfigurationEvent.CHANGE_CONFIG_ENTRY) {
					configuration = configurationHandler.openConfiguration(
							event.getConfigurationName(), 1);
					configuration.modifyConfigEntry(event.getConfigEntry(), event.getValue());
					configurationHandler.commit();
				} else if (event.getType() == ConfigurationEvent.DELETE_CONFIG_ENTRY) {
					configuration = configurationHandler.openConfiguration(
							event.getConfigurationName(), 1);
					configuration.deleteConfigEntry(event.getConfigEntry());
					configurationHandler.commit();
					// The deleted entry can no longer be shown, so it is no longer marked as
					// selected.
					request.removeAttribute(ConfigurationConstants.CURRENT_CONFIG_ENTRY);
				} else if (event.getType() == ConfigurationEvent.DELETE_FILE_ENTRY) {
					configuration = configurationHandler.openConfiguration(
							event.getConfigurationName(), 1);
					configuration.deleteFile(event.getFileEntry());
					configurationHandler.commit();
				} else if (event.getType() == ConfigurationEvent.CREATE_SUBCONFIGURATION) {
					// The parent is null when the request carried no configuration_name, and the
					// new configuration then becomes a root.
					if (event.getParentConfiguration() != null) {
						configuration = configurationHandler.openConfiguration(
								event.getParentConfiguration(), 1);
						configuration.createSubConfiguration(event.getConfigurationName());
						configurationHandler.commit();
					} else {
						configurationHandler.createRootConfiguration(event.getConfigurationName());
						configurationHandler.commit();
					}
					// Without the cached tree the view handler builds a fresh one from the store,
					// so the added node appears.
					session.removeAttribute(ConfigurationConstants.CONFIGURATION_TREE);
				} else if (event.getType() == ConfigurationEvent.DELETE_SUBCONFIGURATION) {
					configuration = configurationHandler.openConfiguration(
							event.getConfigurationName(), 1);
					// Deletes the configuration that was just opened, named by the event's
					// configuration name.
					configuration.deleteConfiguration();
					configurationHandler.commit();
					session.removeAttribute(ConfigurationConstants.CONFIGURATION_TREE);
				}
				// Also reached for a type with no branch here, where nothing was opened.
				configurationHandler.closeAllConfigurations();
			} catch (ConfigurationException e) {
				// Closing is skipped when nothing was opened, e.g. a failed root creation; the
				// rollback below runs in every case.
				if (configuration != null) {
					configurationHandler.closeAllConfigurations();
				}
				// Discards any change not yet committed.
				configurationHandler.rollback();
				processor.setErrorMessage(e.getMessage(), e, request);
				processor.log(this.getClass().getName(), e);
			} catch (Exception e) {
				if (configuration != null) {
					configurationHandler.closeAllConfigurations();
				}
				configurationHandler.rollback();
				processor.setErrorMessage(e.getMessage(), e, request);
				processor.log(this.getClass().getName(), e);
			}
		} catch (ConfigurationException e) {
			processor.setErrorMessage(e.getMessage(), e, request);
			processor.log(this.getClass().getName(), e);
		} catch (Exception e) {
			processor.setErrorMessage(e.getMessage(), e, request);
			processor.log(this.getClass().getName(), e);
		}
	}
}
