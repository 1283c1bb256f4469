/*
 * Builds and holds the serializable model of one application. The constructor walks the
 * container's modules, and each module wraps its beans, so the whole tree is built in one pass.
 * Message-driven beans set this application's MDB flag while they are built. Lazy bean runtimes
 * are kept in a map keyed by bean identity and are never serialized. The module list is written by
 * hand, and on reading each module is linked back to this application.
 */
package com.sap.engine.services.ejb3.model.persistent.impl;

import com.sap.engine.services.ejb3.container.Application;
import com.sap.engine.services.ejb3.container.LazyBeanRuntime;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.model.persistent.PersistentBean;
import com.sap.engine.services.ejb3.model.persistent.PersistentBeanIdentity;
import com.sap.engine.services.ejb3.model.persistent.PersistentModule;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

class PersistentApplicationImpl implements PersistentApplication{

	private static final long serialVersionUID = 5550899356112008426L;

	private final String appName;

	private boolean containsMDB = false;

	private transient ArrayList<PersistentModule> modules = new ArrayList<PersistentModule>();

	/**
	 * The map is keyed by identity, so adding a runtime for a bean that already has one replaces
	 * the earlier runtime. It is transient and is rebuilt empty after deserialization.
	 */
	private transient HashMap<PersistentBeanIdentity, LazyBeanRuntime> runtimes = new HashMap<PersistentBeanIdentity, LazyBeanRuntime>();

	public PersistentApplicationImpl(Application app) {
		this.appName = app.getName();
		Collection<Module> modules = app.getModules();
		for (Module module : modules) {
			// The module's constructor builds its beans at once, and those beans read this
			// application's name through the module, so appName must already be set as above.
			PersistentModule persistentModule = new PersistentModuleImpl(this, module);
			addModule(persistentModule);
		}
	}

	/**
	 * This is a read-only view over the map values: later additions show through, but callers
	 * cannot change the map through it.
	 */
	public final Collection<LazyBeanRuntime> getAllLazyBeanRuntimes() {
		return Collections.unmodifiableCollection(runtimes.values());
	}

	public final void addLazyBeanRuntime(LazyBeanRuntime br) {
		runtimes.put(br.getBeanIdentity(), br);
	}

	public final void removeAllLazyBeanRuntimes() {
		runtimes.clear();
	}

	public String getApplicationName() {
		return appName;
	}

	public final Collection<PersistentModule> getModules() {
		return Collections.unmodifiableCollection(modules);
	}

	final void addModule(PersistentModule module) {
		modules.add(module);
	}

	public boolean containsMDB() {
		return containsMDB;
	}

	final void setContainsMDB(boolean containsMDB) {
		this.containsMDB = containsMDB;
	}

	public Collection<PersistentBean> getAllBeans() {
		ArrayList<PersistentBean> list = new ArrayList<PersistentBean>();
		// Copies every bean of every module into a new list, in module order and then bean order.
		// An application with no modules gives an empty list.
		for (Iterator modules = getModules().iterator(); modules.hasNext();) {
			PersistentModule module = (PersistentModule)modules.next();
			for (Iterator beans = module.getBeans().iterator(); beans.hasNext();) {
				PersistentBean bean = (PersistentBean)beans.next();
				list.add(bean);
			}
		}
		return list;
	}

	public Collection<PersistentBean> getAllBeans(String moduleName) {
        ArrayList<PersistentBean> list = new ArrayList<PersistentBean>();
        for (Iterator modules = getModules().iterator(); modules.hasNext();) {
            PersistentModule module = (PersistentModule) modules.next();
            // A null module name matches no module, so the result is empty in that case, as it is
            // for a name that is not found.
            if (moduleName != null && moduleName.equals(module.getModuleName())) {
                for (Iterator beans = module.getBeans().iterator(); beans.hasNext();) {
                    PersistentBean bean = (PersistentBean) beans.next();
                    list.add(bean);
                }
            }
        }
        return list;
    }

	public String toString() {
		// Produces name* followed by $ and each module's own listing; for example, app A with
		// module m holding bean b gives A*$m*$b.
		String str = appName + "*";
		for(PersistentModule module : modules) {
			str = str + "$" + module.toString();
		}
		return str;
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// The modules are read back explicitly because the field is transient. Their transient
		// back-links were not written, so they are restored here.
		modules = (ArrayList<PersistentModule>)in.readObject();
		for(PersistentModule module : modules) {
			((PersistentModuleImpl)module).setPersistentApplication(this);
		}
		// Runtimes are not serialized, so a fresh empty map replaces the null that deserialization
		// leaves.
		runtimes = new HashMap<PersistentBeanIdentity, LazyBeanRuntime>();
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		// The order must match readObject: default fields first (name and MDB flag), then the
		// module list.
		out.writeObject(modules);
	}
}
