/*
 * Rebuilds a persistent application from its stored lazy startup model subset instead of from a
 * deployed application. perform loads the subset by name, appends a LazyApplicationStarter for it,
 * and then performs the inherited actions. commit registers the loaded application with the
 * container before committing those actions, which is when the starter registers its bean
 * runtimes.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.util.ArrayList;
import java.util.List;

public class PersistentApplicationDBLoader extends CompositeAction {

	private PersistentApplication persistentApp;

	private final String appName;

	PersistentApplicationDBLoader(String appName) {
		super("Create and store PersistentApplication per application " + appName);
		this.appName = appName;
	}

	@Override
	public List perform() throws ActionException {
		List warnings = new ArrayList();
		/* load the lazy startup subset of the application model */
		ApplicationsModelsProvider amManager = ServiceFrame
				.getService().getProvidedInterface(ApplicationsModelsProvider.class);
		try {
			// Any loading failure becomes an ActionException before the starter is created, so no
			// actions are queued.
			persistentApp = amManager.getApplicationModelSubsetForLazyStartup(appName);
		} catch (Exception e) {
			throw new ActionException(e);
		}
		// The starter is added only now because its bean runtimes come from the loaded model, so
		// super.perform() must follow it.
		LazyApplicationStarter lazyStarter = new LazyApplicationStarter(persistentApp);
		addAction(lazyStarter);
		warnings.addAll(super.perform());
		return warnings;
	}

	@Override
	public List commit() {
		/* put the PersistentApplication object in the container */
		EJBContainer ejbContainer = ServiceFrame.getService().getProvidedInterface(
				EJBContainer.class);
		ejbContainer.addPersistentApplication(persistentApp);
		return super.commit();
	}

	/**
	 * Returns null until perform has loaded the application.
	 */
	public PersistentApplication getPersistentApplication() {
		return persistentApp;
	}
}
