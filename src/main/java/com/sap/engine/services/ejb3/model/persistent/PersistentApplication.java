/*
 * Serializable view of one deployed application: its name and modules, the bean runtimes
 * registered against it, an MDB flag, and bean lookup across all modules or within one named
 * module.
 */
package com.sap.engine.services.ejb3.model.persistent;

import com.sap.engine.services.ejb3.container.LazyBeanRuntime;

import java.io.Serializable;
import java.util.Collection;

public interface PersistentApplication extends Serializable {

	String getApplicationName();

	Collection<PersistentModule> getModules();

	void addLazyBeanRuntime(LazyBeanRuntime br);

	Collection<LazyBeanRuntime> getAllLazyBeanRuntimes();

	boolean containsMDB();

	Collection<PersistentBean> getAllBeans();

	Collection<PersistentBean> getAllBeans(String moduleName);
}
