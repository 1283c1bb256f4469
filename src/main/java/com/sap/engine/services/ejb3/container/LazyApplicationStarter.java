/*
 * Prepares lazy startup of an application's beans. The constructor asks the deploy facade's bean
 * startup factory for the persistent application's lazy bean runtimes and queues each runtime's
 * start actions. Perform and rollback are inherited. commit first commits the queued actions, then
 * registers the runtimes with the container under the application.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb3.facades.internal.DeployFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.util.ArrayList;
import java.util.List;

public class LazyApplicationStarter extends CompositeAction {

	/**
	 * Kept so commit can hand the container exactly the runtimes whose start actions were queued.
	 */
	private final ArrayList<LazyBeanRuntime> beanRuntimes = new ArrayList<LazyBeanRuntime>();

	private final PersistentApplication app;

	LazyApplicationStarter(PersistentApplication app) throws ActionException {
		super("Lazy starts application " + app.getApplicationName());
		this.app = app;
		DeployFacade deploy = ServiceFrame.getService().getProvidedInterface(Facades.class).getDeployFacade();
		List<LazyBeanRuntime> nonEntity = deploy.getBeanStartupFactory().getLazyBeanStartups(app);
		beanRuntimes.addAll(nonEntity);
		for (LazyBeanRuntime beanRuntime : beanRuntimes) {
			addActions(beanRuntime.getStartActions());
		}
	}

	@Override
	public List commit() {
		List warnings = super.commit();
		EJBContainer ejbContainer = ServiceFrame.getService().getProvidedInterface(EJBContainer.class);
		// Registration follows super.commit(), so it happens after the queued start actions'
		// commit has run.
		ejbContainer.addLazyBeanRuntime(this.app, this.beanRuntimes);
		return warnings;
	}
}
