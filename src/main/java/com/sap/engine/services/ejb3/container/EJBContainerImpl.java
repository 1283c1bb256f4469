/*
 * Keeps the container's registry of EJB applications: runtime applications by name, persisted
 * applications by name, and a set of names that were really started. Module loading, bean lookup
 * and bean refresh are built on that registry. Both maps are touched only while holding the lock
 * handed in at construction, which ContainerModule creates and passes in. The started-name set is
 * a synchronized set changed without that lock. Debug traces can carry a captured stack when the
 * separate _dumpStack location is at debug level.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb3.facades.internal.DeployFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.ThreadContextFacade;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.StatefulBean;
import com.sap.engine.services.ejb3.model.StatelessBean;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.model.persistent.PersistentModule;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.impl.BeanRefreshActions;
import com.sap.engine.services.ejb3.runtime.impl.DefaultContainerRepository;
import com.sap.engine.services.ejb3.runtime.impl.DefaultEnterpriseBeanContainer;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class EJBContainerImpl implements EJBContainer {
	/** Location for current service ejb-container . */
	static final Location location = Location
			.getLocation(EJBContainerImpl.class.getPackage().getName());

	/**
	 * Location used for dumping the stack trace when adding/removing applications during
	 * deployment
	 */
	private static final Location locationWithStackTrace = Location
			.getLocation(EJBContainerImpl.class.getPackage().getName()
					+ "_dumpStack");

	/** Started applications. */
	private HashMap<String, Application> startedApps = new HashMap<String, Application>();

	/** Applications started by DF. */
	Set<String> reallyStartedApps = Collections
			.synchronizedSet(new HashSet<String>());

	/** Applications added by DF. */
	private HashMap<String, PersistentApplication> availableApps = new HashMap<String, PersistentApplication>();

	/**
	 * This object is used for synchronizing on methods of
	 * added/started Applications
	 */
	private Object lock;

	/**
	 * The lock is stored rather than created here, so code elsewhere that synchronizes on the same
	 * object is serialized with every map access below.
	 */
	public EJBContainerImpl(Object _lock) {
		this.lock = _lock;
	}

	/**
	 * True if any of three checks holds. Example: if the facade returns a non-null set that lacks
	 * the name, and the name is not in reallyStartedApps, the result is false even when
	 * startedApps holds the name, because that map is read only when the facade returns null.
	 */
	public boolean isAppStarted(String name) {
	    ThreadContextFacade threadContextFacade = ServiceFrame.getService().getProvidedInterface(Facades.class).getThreadContextFacade();

		boolean isAppAddded = false;
		boolean isStarting = false;
		boolean isReallyStarted = false;
		
		Set<String> apps = threadContextFacade.getAppsWithinParentChildThreads(name);

		if (apps != null) {
			if (apps.contains(name)) {
				isStarting = true;
			}
		} else {
			synchronized (this.lock) {
				isAppAddded = this.startedApps.containsKey(name);
			}
		}

		// Read on every path without the lock, since reallyStartedApps is a synchronized set.
		isReallyStarted = this.reallyStartedApps.contains(name);
		
		if(location.beDebug()) {
		    String stack = "";
		    if (locationWithStackTrace.beDebug()) {
		        stack = getStackTrace();
		    }
		    
		    location.logT(100, "EJBContainerImpl.isAppStarted(), application: " + name + ", added apps: " + this.startedApps + ", starting apps: " + apps +
		            			", started applications : " + this.reallyStartedApps + ", isAppAdded: " + isAppAddded + ", isStarting: " + isStarting +
			        			", isReallyStarted: " + isReallyStarted + ", stack: " + stack);
		}
		
		return isAppAddded
				|| isStarting
				|| isReallyStarted;
	}

	public void addApplication(Application app) {
		synchronized (this.lock) {
			this.startedApps.put(app.getName(), app);
		}
	}

	/**
	 * Touches only the started-name set, not startedApps; adding a name twice leaves the set
	 * unchanged.
	 */
	public void addToStartedApplications(String appName) {
		if(location.beDebug()) {
            String stack = "";
            if (locationWithStackTrace.beDebug()) {
                stack = getStackTrace();
            }
            
            location.logT(100, "EJBContainerImpl.addToStartedApplications(), application: " + appName + ", reallyStartedApps: " + this.reallyStartedApps + ", stack: " + stack);
        }
		this.reallyStartedApps.add(appName);
	}

	public void addPersistentApplication(PersistentApplication app) {
		synchronized (this.lock) {
			this.availableApps.put(app.getApplicationName(), app);
		}
	}

	public PersistentApplication getPersistentApp(String name) {
		synchronized (this.lock) {
			return this.availableApps.get(name);
		}
	}

	/**
	 * Returns a snapshot of the values, copied while the lock is held.
	 */
	public Collection<PersistentApplication> getAllPersistentApps() {
		synchronized (this.lock) {
			return new ArrayList<PersistentApplication>(this.availableApps.values());
		}
	}

	/**
	 * Each runtime is handed to the given application under the registry lock; the application
	 * does not have to be registered in availableApps.
	 */
	public void addLazyBeanRuntime(PersistentApplication app,
			Collection<LazyBeanRuntime> beanRuntimes) {
		synchronized (this.lock) {
			for (LazyBeanRuntime beanRuntime : beanRuntimes) {
			    app.addLazyBeanRuntime(beanRuntime);
			}
		}
	}

	public Application getApp(String name) {
		synchronized (this.lock) {
			return this.startedApps.get(name);
		}
	}

	/**
	 * Same kind of snapshot as getAllPersistentApps, copied from the startedApps map.
	 */
	public Collection<Application> getAllApps() {
		synchronized (this.lock) {
			return new ArrayList<Application>(this.startedApps.values());
		}
	}

	public Application removeApplication(String name) {
		synchronized (this.lock) {
			return this.startedApps.remove(name);
		}
	}
	
	/**
	 * True only if the name was in the set; startedApps is left as is, so removeApplication is a
	 * separate step.
	 */
	public boolean removeFromStartedApplications(String name) {
		if(location.beDebug()) {
            String stack = "";
            if (locationWithStackTrace.beDebug()) {
                stack = getStackTrace();
            }
            
            location.logT(100, "EJBContainerImpl.removeFromStartedApplications(), application: " + name + ", reallyStartedApps: " + this.reallyStartedApps + ", stack: " + stack);
        }
		return this.reallyStartedApps.remove(name);
	}
	
	public PersistentApplication removePersistentApplication(String name) {
		synchronized (this.lock) {
			return this.availableApps.remove(name);
		}
	}

	/**
	 * The cast assumes the registered application is an ApplicationImpl. Calling getApp while
	 * already holding the lock works because Java monitors are reentrant.
	 */
	public BeanRuntime getBeanRuntime(BeanIdentity bi) {
		synchronized (this.lock) {
			ApplicationImpl app = (ApplicationImpl) getApp(bi.getApplicationName());
			return app.getBeanRuntime(bi);
		}
	}

	/**
	 * Used by refreshBean to swap the bean model inside its application.
	 */
	void replaceBeanModel(Bean newModel) throws ModelException {
		synchronized (this.lock) {
			BeanIdentity bi = newModel.getBeanIdentity();
			String appName = bi.getApplicationName();
			ApplicationImpl app = (ApplicationImpl) getApp(appName);
			app.replaceBean(newModel);
		}
	}

	/**
	 * Only stateless models are accepted, and a model that is also a StatefulBean gets its own
	 * rejection. Order: build a refresh action for the new model, roll it back, put the model into
	 * the bean's container and application, then perform the action.
	 */
	public void refreshBean(Bean model) throws ActionException {
		if (model instanceof StatelessBean) {
			if (model instanceof StatefulBean)
				throw new ActionException(
						"Refresh of EJB environment entries is not supported for stateful session beans.");
			StatelessBean newStatelessModel = (StatelessBean) model;
			String appName = newStatelessModel.getBeanIdentity().getApplicationName();
            DeployFacade deploy = ServiceFrame.getService().getProvidedInterface(Facades.class).getDeployFacade();
			// The application's failover setting decides whether the refresh action is created as
			// redirectable.
			boolean redirectable = deploy.isFailoverEnabled(appName);
			Action refresh = BeanRefreshActions.createStatelessRefreshAction(
					newStatelessModel, redirectable);
			refresh.rollback();
			EnterpriseBeanContainer container = DefaultContainerRepository
					.getContainerRepository().getEnterpriseBeanContainer(
							model.getBeanIdentity());
			((DefaultEnterpriseBeanContainer) container).setBean(model);
			// If the model swap fails, the error is rethrown as ActionException and the refresh
			// action is not performed.
			try {
				replaceBeanModel(model);
			} catch (ModelException e) {
				throw new ActionException(e);
			}
			refresh.perform();
		} else
			throw new ActionException(
					"Refresh of EJB environment entries is supported only for stateless session beans.");
	}

	/**
	 * Uses the registered application if there is one, else loads the model through
	 * ApplicationModelLoader without adding it to startedApps. Modules are matched by jar name
	 * against the persisted module name, and null means no match. The lock stays held while
	 * loading.
	 */
	public Module loadModule(PersistentModule pmodule) throws ActionException {
		synchronized (this.lock) {
			Application app = this.startedApps.get(pmodule
					.getPersistentApplication().getApplicationName());
			if (app == null) {
				ApplicationModelLoader loader = new ApplicationModelLoader(
						pmodule.getPersistentApplication()
								.getApplicationName());
				loader.perform();
				app = loader.getLoadedApplication();
			}
			for (Iterator iterator = app.getModules().iterator(); iterator.hasNext();) {
				Module m = (Module) iterator.next();
				if (m.getJarIdentity().getJarName().equals(
						pmodule.getModuleName()))
					return m;
			}
			return null;
		}
	}

	/**
	 * Turns the current call stack into text by printing a new, unthrown exception into a byte
	 * buffer.
	 */
	private static final String getStackTrace() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		new Exception().printStackTrace(new PrintStream(baos));
		return baos.toString();
	}
}
