/*
 * Three callbacks, each receiving a PluginEvent: pluginAdded, pluginRemoved and
 * pluginEnablingChanged.
 */
package com.sap.engine.library.bytecode.tracing.event;

public interface PluginListener extends TracingListener {

	public void pluginAdded(PluginEvent event);
	public void pluginRemoved(PluginEvent event);
	public void pluginEnablingChanged(PluginEvent event);
}
