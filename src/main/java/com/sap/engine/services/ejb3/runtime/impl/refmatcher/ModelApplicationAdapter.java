/*
 * Does the same bean selection as the lazy adapter, but over the deployed container Application. A
 * reference naming a jar restricts candidates to that module's beans, and with
 * forceModuleNameCheck an unknown module name raises EJBException before the lookup.
 */
package com.sap.engine.services.ejb3.runtime.impl.refmatcher;

import com.sap.engine.services.ejb3.container.Application;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.Module;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.naming.Reference;

public class ModelApplicationAdapter extends ApplicationModelAdapterBaseImpl {

	@Override
	public Iterator getBeans(Reference ref, Object appModel, boolean forceModuleNameCheck) {
		Application app = (Application) appModel;
		String jarName = getJarName(ref);
		Collection<Bean> allBeans = null;
		if (jarName == null) {
			allBeans = app.getAllBeans();
		} else {
			// The jar name is checked against the module list before beans are fetched by it only
			// when the check is forced.
			if (forceModuleNameCheck) {
				if (!containsModule(app, jarName)) {
					throw new EJBException("Error while resolving EJB reference. There is no ejb module named " + jarName + " in application " + app.getName() + ". [JNDI reference: '" + ref + "'].");
				}
			}
			allBeans = app.getAllBeans(jarName);
		}

		return allBeans.iterator();
	}

	@Override
	public String getApplicationName(Object appModel) {
		Application app = (Application) appModel;
		return app.getName();
	}

	/**
	 * True on the first module whose name equals moduleName exactly; false for an empty module
	 * list.
	 */
	private boolean containsModule(Application app, String moduleName) {
		boolean result = false;
		for (Module pmodule : app.getModules()) {
			if (pmodule.getModuleName().equals(moduleName)) {
				result = true;
				break;
			}
		}
		return result;
	}
}
