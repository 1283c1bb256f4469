/*
 * Answers the javax.ejb.EJBHome methods of a session bean's remote home itself rather than passing
 * them down the chain. invoke compares ctx's method with the known home methods and calls the
 * matching handler, and throws IllegalArgumentException for any other method. The home and
 * component interface class names given at construction decide which views exist; a null name
 * makes the methods that need it fail with EJBException.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.util.BeanMethods;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public class Interceptors_SessionEJBHome extends Interceptors_AbstractInterceptor {

    /**
     * Class names of the 2.x remote home and remote component interfaces; the container resolves
     * them to classes only when metadata is built.
     */
    private String homeClazz;
    private String intfClazz;
    private DefaultEnterpriseBeanContainer container;

    protected Interceptors_SessionEJBHome(String homeClazz, String intfClazz, DefaultEnterpriseBeanContainer container) {
        this.homeClazz = homeClazz;
        this.intfClazz = intfClazz;
        this.container = container;
    }

    public Object invoke(EJBInvocationContext ctx) throws ApplicationException {
        Method method = ctx.getMethod();
        if (method.equals(BeanMethods.METHOD_REMOTE_HOME_getEJBMetaData)) {
            return invoke_getEJBMetaData();
        } else if (method.equals(BeanMethods.METHOD_REMOTE_HOME_getHomeHandle)) {
            return invoke_getHomeHandle();
        } else if (method.equals(BeanMethods.METHOD_REMOTE_HOME_removeHandle)) {
            // The cast selects the Handle overload. The next branch passes a plain Object and so
            // reaches the overload that always refuses.
            invoke_remove((Handle) ctx.getParameters()[0]);
            return null;
        } else if (method.equals(BeanMethods.METHOD_REMOTE_HOME_removeObject)) {
            invoke_remove(ctx.getParameters()[0]);
            return null;
        } else {
            throw new IllegalArgumentException("Incorrect method " + method + " for session EJBHome interface.");
        }
    }

    protected void invoke_remove(Handle arg0) throws ApplicationException {
        try {
            // Removal goes through the EJBObject the handle points to. A RemoveException is
            // reported as an ApplicationException with an empty message, and a RemoteException as
            // an EJBException.
            arg0.getEJBObject().remove();
        } catch (RemoveException re) {
            throw new ApplicationException("", re, false);
        } catch (RemoteException re) {
            throw new EJBException(re);
        }
    }

    protected void invoke_remove(Object arg0) throws ApplicationException {
        // remove(Object) takes a primary key, which session beans do not have, so this call is
        // always refused.
        throw new ApplicationException("Invocation of remove(Object obj) method is not allowed for session beans!", new RemoveException("Invocation of remove(Object obj) method is not allowed for session beans!"), false);
    }

    protected EJBMetaData invoke_getEJBMetaData() throws EJBException {
        if (homeClazz == null || intfClazz == null) {
            throw new EJBException("No 2.x style remote client view for bean " + container.getBean().getBeanIdentity() + ". Cannot invoke getEJBMetaData() on its EJBHome interface.");
        } else {
            EJBHome home = getEJBHomeInternal();
            Class homeClass = container.getApplicationClass(homeClazz);
            Class remoteClass = container.getApplicationClass(intfClazz);
            // The stateless flag is true only for BeanType.stateless; every other session type is
            // reported as not stateless.
            return new SessionMetaData(home, container.getBean().getBeanType() == BeanType.stateless, homeClass, remoteClass);
        }
    }

    protected HomeHandle invoke_getHomeHandle() throws EJBException {
        if (homeClazz == null) {
            throw new EJBException("No EJBHome client view for bean " + container.getBean().getBeanIdentity() + ". Cannot invoke getHomeHandle() on its EJBHome interface.");
        } else {
            EJBHome home = getEJBHomeInternal();
            return new HomeHandleImpl(home);
        }
    }

    protected EJBHome getEJBHomeInternal() {
        return container.getEJBHome();
    }
}
