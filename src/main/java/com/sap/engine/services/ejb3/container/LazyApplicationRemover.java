/*
 * Stops the lazily started bean runtimes of an application and then drops the application from the
 * container. The constructor looks up the persistent application and collects the stop actions of
 * each of its lazy bean runtimes into the inherited action list. perform, commit and rollback each
 * make the matching call on every action, turning failures into logged warnings instead of
 * aborting. rollback walks the actions in reverse order. Only commit removes the persistent
 * application from the container and from the Administration module.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb3.administraton.Administration;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.svc.InterfaceNotProvidedException;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class LazyApplicationRemover extends CompositeAction {

	static final Location location = Location.getLocation(LazyApplicationRemover.class.getPackage()
			.getName());

	private final String appName;

	/**
	 * If the container holds no persistent application under this name, the action list stays
	 * empty and perform and rollback return no warnings.
	 */
	LazyApplicationRemover(String appName) {
		super("Lazy stops application " + appName);
		this.appName = appName;
		EJBContainer ejbContainer = ServiceFrame.getService().getProvidedInterface(EJBContainer.class);
		PersistentApplication persistentApp = ejbContainer.getPersistentApp(appName);
		if (persistentApp != null) {
			Collection<LazyBeanRuntime> lazyBeanRuntimes = persistentApp.getAllLazyBeanRuntimes();
			for (LazyBeanRuntime lazyBeanRuntime : lazyBeanRuntimes) {
				actions.addAll(lazyBeanRuntime.getStopActions());
			}
		}
	}

	@Override
	public List perform() {
		ActionMethod performMethod = new ActionMethod() {
			
			public List run(Action a) throws ActionException {
				return a.perform();
			}
		};
		return runMethodIgnoreError(performMethod, actions,
				"Error occurred while stopping a bean runtime for application [" + appName + "]. Continueing stop sequence for this bean runtime.");
	}

	@Override
	public List rollback() {
		ActionMethod rollbackMethod = new ActionMethod() {
			
			public List run(Action a) throws ActionException {
				return a.rollback();
			}
		};
		// The list is copied before reversing so that the shared action list keeps its forward
		// order for commit.
		ArrayList reveresedActions = new ArrayList(actions);
		Collections.reverse(reveresedActions);
		return runMethodIgnoreError(rollbackMethod, reveresedActions,
				"Error occurred while rollbacking stop of bean runtime for application [" + appName + "]. Continueing stop sequence for this bean runtime.");
	}

	@Override
	public List commit() {
		ActionMethod commitMethod = new ActionMethod() {
			
			public List run(Action a) throws ActionException {
				return a.commit();
			}
		};
		List warnings = runMethodIgnoreError(commitMethod, actions, "Error occurred while commiting stop of bean runtime for application [" + appName + "]. Continueing stop sequence for this bean runtime.");
		EJBContainer ejbContainer = ServiceFrame.getService().getProvidedInterface(EJBContainer.class);
		// Removal runs after every stop action's commit has been attempted, even when some of them
		// failed.
		PersistentApplication pApp = ejbContainer.removePersistentApplication(this.appName);
		if (pApp != null) {
			try {
				ServiceFrame.getService().getProvidedInterface(Administration.class).remove(pApp);
			} catch (InterfaceNotProvidedException inpe) {
				warnings.add("There is a request for removing the application " + pApp.getApplicationName() + " from the EJB Container Administration module but the module is not started yet. Exception message is " + inpe.getLocalizedMessage());
			}
		}
		return warnings;
	}

	/**
	 * Runs am on each action in list order; an exception from one action is traced, replaced by
	 * errMsg, and the loop goes on. With three actions where the second fails, the result holds
	 * the first's warnings, then errMsg, then the third's warnings.
	 */
	private List runMethodIgnoreError(ActionMethod am, List actions, String errMsg) {
		ArrayList warnings = new ArrayList();
		for (int i = 0; i < actions.size(); ++i) {
			try {
				Action a = (Action) actions.get(i);
				warnings.addAll(am.run(a));
			} catch (Exception e) {
				location.traceThrowableT(100, "", e);
				warnings.add(errMsg);
			}
		}
		return warnings;
	}

	/**
	 * Lets the shared loop make the perform, commit or rollback call on each action.
	 */
	private interface ActionMethod {

		public List run(Action a) throws ActionException;
	}
}
