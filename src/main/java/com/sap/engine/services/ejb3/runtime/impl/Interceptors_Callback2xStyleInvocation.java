package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.util.RuntimeUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ejb.EJBException;

/**
 * Represents a 2.x callback interceptor. Class handles the bean life cycle
 * callback events by invoking the accompanying bean method for them
 * 
 *
 */
public class Interceptors_Callback2xStyleInvocation extends Interceptors_AbstractInterceptor{

    /**
     * Life cycle business method 
     */
    private Method method;

    /**
     * Constructor
     * 
     * @param method associated life cycle method
     */
    protected Interceptors_Callback2xStyleInvocation(Method method){
        // Must be non-null: equals and hashCode dereference it.
        this.method = method;
    }

    /**
     * The <code>invoke</code> method interprets the specific semantics
     * of accessing the interceptors methods for 2.x style interceptors.
     */
    @Override
    public Object invoke(EJBInvocationContext ctx) throws ApplicationException{

        // for 2.x style interceptors invoke the life cycle method
        // without arguments on the bean instance
        AbstractEnterpriseBeanContext beanContext =
            (AbstractEnterpriseBeanContext) ctx.getEnterpriseBeanContext();
        Object interceptorInstance = ctx.getEnterpriseBeanContext().getBeanInstance();
        try{
            // The life cycle method takes no arguments; the chain continues only if it returns
            // normally.
            method.invoke(interceptorInstance, (Object[]) null);
            return ctx.proceed();
        }catch(IllegalAccessException itex){
            // A bean whose callback cannot be called is marked for discard rather than reused.
            beanContext.setMarkedForDiscard(true);
            throw new EJBException("Cannot access " + method + " method on bean instance "
                                   + beanContext.getBeanInstance() + " for bean "
                                   + ctx.getEnterpriseBeanContainer().getBean().getBeanIdentity(),
                                   itex);
        }catch(InvocationTargetException itex){
            // Any throw from the callback, checked or not, also marks the bean for discard.
            beanContext.setMarkedForDiscard(true);
            // check for exceptions
            if(itex.getCause() instanceof Exception){
                // Checked and runtime exceptions are both wrapped in EJBException with the cause
                // kept.
                throw new EJBException("Exception raised from invocation of " + method
                                       + " method on bean instance "
                                       + beanContext.getBeanInstance() + " for bean "
                                       + ctx.getEnterpriseBeanContainer().getBean().getBeanIdentity(),
                                       (Exception) itex.getCause());
            }else{
                // let RuntimeUtils propagate the cause where needed
                RuntimeUtils.propagateException(itex.getCause());
                // error
                throw new EJBException("Exception raised from invocation of " + method
                                       + " method on bean instance " + interceptorInstance
                                       + " for bean "
                                       + ctx.getEnterpriseBeanContainer().getBean().getBeanIdentity(),
                                       new RuntimeException(itex.getCause()));
            }
        }
    }

    /**
     * The <code>equals</code> method overrides equals() of a generic
     * <code>Object</code> class. Two instances are equal if they wrap
     * equal <code>method</code> fields.
     */
    @Override
    public boolean equals(Object other){
        // Equality depends only on the wrapped method, so two instances for the same callback are
        // interchangeable in hashed collections.
        return (other instanceof Interceptors_Callback2xStyleInvocation)
               && ( (Interceptors_Callback2xStyleInvocation) other).method.equals(method);
    }

    /**
     * The <code>hashCode</code> method overrides hashCode() of a generic
     * <code>Object</code> class. It returns the hash code of the internal
     * <code>method</code> field.
     */
    @Override
    public int hashCode(){
        return method.hashCode();
    }
}
