/*
 * Keeps one CacheLocationProxy per name in a static map guarded by the class lock. getLocation
 * creates a missing proxy from the hook factory, or a standalone location when there is none;
 * setHook stores the factory and rebinds every existing proxy to it.
 */
package com.sap.util.cache.log;

import java.util.HashMap;
import java.util.Map;

public class Logging {

	private static final HashMap<String, CacheLocationProxy> LOCATIONS = new HashMap<String, CacheLocationProxy>();

	private static LocationFactory HOOK = null;

	public static synchronized CacheLocation getLocation(String name) {
		CacheLocationProxy l = LOCATIONS.get(name);
		if (l == null) {
			if (HOOK == null) {
				l = new CacheLocationProxy(name);
			} else {
				l = new CacheLocationProxy(HOOK.getLocation(name));
			}
			LOCATIONS.put(name, l);
		}

		return l;
	}

	public static synchronized void setHook(LocationFactory hook) {

		HOOK = hook;
		for (Map.Entry<String, CacheLocationProxy> e : LOCATIONS.entrySet()) {
			e.getValue().setLocation(hook.getLocation(e.getKey()));
		}
	}

}
