/*
 * Answers the javax.ejb.EJBLocalObject methods of a session bean's local component view. invoke
 * matches ctx's method against the known local-object methods and runs the handler, and throws
 * IllegalArgumentException for any other method. getEJBLocalHome works only when a local home
 * class name was given, getPrimaryKey is always refused, and isIdentical compares instance
 * identities.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.util.BeanMethods;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;

public class Interceptors_SessionEJBLocalObject extends Interceptors_AbstractInterceptor {

    private String localHomeClazz;
    private String intfClazz;
    private DefaultEnterpriseBeanContainer container;

    protected Interceptors_SessionEJBLocalObject(String localHomeClazz, String intfClazz, DefaultEnterpriseBeanContainer container) {
        this.localHomeClazz = localHomeClazz;
        this.intfClazz = intfClazz;
        this.container = container;
    }

    public Object invoke(EJBInvocationContext ctx) throws ApplicationException {
        Method method = ctx.getMethod();
        if (method.equals(BeanMethods.METHOD_LOCAL_getEJBLocalHome)) {
            return invoke_getEJBLocalHome();
        } else if (method.equals(BeanMethods.METHOD_LOCAL_getPrimaryKey)) {
            return invoke_getPrimaryKey();
        } else if (method.equals(BeanMethods.METHOD_LOCAL_remove)) {
            invoke_remove();
            return null;
        } else if (method.equals(BeanMethods.METHOD_LOCAL_isIdentical)) {
            // The caller's instance identity comes from ctx and the other object from the first
            // parameter. The boolean is boxed because invoke returns Object.
            return new Boolean(invoke_isIdentical(ctx.getInstanceIdentity(), (EJBLocalObject) ctx.getParameters()[0]));
        } else {
            throw new IllegalArgumentException("Incorrect method " + method + " for session EJBLocalObject interface.");
        }
    }

    protected EJBLocalHome invoke_getEJBLocalHome() throws EJBException {
        if (localHomeClazz == null) {
            throw new EJBException("No EJBLocalHome client view for bean " + container.getBean().getBeanIdentity());
        }
        return container.getEJBLocalHome();
    }

    protected Object invoke_getPrimaryKey() throws EJBException {
        throw new EJBException("Invocation of getPrimaryKey() method is not allowed for session beans!");
    }

    /**
     * Empty here, so remove on the local object makes invoke return null with no further action in
     * this class.
     */
    protected void invoke_remove() {
    }

    protected boolean invoke_isIdentical(InstanceIdentity id, javax.ejb.EJBLocalObject arg0) throws EJBException {
        // Only objects implementing ComponentInterface expose an instance identity; anything else,
        // including null, is not identical.
        if (!(arg0 instanceof ComponentInterface)) {
            return false;
        }
        ComponentInterface ci = (ComponentInterface) arg0;
        try {
            // Two objects are identical when their instance identities are equal. A
            // RemoteException while reading the other identity is traced and counts as not
            // identical.
            return id.equals(ci.ejb_getInstanceIdentity());
        } catch (RemoteException rex) {
            SimpleLogger.traceThrowable(500, EJBRuntime.location, rex, "ASJ.ejb.005021", "Exception catched during execution of isIdentical method for bean {0}", new Object[] {id});
            return false;
        }
    }

}
