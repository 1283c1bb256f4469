/*
 * Redeploy empties the shared static referencable cache whatever the bean name; setCache must be
 * called first.
 */
package com.sap.engine.services.jndi;

import com.sap.engine.services.jndi.cache.Cache;

public class DeployNotificationListenerImpl {
	private static Cache cache;
	
	public void redeploy(String beanName) {
		cache.emptyReferencableCache();
	}
	
	public static void setCache(Cache newCache) {
		cache = newCache;
	}
}
