/*
 * Composite action holding a single step, which removes a persistent module's security settings
 * through the SecurityDeployManager service. The settings are keyed by the owning application's
 * name and the module name. A PolicyContextException is rethrown as an ActionException. The step's
 * commit and rollback do nothing, so a completed removal is not undone.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb3.jacc.SecurityDeployManager;
import com.sap.engine.services.ejb3.model.persistent.PersistentModule;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.security.jacc.PolicyContextException;

/**
 * Removes the security settings of a persistent module.
 */
class ModuleRemover extends CompositeAction {

	PersistentModule module;

	ModuleRemover(PersistentModule _module) {
		super("Module remover for module" + _module);
		module = _module;
		addAction(new ModuleSecurityRemover());
	}

	/**
	 * As an inner class it reads the enclosing module field when perform runs.
	 */
	private class ModuleSecurityRemover implements Action {

		public String getName() {
			return "Remove security settings of application";
		}

		public List perform() throws ActionException {
			// The returned list stays empty; it only satisfies the warnings return of perform.
			List warnings = new ArrayList();
			SecurityDeployManager secDeployManager = ServiceFrame.getService().getProvidedInterface(
					SecurityDeployManager.class);
			try {
				secDeployManager.removeSecurityOfJar(module.getPersistentApplication().getApplicationName(),
						module.getModuleName());
			} catch (PolicyContextException pce) {
				throw new ActionException(pce);
			}
			return warnings;
		}

		public List commit() {
			return Collections.EMPTY_LIST;
		}

		public List rollback() {
			return Collections.EMPTY_LIST;
		}

	}
}
