/*
 * Default factory installed by the shared factory accessor. It builds the persistent model by
 * constructing the application implementation, which in turn builds its modules and their beans.
 */
package com.sap.engine.services.ejb3.model.persistent.impl;

import com.sap.engine.services.ejb3.container.Application;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplicationFactory;

public class DefaultPersistentApplicationFactory extends PersistentApplicationFactory {
	@Override
	public PersistentApplication createPersistentApplication(Application app) {
		return new PersistentApplicationImpl(app);
	}
}
