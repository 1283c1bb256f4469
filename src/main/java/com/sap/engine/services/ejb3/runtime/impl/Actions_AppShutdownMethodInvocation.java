/*
 * Deployment action that runs a bean's application shutdown method. It looks up the special chain
 * registered for AppShutdown and starts it against the container's own instance identity, with no
 * bean context. Failures are converted into ActionException. ThreadDeath and OutOfMemoryError are
 * thrown again unchanged.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.ejb.annotations.AppShutdown;
import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.InvocationChain;
import com.sap.engine.services.ejb3.util.RuntimeUtils;

import java.util.Collections;
import java.util.List;

import javax.ejb.EJBException;

public class Actions_AppShutdownMethodInvocation extends ReversableActionAdapter {

    Actions_AppShutdownMethodInvocation(Bean bean) {
        super(bean);
    }
    
    public String getName() {
        return "Executes an application lifecycle method for bean" + getBean().getBeanIdentity();
    }

    public List perform() throws ActionException {

        DefaultEnterpriseBeanContainer container = getContainer();
        DefaultInvocationChainsManager ichm = container.getInvocationChainsManager();
        // The chain is used without a null check, so this action relies on the bean having a
        // shutdown chain.
        InvocationChain chain = ichm.getSpecialInvocationChain(AppShutdown.class);
        
        try {
        	// The cause of an ApplicationException is wrapped directly, so the ActionException
        	// reports the original failure.
        	ichm.startChain(chain, null, container.getContainerInstanceIdentity(), chain.getMethod(), null);
        } catch (ApplicationException e) {
        	// Do not throw the application exception because it will wrap the real one.
        	throw new ActionException(e.getCause());
        } catch (Throwable e) {
        	// Catch throwable because EJBException won't be wrapped!							
			Throwable t = e;
			// The EJBException chain is passed through RuntimeUtils before it is wrapped.
			if (t instanceof EJBException) {
				t = RuntimeUtils.fixExceptionChain((EJBException) t);
			}
			// These two errors pass through unwrapped so that thread stop and memory exhaustion
			// are not reported as action failures.
			if (t instanceof ThreadDeath) {
				throw (ThreadDeath) t;
			}
			if (t instanceof OutOfMemoryError) {
				throw (OutOfMemoryError) t;
			}
            //Wrap all other exceptions
			throw new ActionException(t);
        }
        
        return Collections.EMPTY_LIST;
    }

    public List rollback() {
       // There is nothing to undo, so rollback returns no warnings.
       return Collections.EMPTY_LIST;
    }

}
