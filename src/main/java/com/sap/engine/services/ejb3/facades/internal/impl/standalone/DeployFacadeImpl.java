/*
 * Standalone deploy facade. At construction it loads application metadata through a pluggable
 * AppsReader and indexes each application's model, lazy model and class loader by name, plus the
 * name by loader. Lookups are plain map reads that return null for unknown keys. startApp runs an
 * ApplicationStarter for one application and records it, and stopMyApplications stops every
 * recorded application and clears the record. The deployer and startup factories are fixed
 * standalone instances created with the facade.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone;

import com.sap.engine.services.ejb3.container.ApplicationImpl;
import com.sap.engine.services.ejb3.container.ApplicationStarter;
import com.sap.engine.services.ejb3.container.ApplicationStopper;
import com.sap.engine.services.ejb3.facades.internal.DeployFacade;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy.ApplicationMetadata;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy.AppsReader;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy.DummyDeployerFactoryImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy.readers.ClassPathReader;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.runtime.BeanDeployerFactory;
import com.sap.engine.services.ejb3.runtime.BeanStartupFactory;
import com.sap.engine.services.ejb3.runtime.impl.StandaloneBeanStartupFactory;
import com.sap.lib.javalang.tool.ClassInfoReader;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.lib.javalang.tool.ReaderFactory;
import com.sap.lib.javalang.tool.exception.ReadingException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class DeployFacadeImpl implements DeployFacade {
	private static final Location location = Location.getLocation(DeployFacadeImpl.class.getName());
	private DummyDeployerFactoryImpl dummyDeployer = new DummyDeployerFactoryImpl();
	private BeanStartupFactory beanStartupFactory = new StandaloneBeanStartupFactory();
	
	/**
	 * These four maps are filled together in the constructor and not changed afterward, so they
	 * always describe the same set of applications.
	 */
	private Map<String, PersistentApplication> lazy_models;
	private Map<String, ApplicationImpl> models;
	private Map<String, ClassLoader> loaders;
	private Map<ClassLoader, String> appByLoader;
	
	private Set<String> startedApps;
	
	public DeployFacadeImpl(Properties props) throws Exception {
		// Must run first, because the loop below puts into the maps it creates.
		init();
		AppsReader reader = null;
		// The "ejb.startup.reader" property names an AppsReader class that is loaded through this
		// class's loader and created by its no-arg constructor; when the property is absent,
		// ClassPathReader is used. Loading or instantiation failures propagate out of the
		// constructor.
		String readerName = (String) props.get("ejb.startup.reader");
		if (readerName != null) {
			SimpleLogger.trace(300, location, "File system reader will be: " + readerName);
			Class<AppsReader> clazz = (Class<AppsReader>) this.getClass().getClassLoader().loadClass(readerName);			
			reader = clazz.newInstance();
		} else {
			reader = new ClassPathReader();
			SimpleLogger.trace(300, location, "File system reader will be the default one: " + reader.getClass().getName());
		}
		
		// application created here
		List<ApplicationMetadata> apps = reader.loadModules(props);
		
		SimpleLogger.trace(300, location, "Applications: " + apps);
		
		for (ApplicationMetadata app : apps) {
			// Applications without a model are skipped. If two share a name, the later one
			// overwrites the earlier entries, and if two share a loader, appByLoader keeps the
			// later name.
			if (app.getApplicationModel() != null) {
				models.put(app.getApplicationModel().getName(), app.getApplicationModel());
				lazy_models.put(app.getApplicationModel().getName(), app.getApplicationLazyModel());
				loaders.put(app.getApplicationModel().getName(), app.getApplicationClassLoader());
				appByLoader.put(app.getApplicationClassLoader(), app.getApplicationModel().getName());
			}
		}
		
	}
	
	private void init() {
		lazy_models = new HashMap<String, PersistentApplication>();
		models = new HashMap<String, ApplicationImpl>();
		loaders = new HashMap<String, ClassLoader>();
		appByLoader = new HashMap<ClassLoader, String>();
		startedApps = new HashSet<String>();
	}
	
	public ApplicationImpl getAppModel(String appName) {
		return this.models.get(appName);
	}

	public PersistentApplication getAppLazyModel(String appName) {
		return this.lazy_models.get(appName);
	}

	public ClassLoader getClassLoader(String appName) {
		return this.loaders.get(appName);
	}

	public String getAppName(ClassLoader loader) {
		return appByLoader.get(loader);
	}
	
	public void addNameOfNotLazyApp(String applicationName) {
	}

	public String[] getMyApplicationNames() {
		// Names of all indexed applications, in HashMap iteration order.
		return models.keySet().toArray(new String[0]);
	}

	public boolean isFailoverEnabled(String appName) {
		return false;
	}
	
	/**
	 * Static helper that reads class information from the given jar files with a fresh reader.
	 */
	public static ReadResult buildAnnotationsMetadata(File[] ejbJars) throws URISyntaxException, ReadingException {
		ClassInfoReader classReader = new ReaderFactory().getReader();		
		return classReader.read(ejbJars);
	}

	public void startApp(String appName) throws Exception {
		SimpleLogger.trace(300, location, "STARTING APPLICATION " + appName);
		ApplicationStarter starter = new ApplicationStarter(this.models.get(appName));
		// Warnings are logged at severity 400 but do not stop the start; only an exception from
		// perform does.
		List<String> warnings = starter.perform();
		if (warnings.size() > 0) {
			SimpleLogger.trace(400, location, "WARNINGS during application start (application is " + appName + "): " + warnings.toString());
		}
		
		SimpleLogger.trace(300, location, "APPLICATION " + appName + " IS STARTED.");
		
		// Recorded only after perform returns normally; since this is a set, starting the same
		// name twice records it once.
		this.startedApps.add(appName);
	}

	public String getMyWorkDirectory(String appName) throws IOException {
		// Always throws, so callers cannot rely on a work directory in standalone mode.
		throw new UnsupportedOperationException();
	}

	public void stopMyApplications() throws RemoteException {
		// Stops applications by name in HashSet order, not in start order; if a stopper throws,
		// the remaining applications are not stopped and the set is not cleared.
		for(String appName : this.startedApps) {
			SimpleLogger.trace(300, location, "STOPPING APPLICATION " + appName);
			ApplicationStopper stopper = new ApplicationStopper(appName);
			List<String> warnings = stopper.perform();
			if (warnings.size() > 0) {
				SimpleLogger.trace(400, location, "WARNINGS during application stop (application is " + appName + "): " + warnings.toString());
			}
			SimpleLogger.trace(300, location, "APPLICATION " + appName + " IS STOPED.");
		}
		
		// Clearing afterward means a second call stops nothing until startApp records applications
		// again.
		this.startedApps.clear();
	}

	public BeanDeployerFactory getBeanDeployerFactory() {
		return dummyDeployer;
	}

	public BeanStartupFactory getBeanStartupFactory() {
		return beanStartupFactory;
	}
}
