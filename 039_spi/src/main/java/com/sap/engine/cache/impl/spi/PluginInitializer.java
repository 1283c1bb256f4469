/*
 * Performs one-time setup of the cache framework: it creates an InternalRegionFactory, installs a
 * locker hook, then sets up the default pluggables. A static flag turns later calls into no-ops.
 */
package com.sap.engine.cache.impl.spi;

import com.sap.engine.cache.core.LockerHook;
import com.sap.engine.cache.core.impl.InternalRegionFactory;
import com.sap.engine.cache.core.impl.PluggableFramework;
import com.sap.util.cache.CacheRegionFactory;
import com.sap.util.cache.exception.CacheException;
import com.sap.util.cache.exception.PluginException;
import com.sap.util.cache.spi.Pluggable;

import java.util.Properties;

public class PluginInitializer {

	private static boolean initialized = false;
	
	public static void initialize() {
		if (!initialized) {
			new InternalRegionFactory();
			LockerHook locker = null;
			try {
				// Any Throwable, including errors, falls back to a plain HotspotLocker, so locker
				// is never null at setLockerHook.
				locker = new Locker();
			} catch (Throwable t) {
				LogUtil.logTInfo(t);
				locker = new HotspotLocker();
			}
			InternalRegionFactory.setLockerHook(locker);
			// Initializes the default pluggables so that default locks and
			// evictions are created in the standard way.
			try {
				CacheRegionFactory.getInstance().initDefaultPluggables();
			} catch (CacheException e) {
				// The failure is only logged; the flag is still set, so default pluggables are not
				// retried.
				LogUtil.logT(e);
			}
			initialized = true;
		}
	}
	
	/**
	 * Init runs before registration, so a pluggable whose init throws PluginException is logged
	 * and never registered.
	 */
	private static void _initPluggable(String name, Pluggable pluggable, Properties props) {
		try {
			pluggable.init(name, props);
			PluggableFramework.putPluggable(name, pluggable);
		} catch (PluginException e) {
			LogUtil.logT(e);
		}
	}
		
}
