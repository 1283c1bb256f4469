package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Used for application stop
 * 
 */
public class ApplicationStopper extends CompositeAction {
	/** The Constant location. */
	private static final Location location = Location.getLocation(ApplicationStopper.class.getPackage().getName());
	
	/** The custom actions. */
	private final ApplicationCustomActionRunner customActions;
	
	/** The all beans stop actions. */
	private final List<BeanRuntime> allRuntimesStopActions = new ArrayList<BeanRuntime>();
	
	/** The shutdown actions. */
	private final List<Action> shutdownActions = new ArrayList<Action>();

	
	private final String appName;

	/**
	 * Instantiates a new application stopper.
	 * 
	 * @param appName the app name
	 */
	public ApplicationStopper(String appName) {
		super("stop application " + appName);
		customActions = new ApplicationCustomActionRunner("Starts applicatiion " + appName, Collections.EMPTY_LIST, this);
		this.addAction(customActions);
		this.appName = appName;
		// Shutdown actions follow the reverse of the bean initialization order, so beans are shut
		// down before the beans they depend on.
		createShutdownActionsList();
		Collection<BeanRuntime> allBeanRuntimes = getAllRuntimesInApp();
		for (BeanRuntime br: allBeanRuntimes) {
			allRuntimesStopActions.addAll(br.getStopActions());
		}
		this.addActions(allRuntimesStopActions);
	}

	private void createShutdownActionsList() {
		ApplicationImpl app = 
			(ApplicationImpl) ServiceFrame.getService().getProvidedInterface(EJBContainer.class).getApp(appName);
		ArrayList<BeanIdentity> order = app.getBeanInitOrder();
		for (int i = order.size() - 1; i >= 0; i--){
			BeanIdentity bi = order.get(i);
			BeanRuntime br = app.getBeanRuntime(bi);
			// A bean in the init order has an init or a shutdown action; only existing shutdown
			// actions are added.
			if (br.getAppShutdownAction() != null) {
				shutdownActions.add(br.getAppShutdownAction());
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.container.CompositeAction#perform()
	 */
	public List perform() {
		
		// Errors never stop the sequence: each failing action is traced and its group message
		// added as a warning, once per failure.
		ActionMethod performMethod = new ActionMethod() {
			
			public List run(Action a) throws ActionException {
				return a.perform();
			}
		};
		
		List warnings = runMethodIgnoreError(
				performMethod,
				customActions.actions,
				"Error occurred while executing custom stop actions for application [" + appName + "]. Continueing with the rest of stop actions for this application");
		warnings.addAll(
				runMethodIgnoreError(
						performMethod,
						shutdownActions,
						"Error occurred while shutdowning bean runtimes for application ["+ appName  + "]. Continueing stop sequence for this bean runtime."));
		warnings.addAll(
				runMethodIgnoreError(
						performMethod,
						allRuntimesStopActions,
						"Error occurred while stopping a bean runtime for application [" + appName + "]. Continueing stop sequence for this bean runtime."));
		return warnings;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.container.CompositeAction#rollback()
	 */
	public List rollback() {

		ActionMethod rollbackMethod = new ActionMethod() {
			
			public List run(Action a) throws ActionException {
				return a.rollback();
			}
		};
		ArrayList reveresedActions = new ArrayList(allRuntimesStopActions);
		Collections.reverse(reveresedActions);
		
		List warnings = runMethodIgnoreError(
				rollbackMethod,
				reveresedActions,
				"Error occurred while rollbacking stop of bean runtime for application [" + appName + "]. Continueing stop sequence for this bean runtime.");
		// Only the custom actions remain to be rolled back here.
		reveresedActions = new ArrayList(customActions.actions);
		Collections.reverse(reveresedActions);
		warnings.addAll(
				runMethodIgnoreError(
						rollbackMethod,
						reveresedActions,
						"Error occurred while rollbackin custom stop actions for application [" + appName + "]. Continueing with the rest of stop actions for this application"));
		return warnings;
	}
	
	public List commit() {
		// The application is unregistered and its RMI exports are removed before the actions
		// commit.
		ServiceFrame.getService().getProvidedInterface(EJBContainer.class).removeFromStartedApplications(appName);
		
		ActionMethod commitMethod = new ActionMethod() {
			
			public List run(Action a) throws ActionException {
				return a.commit();
			}
		};
		ServiceFrame.getService().getProvidedInterface(EJBContainer.class).removeApplication(appName);
		ServiceFrame.getService().getProvidedInterface(Facades.class).getRMIFacade().unexportAll(appName);
		List warnings = runMethodIgnoreError(
				commitMethod,
				customActions.actions,
				"Error occurred while commiting custom stop actions for application [" + appName + "]. Continueing with the rest of stop actions for this application");
		warnings.addAll(
				runMethodIgnoreError(
						commitMethod,
						allRuntimesStopActions,
						"Error occurred while commiting stop of bean runtime for application [" + appName + "]. Continueing stop sequence for this bean runtime."));
		return warnings;
	}


	/**
	 * Performs an <ActionMethod> on each action in list. Ignores errors.
	 * 
	 * @param am the am
	 * @param actions list containing Action instances, iterated  
	 * @param errMsg message to be added as a warning in case of problems
	 * 
	 * @return the list generated by the method, or errMsg in case of error
	 */
	private List runMethodIgnoreError(ActionMethod am, List actions, String errMsg){
		ArrayList warnings = new ArrayList();
		for (int i = 0; i < actions.size(); i++) {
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
	 * Gets the all runtimes in app.
	 * 
	 * @return the all runtimes in app
	 */
	private Collection<BeanRuntime> getAllRuntimesInApp(){
		ApplicationImpl app = (ApplicationImpl)ServiceFrame.getService()
		.getProvidedInterface(EJBContainer.class).getApp(appName);
		return app.getAllBeanRuntimes();
	}
	
	/**
	 * The Interface ActionMethod.
	 */
	private interface ActionMethod {
		
		/**
		 * Run.
		 * 
		 * @param a the a
		 * 
		 * @return the list
		 * 
		 * @throws ActionException the action exception
		 */
		List run(Action a) throws ActionException;
		
	}
}
