/*
 * Bundles what a reader produces for one application: the built application model, the persistent
 * model created from it, and the class loader over the application's resources. The constructor
 * sets all three once, and the getters only read them.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy;

import com.sap.engine.services.ejb3.container.ApplicationImpl;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.tc.logging.Location;

/**
 * Application model objects containner
 */
public class ApplicationMetadata {
	private static final Location location = Location.getLocation(ApplicationMetadata.class.getName());

	private ApplicationImpl app = null;

	private PersistentApplication lazyapp = null;
	
	private ClassLoader loader = null;
	
	public ApplicationMetadata(ApplicationImpl app, PersistentApplication lazyapp, ClassLoader loader) {
		this.app = app;
		this.lazyapp = lazyapp;
		this.loader = loader;
	}

	public ApplicationImpl getApplicationModel() {
		return app;
	}

	public PersistentApplication getApplicationLazyModel() {
		return lazyapp;
	}

	public ClassLoader getApplicationClassLoader() {
		return loader;
	}
	
	@Override
	public String toString() {
		// Uses the model's name as the text form, so this needs a non-null model.
		return app.getName();
	}
}
