/*
 * Deployment action that runs a bean's application startup method and, on rollback, runs its
 * shutdown method. Both steps look up a special chain by annotation type and start it against the
 * container's instance identity. Startup failures become ActionException, while rollback failures
 * are logged and returned as warnings. ThreadDeath and OutOfMemoryError are always thrown again.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.ejb.annotations.AppShutdown;
import com.sap.ejb.annotations.AppStartup;
import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.InvocationChain;
import com.sap.engine.services.ejb3.util.RuntimeUtils;
import com.sap.tc.logging.SimpleLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ejb.EJBException;

public class Actions_AppStartupMethodInvocation extends ReversableActionAdapter {
	
    Actions_AppStartupMethodInvocation(Bean bean) {
        super(bean);
    }
    
    public String getName() {
        return "Executes an application lifecycle method for bean" + getBean().getBeanIdentity();
    }

    public List perform() throws ActionException {
        DefaultEnterpriseBeanContainer container = getContainer();
        DefaultInvocationChainsManager ichm = container.getInvocationChainsManager();
        InvocationChain chain = ichm.getSpecialInvocationChain(AppStartup.class);
        // A bean without a startup method has no chain, and the action does nothing.
        if (chain != null) {
	        try {
	        	// No bean context and no parameters are passed, because the call runs at container
	        	// level.
	        	ichm.startChain(chain, null, container.getContainerInstanceIdentity(), chain.getMethod(), null);
	        } catch (ApplicationException e) {
	        	// Do not throw the application exception because it will wrap the real one.
	        	throw new ActionException(e.getCause());
	        } catch (Throwable e) {
	        	// Catch throwable because EJBException won't be wrapped!							
				Throwable t = e;
				if (t instanceof EJBException) {
					t = RuntimeUtils.fixExceptionChain((EJBException) t);
				}
				if (t instanceof ThreadDeath) {
					throw (ThreadDeath) t;
				}
				if (t instanceof OutOfMemoryError) {
					throw (OutOfMemoryError) t;
				}
	            //Wrap all other exceptions
				throw new ActionException(t);
	        }
        }        
        return Collections.EMPTY_LIST;
    }

    public List rollback() {
    	// Collects a message for each failure, so rollback reports problems without throwing.
    	List warnings = new ArrayList();
    	
        DefaultEnterpriseBeanContainer container = getContainer();        
    	 DefaultInvocationChainsManager ichm = container.getInvocationChainsManager();        
         // Undoing startup means running the shutdown chain, if one exists.
         InvocationChain chain = ichm.getSpecialInvocationChain(AppShutdown.class);
         // Without a shutdown method there is nothing to roll back.
         if (chain != null) {
 	        try {
 	        	ichm.startChain(chain, null, container.getContainerInstanceIdentity(), chain.getMethod(), null);
 	        } catch (ApplicationException e) {
 	        	// Do not throw the application exception because it will wrap the real one.
	 			warnings.add("An exception was thrown during execution of shutdown method for bean "
	 							+ bean.getBeanIdentity() + ". For more information see trace files.");
	 			
	 			// The trace records the cause of the application exception rather than its
	 			// wrapper.
	 			SimpleLogger.traceThrowable(500, EJBRuntime.location, e.getCause(),
	 										"ASJ.ejb.005008",
	 										"An exception was thrown during execution of shutdown method for bean {0} .",
	 										new Object[] { bean.getBeanIdentity() });
 	        } catch (Throwable e) {
 	        	// Catch throwable because EJBException won't be wrapped!							
				Throwable t = e;
				if (t instanceof EJBException) {
					t = RuntimeUtils.fixExceptionChain((EJBException) t);
				}
				// These errors are thrown again even during rollback; all other throwables become
				// a warning and a trace entry.
				if (t instanceof ThreadDeath) {
					throw (ThreadDeath) t;
				}
				if (t instanceof OutOfMemoryError) {
					throw (OutOfMemoryError) t;
				}
	            //For other exceptions just log here
				warnings.add("An exception was thrown during execution of shutdown method for bean "
									+ bean.getBeanIdentity() + ". For more information see trace files.");
				
				SimpleLogger.traceThrowable(500, EJBRuntime.location, t,
									"ASJ.ejb.005009",
									"An exception was thrown during execution of shutdown method for bean {0} .",
									new Object[] { bean.getBeanIdentity() });
	        }
         }
        // The list is empty when the shutdown method ran without error or when no shutdown chain
        // exists.
        return warnings;
    }

}
