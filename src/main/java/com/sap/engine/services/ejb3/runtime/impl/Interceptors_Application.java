/*
 * Calls one interceptor method reflectively on an instance taken from the bean context, passing
 * the invocation context as its argument; subclasses swap the target or the arguments through the
 * two protected hooks. Any failure marks the bean context for discard and becomes an
 * ApplicationException or an EJBException, and equality rests on the name and method pair.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.model.utils.ApplicationExceptionUtils;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.util.RuntimeUtils;
import com.sap.tc.logging.LoggingUtilities;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ejb.EJBException;

public class Interceptors_Application extends Interceptors_AbstractInterceptor {

    /**
     * Name under which the bean context keeps this interceptor's instance.
     */
    private String interceptor;
    private Method method;

    protected Interceptors_Application(String interceptorName, Method method) {
        this.interceptor = interceptorName;
        this.method = method;
    }

    /**
     * Returns a one-element array holding the invocation context; overrides may return null for a
     * parameterless method.
     */
    protected Object[] getInterceptorArgs(EJBInvocationContext ctx) {
        return new Object[] {ctx.getInvocationContext()};
    }

    /**
     * Expects the instance to be stored already under this name, as
     * Interceptors_ApplicationInstancesCreator does; otherwise invoke gets a null target.
     */
    protected Object getInterceptorInstance(EJBInvocationContext ctx) {
        return ctx.getEnterpriseBeanContext().getInterceptorInstance(interceptor);
    }


    public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException {
        AbstractEnterpriseBeanContext beanContext = 
            (AbstractEnterpriseBeanContext)ctx.getEnterpriseBeanContext();
        Object interceptorInstance = getInterceptorInstance(ctx);
        try {
            // The method's return value is passed back unchanged. The chain is not advanced here,
            // so the called method itself must proceed through the context it receives.
            return method.invoke(interceptorInstance, getInterceptorArgs(ctx));
        } catch (IllegalAccessException itex) {
            // An access failure surfaces as an EJBException naming the method, the bean instance
            // and the bean identity.
            beanContext.setMarkedForDiscard(true);
            throw new EJBException("Cannot access " + method + " method on interceptor instance "
                    + beanContext.getBeanInstance() + " for bean " +
                    ctx.getEnterpriseBeanContainer().getBean().getBeanIdentity(),itex);
        } catch (InvocationTargetException itex) {
            beanContext.setMarkedForDiscard(true);
            // The exception thrown inside the called method is unwrapped and handed first to
            // propagateException; it is classified below only if that call returns.
            Throwable cause = itex.getCause();
            RuntimeUtils.propagateException(cause);
            // Causes that isChecked accepts for the invocation's method become an
            // ApplicationException, whose rollback flag is looked up in the module's
            // application-exception metadata.
            if(RuntimeUtils.isChecked(ctx.getMethod(), cause)) {
                throw new ApplicationException("Exception raised from invocation of " + 
                        method +
                        " method on bean instance " + beanContext.getBeanInstance() 
                        + " for bean " +
                        ctx.getEnterpriseBeanContainer().getBean().getBeanIdentity(),
                        cause,
                        ApplicationExceptionUtils.doesRequireRollback(ctx.
                            getEnterpriseBeanContainer().getBean().getModule().getApplicationExceptions(), 
                            ctx.getEnterpriseBeanContainer().getApplicationClassLoader(),
                            EJBRuntime.location,
                            (Exception)itex.getCause()));
            } else {
            	// Other exceptions become an EJBException whose message carries the application's
            	// component from the framework facade. The shorter message code is used when that
            	// value is null or empty.
            	if (itex.getCause() instanceof Exception) {
            		String appName = ctx.getEnterpriseBeanContainer().getBean().getBeanIdentity().getApplicationName();
            		FRMWFacade frmw = ServiceFrame.getService().getProvidedInterface(Facades.class).
                    			getFRMWFacade();
            		String appCSS = frmw.getComponentCsnComponent(appName);
            		if (null == appCSS || "".equals(appCSS)){
            			 throw new EJBException(LoggingUtilities.createExceptionMessage(
                  		 		"ASJ.ejb.005042",
                  		 		"(Failed in component: {0}) Exception raised from invocation of {1} method on bean instance {2} for bean {3} in application {4}.",
                  		 		new Object[] {appName,
                  		 			 method,beanContext.getBeanInstance(),ctx.getEnterpriseBeanContainer().getBean().getBeanIdentity(),appName}),
                  		 			(Exception)itex.getCause());
            		}     		
            		throw new EJBException(LoggingUtilities.createExceptionMessage(
                    		"ASJ.ejb.005041",
                    		"(Failed in component: {0}, {1}) Exception raised from invocation of {2} method on bean instance {3} for bean {4} in application {5}.",
                    		new Object[] {appName, appCSS,
                    			method,beanContext.getBeanInstance(),ctx.getEnterpriseBeanContainer().getBean().getBeanIdentity(),appName}),
                    			(Exception)itex.getCause());
            	}
            	// Throwables that are not Exceptions, such as an Error, are wrapped in a
            	// RuntimeException inside the EJBException.
            	throw new EJBException(new RuntimeException(itex.getCause()));
            }
        }
    }
    
    /**
     * Matches equals: both use only the interceptor name and the method.
     */
    public int hashCode() {
        return this.interceptor.hashCode() + this.method.hashCode();
    }
    
    public boolean equals(Object obj) {
        boolean result = false;
        if(obj != null) {
            if(obj instanceof Interceptors_Application) {
                Interceptors_Application other = (Interceptors_Application)obj;
                result = this.interceptor.equals(other.interceptor) &&
                         this.method.equals(other.method);
            }
        }
        return result;
    }
}
