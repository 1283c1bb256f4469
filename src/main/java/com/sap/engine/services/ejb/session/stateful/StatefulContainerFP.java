/*
 * Adds a restricted resource context to the stateful container and makes it create the FP variants
 * of the bean-managed and container-managed session contexts. The restricted context is built in
 * init after the base setup, and CMStatefulSessionContextFP.afterCompletion enters and exits it
 * around the bean's callback. destroy releases it before the base container.
 */
package com.sap.engine.services.ejb.session.stateful;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.services.ejb.ContainerInitializationException;
import com.sap.engine.services.ejb.Environment;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.session.NoSuchSessionException;
import com.sap.engine.services.ejb.session.Session;
import com.sap.engine.services.ejb.util.AdminUtils;

import java.rmi.RemoteException;

import javax.ejb.SessionSynchronization;

public class StatefulContainerFP extends StatefulContainer {

	private ResourceContext restrictedResourceContext = null;

	public StatefulContainerFP() throws RemoteException {
		super();
	}

    public void init(Environment environment, String appName, DeploymentDescriptor descr, ClassLoader loader)
    	throws ContainerInitializationException {
		super.init(environment, appName, descr, loader);
	    String trimmedJndiName = AdminUtils.trimLeadingChars(descriptor.getJndiName(), '/');	    
	    // Same naming scheme as the per-session contexts: "ejbContexts/", then the application
	    // name, then the JNDI name without leading slashes.
	    String componentName = "ejbContexts/"+applicationName+"/"+trimmedJndiName;
		// The class loader is passed only when both the descriptor and the environment request a
		// context class loader change for local beans.
		if (descriptor.changeContextClassLoaderForLocalBeans() &&
            environment.changeContextClassLoaderForLocalBeans()) {
		  restrictedResourceContext = env.getResourceContextFactory().createRestrictedContext(appName, componentName, getClassLoader());
	    } else {
	      restrictedResourceContext = env.getResourceContextFactory().createRestrictedContext(appName, componentName);
	    }
	}

	public ResourceContext getRestrictedResourceContext() {
		return restrictedResourceContext;
	}

	protected Session createSession(long sessionKey) throws NoSuchSessionException {
		if (descriptor.getTransactionType() == 0) {
			return new BMStatefulSessionContextFP(this, sessionKey);
		}
    	// The FP session variants replace those of the base container, chosen by transaction type
    	// in the same way.
    	return new CMStatefulSessionContextFP(this, sessionKey, SessionSynchronization.class.isAssignableFrom(beanClass));
	}

    public void destroy() {
		restrictedResourceContext.destroy();
		super.destroy();
    }
}
