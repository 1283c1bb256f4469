/*
 * Static entry point that builds and returns a new MonitorObjectFactory on every call, with no
 * caching.
 */
package com.sap.engine.library.monitor;

import com.sap.engine.library.monitor.impl0.MonitorObjectFactory;

public abstract class MonitorFactory {

	public static IMonitorObjectFactoryExtended createMonitorObjectFactory() {
		return new MonitorObjectFactory(); 
	}
}
