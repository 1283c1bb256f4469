/*
 * Adapts a lazily loaded persistent application model for the EJB reference matcher. It selects
 * the beans a JNDI reference may match, narrowed to one module when the reference names a jar, and
 * it reports the application name. Callers pass the model as Object, so any other type fails the
 * cast.
 */
package com.sap.engine.services.ejb3.runtime.impl.refmatcher;

import com.sap.engine.services.ejb3.model.persistent.PersistentApplication;
import com.sap.engine.services.ejb3.model.persistent.PersistentBean;
import com.sap.engine.services.ejb3.model.persistent.PersistentModule;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.naming.Reference;

public class LazyModelApplicationAdapter extends ApplicationModelAdapterBaseImpl {

	@Override
	public Iterator getBeans(Reference ref, Object appModel, boolean forceModuleNameCheck) {
		PersistentApplication lazyApp = (PersistentApplication) appModel;
		String jarName = getJarName(ref);
		Collection<PersistentBean> allBeans = null;
		// When the reference yields no jar name, every bean of every module is a candidate.
		if (jarName == null) {
			allBeans = lazyApp.getAllBeans();
		} else {
			if (forceModuleNameCheck) {
				if (!containsModule(lazyApp, jarName)) {
					throw new EJBException("Error while resolving EJB reference. There is no ejb module named " + jarName + " in application " + lazyApp.getApplicationName() + ". [JNDI reference: '" + ref + "'].");
				}
			}
			allBeans = lazyApp.getAllBeans(jarName);
		}

		return allBeans.iterator();
	}

	@Override
	public String getApplicationName(Object appModel) {
		PersistentApplication app = (PersistentApplication) appModel;
		return app.getApplicationName();
	}

	/**
	 * Linear scan with exact, case-sensitive name equality; it gives false when the application
	 * has no modules.
	 */
	private boolean containsModule(PersistentApplication lazyApp, String moduleName) {
		boolean result = false;
		for (PersistentModule pmodule : lazyApp.getModules()) {
			if (pmodule.getModuleName().equals(moduleName)) {
				result = true;
				break;
			}
		}
		return result;
	}
}
