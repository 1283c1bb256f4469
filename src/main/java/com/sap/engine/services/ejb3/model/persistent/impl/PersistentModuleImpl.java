/*
 * Holds one module's name and the persistent beans built from the container module. Each bean is
 * built with this module already linked to its application, so beans can read the application name
 * and set the MDB flag. The bean list and the application link are transient: writeObject appends
 * the list after the name, and readObject reads it back and relinks each bean, while the
 * application link is restored by the application's readObject.
 */
package com.sap.engine.services.ejb3.model.persistent.impl;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.model.persistent.PersistentBean;
import com.sap.engine.services.ejb3.model.persistent.PersistentModule;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

class PersistentModuleImpl implements PersistentModule{

	private static final long serialVersionUID = -3374550137284075164L;

	private final String jarName;

	private transient ArrayList<PersistentBean> beans = new ArrayList<PersistentBean>();

	private transient PersistentApplication persistentApp;

	public PersistentModuleImpl(PersistentApplication persistentApp, Module module) {
		// Must be set before the beans are built, because each bean's constructor reaches the
		// application through this module.
		this.persistentApp = persistentApp;
		this.jarName = module.getModuleName();
		Collection<Bean> beans = module.getBeans();
		for (Bean bean : beans) {
			PersistentBean persistentBean = new PersistentBeanImpl(this, bean);
			addBean(persistentBean);
		}
	}

	public PersistentApplication getPersistentApplication() {
		return persistentApp;
	}

	void setPersistentApplication(PersistentApplication persistentApp) {
		this.persistentApp = persistentApp;
	}

	public String getModuleName() {
		return jarName;
	}

	public final Collection<PersistentBean> getBeans() {
		return Collections.unmodifiableCollection(beans);
	}

	final void addBean(PersistentBean bean) {
		beans.add(bean);
	}

	/**
	 * For example, module m with beans a and b gives m*$a$b.
	 */
	public String toString() {
		String str = jarName + "*";
		for(PersistentBean bean : beans) {
			str = str + "$" + bean.toString();
		}
		return str;
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Must read in the order writeObject writes: the name first, then the bean list.
		beans = (ArrayList<PersistentBean>)in.readObject();
		for(PersistentBean bean : beans) {
			((PersistentBeanImpl)bean).setPersistentModule(this);
		}
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(beans);
	}
}
