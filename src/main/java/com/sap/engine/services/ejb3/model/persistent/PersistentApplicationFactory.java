/*
 * Hands out one shared factory that turns a container Application into its serializable persistent
 * model; the default implementation is created on first request.
 */
package com.sap.engine.services.ejb3.model.persistent;

import com.sap.engine.services.ejb3.container.Application;
import com.sap.engine.services.ejb3.model.persistent.impl.DefaultPersistentApplicationFactory;

public abstract class PersistentApplicationFactory {
	private static PersistentApplicationFactory factory;
	public static PersistentApplicationFactory getPersistentApplicationFactory() {
		// The class lock makes concurrent first callers create only one instance; later calls
		// reuse the cached one.
		synchronized (PersistentApplicationFactory.class) {
			if (factory == null) {
				factory = new DefaultPersistentApplicationFactory();
			}
		}
		return factory;
	}
	
	public abstract PersistentApplication createPersistentApplication(Application app);
}
