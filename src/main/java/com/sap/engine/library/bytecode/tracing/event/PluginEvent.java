/*
 * Event carrying one TracingPlugin reference, set at construction and returned unchanged by
 * getPlugin.
 */
package com.sap.engine.library.bytecode.tracing.event;

import com.sap.engine.library.bytecode.tracing.TracingPlugin;

public final class PluginEvent extends TracingEvent {

	private TracingPlugin plugin;

	public PluginEvent(TracingPlugin plugin) {
		this.plugin = plugin;
	}

	public TracingPlugin getPlugin() {
		return plugin;
	}
}
