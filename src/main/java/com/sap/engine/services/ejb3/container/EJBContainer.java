/*
 * Defines the registry operations for EJB applications: finding, adding and removing runtime
 * applications and their persisted forms, and tracking which names count as started. It also
 * covers loading a module's model, finding a bean runtime and refreshing a bean model.
 * EJBContainerImpl implements it with two maps and a separate set of started names.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.model.persistent.PersistentModule;

import java.util.Collection;

public interface EJBContainer {
	boolean isAppStarted(String name);

	Module loadModule(PersistentModule pModule) throws ActionException;

	BeanRuntime getBeanRuntime(BeanIdentity bi);

	Application getApp(String name);

	Collection<Application> getAllApps();

	PersistentApplication getPersistentApp(String name);

	Collection<PersistentApplication> getAllPersistentApps();

	void addPersistentApplication(PersistentApplication app);

	void addLazyBeanRuntime(PersistentApplication app,
			Collection<LazyBeanRuntime> lazyBeans);

	void addApplication(Application app);

	void addToStartedApplications(String name);

	Application removeApplication(String name);

	PersistentApplication removePersistentApplication(String name);

	boolean removeFromStartedApplications(String name);

	void refreshBean(Bean bean) throws ActionException;
}
