/*
 * In-memory model of a deployed application. It holds the name, the modules in insertion order, a
 * business-classes cache, the bean runtimes keyed by bean identity, and an optional bean
 * initialization order. Bean queries walk the module list and flatten each module's beans.
 * replaceBean routes a new bean model to the module named in the bean's identity.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.runtime.impl.BusinessClasses;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class ApplicationImpl implements Application {

	private final String name;

	public ApplicationImpl(String name) {
		this.name = name;
	}

	private final HashMap runtimes = new HashMap();

	final void addBeanRuntime(BeanRuntime br) {
		// A runtime whose identity equals an existing key replaces the earlier runtime.
		runtimes.put(br.getBeanIdentity(), br);
	}

	final Collection getAllBeanRuntimes() {
		// Read-only live view, so runtimes added later appear in it and removeAllRuntimes empties
		// it.
		return Collections.unmodifiableCollection(runtimes.values());
	}

	final BeanRuntime getBeanRuntime(BeanIdentity bi) {
		return (BeanRuntime) runtimes.get(bi);
	}

	final void removeAllRuntimes() {
		runtimes.clear();
	}

	final private ArrayList<Module> modules = new ArrayList<Module>();
	final private BusinessClasses classesCache = new BusinessClasses();

	/**
	 * Read-only live view of the list that addModule appends to.
	 */
	public final Collection<Module> getModules() {
		return Collections.unmodifiableCollection(modules);
	}

	public final void addModule(final Module module) {
		modules.add(module);
	}

	/**
	 * Null until setBeanInitOrder is called. The setter stores the caller's list itself, so later
	 * changes to that list show up through the getter.
	 */
	private ArrayList<BeanIdentity> initOrder;

	final void setBeanInitOrder(final ArrayList<BeanIdentity> order) {
		this.initOrder = order;
	}

	final ArrayList<BeanIdentity> getBeanInitOrder() {
		return initOrder;
	}

	/**
	 * Beans come out grouped by module, in module insertion order, in a new list the caller may
	 * modify.
	 */
	public final Collection<Bean> getAllBeans() {
		ArrayList<Bean> list = new ArrayList<Bean>();
		for (final Iterator modules = getModules().iterator(); modules
				.hasNext();) {
			final Module modul = (Module) modules.next();
			for (final Iterator beans = modul.getBeans().iterator(); beans
					.hasNext();) {
				final Bean bean = (Bean) beans.next();
				list.add(bean);
			}
		}

		return list;

	}

	/**
	 * A null name yields an empty list. If several modules share the name, the beans of all of
	 * them are returned in module order.
	 */
	public Collection<Bean> getAllBeans(final String moduleName) {
		ArrayList<Bean> list = new ArrayList<Bean>();
		OUTER: for (final Iterator modules = getModules().iterator(); modules
				.hasNext();) {
			final Module modul = (Module) modules.next();
			if (moduleName == null || !moduleName.equals(modul.getModuleName())) {
				continue OUTER;
			}
			for (final Iterator beans = modul.getBeans().iterator(); beans
					.hasNext();) {
				final Bean bean = (Bean) beans.next();
				list.add(bean);
			}
		}
		return list;
	}

	/**
	 * Returns the first module with that name, or null when none matches.
	 */
	public Module getModule(final String moduleName) {
		Module result = null;
		OUTER: for (final Module curr : getModules()) {
			if (curr.getModuleName().equals(moduleName)) {
				result = curr;
				break OUTER;
			}
		}
		return result;
	}

	public String getName() {
		return name;
	}

	/**
	 * The module named in the bean identity must exist and be a ModuleImpl. Otherwise the call
	 * fails with a NullPointerException or ClassCastException.
	 */
	public void replaceBean(final Bean newModel) throws ModelException {
		String moduleName = newModel.getBeanIdentity().getModuleName();
		ModuleImpl module = (ModuleImpl)getModule(moduleName);
		module.replaceBean(newModel);
	}

	public BusinessClasses getClassesCache() {
		return classesCache;
	}

	@Override
	public String toString() {
		return name;
	}
}
