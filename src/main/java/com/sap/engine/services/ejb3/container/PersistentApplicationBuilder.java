package com.sap.engine.services.ejb3.container;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplicationFactory;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.List;

/*
 * Builds the PersistentApplication object for an application and stores it in the
 * configuration via the ApplicationsModelsManagement. It also adds a LazyApplicationStarter
 * which prepares the lazy bean runtimes of the application.
 */
public class PersistentApplicationBuilder extends CompositeAction {

	static final Location location = Location.getLocation(PersistentApplicationBuilder.class.getPackage()
			.getName());

	private ApplicationImpl app;

	private PersistentApplication persistentApp;

	private Configuration appConfig;

	private boolean isPersistentAppStored = false;

	PersistentApplicationBuilder(Configuration _appConfig, ApplicationImpl _app,
			ContainerModule _cModule) throws ActionException {
		super("Create and store PersistentApplication per application " + _app);
		app = _app;
		appConfig = _appConfig;
	}

	/**
	 * The steps run in order: the model is built, the lazy starter is added, the subset is stored,
	 * and then the child actions run. A store failure throws before any child action performs.
	 */
	public List perform() throws ActionException {
		List warnings = new ArrayList();
		/*
		 * 1) Create the PersistentApplication by making use of the PersistentApplicationFactory.
		 */
		PersistentApplicationFactory persistentFactory = PersistentApplicationFactory
				.getPersistentApplicationFactory();
		persistentApp = persistentFactory.createPersistentApplication(app);
		/* 2) prepare the lazy bean runtimes of the application */
		LazyApplicationStarter lazyStarter = new LazyApplicationStarter(persistentApp);
		addAction(lazyStarter);
		/* 3) store persistentapp in configuration */
		ApplicationsModelsManagement amManager = ServiceFrame
				.getService().getProvidedInterface(ApplicationsModelsManagement.class);
		try {
			amManager.storeApplicationModelSubsetForLazyStartup(appConfig, persistentApp);
		} catch (Exception e) {
			throw new ActionException(e);
		}
		// Set only after a successful store, so rollback() deletes the configuration entry only
		// when this action wrote it.
		isPersistentAppStored = true;
		warnings.addAll(super.perform());
		return warnings;
	}

	public List commit() {
		/* 4) put the PersistentApplication object in the container */
		EJBContainer ejbContainer = ServiceFrame.getService().getProvidedInterface(
				EJBContainer.class);
		// The application becomes visible in the container before the child commits, which
		// register its lazy bean runtimes.
		ejbContainer.addPersistentApplication(persistentApp);
		return super.commit();
	}

	public List rollback() {
		// Children are rolled back first. The stored configuration is removed afterwards, and a
		// failed delete is only traced.
		List warnings = super.rollback();
		if (isPersistentAppStored) {
			try {
				ApplicationsModelsManagement amManager = ServiceFrame
						.getService().getProvidedInterface(ApplicationsModelsManagement.class);
				amManager.deleteConfigEntryForLazyStartupApplicationModelSubset(appConfig);
			} catch (Exception ce) {
				location.traceThrowableT(
						100,
						"Could not remove configuration which persists lazy subset of ejb metadata model of application "
								+ app.getName(), ce);
			}
		}
		return warnings;
	}

	/**
	 * This method is intended to be called only if a perform() method has been called first.
	 */
	PersistentApplication getBuiltApplication() {
		return persistentApp;
	}
}
