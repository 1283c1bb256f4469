/*
 * Deploys the security configuration of one EJB module through the SecurityDeployManager service
 * and removes it again on rollback. perform passes the module with a true flag to
 * deploySecurityOfJar and rethrows a PolicyContextException as an ActionException. commit does
 * nothing.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb3.jacc.SecurityDeployManager;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.security.jacc.PolicyContextException;

class ModuleSecurityDeployer implements Action {

	private Module module;

	ModuleSecurityDeployer(Module _module) {
		module = _module;
	}

	public String getName() {
		return "Deploy security of module " + module;
	}

	public List perform() throws ActionException {
		List warnings = new ArrayList();
		SecurityDeployManager secDeployManager = ServiceFrame.getService()
				.getProvidedInterface(SecurityDeployManager.class);
		try {
			secDeployManager.deploySecurityOfJar(module, true);
		} catch (PolicyContextException pce) {
			throw new ActionException(pce);
		}
		return warnings;
	}

	public List commit() {
		return Collections.EMPTY_LIST;
	}

	/**
	 * Undoes perform by removing security by application name and module name, the same key
	 * ModuleRemover uses. The application name is reached through the module's jar identity and
	 * application identity.
	 */
	public List rollback() {
		SecurityDeployManager secDeployManager = ServiceFrame.getService()
				.getProvidedInterface(SecurityDeployManager.class);
		try {
			secDeployManager.removeSecurityOfJar(module.getJarIdentity().getApplicationIdentity().getApplicationName(), module.getModuleName());
		} catch (PolicyContextException pce) {
			// A policy failure here is only traced, so rollback still returns an empty list
			// instead of raising it.
			ContainerModule.location.traceThrowableT(100,
					"Exception while removing security configuration of module " + module, pce);
		}
		return Collections.EMPTY_LIST;
	}
}
