/*
 * Hands the EJB 2.x context to a session bean before the inherited dependency injection runs. The
 * setter returned by getEJB2xContextSetterMethod is invoked reflectively on the bean instance with
 * the context's EJBContext, and then super.invoke continues. Any failure marks the bean context
 * for discard and ends in an EJBException, so super.invoke is skipped.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.util.BeanMethods;
import com.sap.engine.services.ejb3.util.RuntimeUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ejb.EJBException;

public class Interceptors_Session2xDependencyInjection extends Interceptors_DependencyInjection {

    public Object invoke(EJBInvocationContext ctx) throws ApplicationException, EJBException {
        AbstractEnterpriseBeanContext beanContext = (AbstractEnterpriseBeanContext) ctx.getEnterpriseBeanContext();
        DefaultEnterpriseBeanContainer container = beanContext.getContainer();
        try {
            getEJB2xContextSetterMethod().invoke(beanContext.getBeanInstance(), new Object[] {beanContext.getEJBContext()});
        } catch (IllegalAccessException itex) {
            beanContext.setMarkedForDiscard(true);
            throw new EJBException("Cannot invoke setEntityContext method on bean instance " + beanContext.getBeanInstance() + " for bean " + container.getBean().getBeanIdentity(), itex);
        } catch (InvocationTargetException itex) {
            beanContext.setMarkedForDiscard(true);
            if (itex.getCause() instanceof Exception) {
                throw new EJBException("Exception raised from invocation of setEntityContext method on bean instance " + beanContext.getBeanInstance() + " for bean " + container.getBean().getBeanIdentity(), (Exception) itex.getCause());
            } else {
                // A cause that is not an Exception goes to propagateException first. If that call
                // returns, the cause is wrapped in a RuntimeException so the EJBException still
                // carries an Exception.
                RuntimeUtils.propagateException(itex.getCause());
                throw new EJBException("Exception raised from invocation of setEntityContext method on bean instance " + beanContext.getBeanInstance() + " for bean " + container.getBean().getBeanIdentity(), new RuntimeException(itex.getCause()));
            }
        }

        return super.invoke(ctx);
    }

    /**
     * Protected so a subclass can supply a different context setter while reusing the invoke
     * logic.
     */
    protected Method getEJB2xContextSetterMethod() {
        return BeanMethods.METHOD_SESSION_BEAN_setSessionContext;
    }
}
