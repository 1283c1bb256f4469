/*
 * Answers the javax.ejb.EJBObject methods of a session bean's remote component view. invoke sends
 * ctx's method to getPrimaryKey, getEJBHome, remove, getHandle or isIdentical, and throws
 * IllegalArgumentException for anything else. getEJBHome needs a home class name. getHandle
 * creates a fresh remote component interface for the caller's instance identity and wraps it in a
 * HandleImpl, and isIdentical narrows the other object through the RMI facade before comparing
 * identities.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.RMIFacade;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.util.BeanMethods;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

public class Interceptors_SessionEJBObject extends Interceptors_AbstractInterceptor {

    /**
     * Fetched once when the class is initialized, so the service frame and its Facades interface
     * must be available before this class is first used.
     */
    private static RMIFacade rmiFacade = ServiceFrame.getService().getProvidedInterface(Facades.class).getRMIFacade();

    private String homeClazz;
    private String intfClazz;
    private DefaultEnterpriseBeanContainer container;

    protected Interceptors_SessionEJBObject(String homeClazz, String intfClazz, DefaultEnterpriseBeanContainer container) {
        this.homeClazz = homeClazz;
        this.intfClazz = intfClazz;
        this.container = container;
    }

    public Object invoke(EJBInvocationContext ctx) throws ApplicationException {
        Method method = ctx.getMethod();
        if (method.equals(BeanMethods.METHOD_REMOTE_getPrimaryKey)) {
            return invoke_getPrimaryKey();
        } else if (method.equals(BeanMethods.METHOD_REMOTE_getEJBHome)) {
            return invoke_getEJBHome();
        } else if (method.equals(BeanMethods.METHOD_REMOTE_remove)) {
            invoke_remove();
            return null;
        } else if (method.equals(BeanMethods.METHOD_REMOTE_getHandle)) {
            // The instance identity comes from the invocation context, so the handle refers to the
            // bean instance this call targets.
            return invoke_getHandle(ctx.getInstanceIdentity());
        } else if (method.equals(BeanMethods.METHOD_REMOTE_isIdentical)) {
            return new Boolean(invoke_isIdentical(ctx.getInstanceIdentity(), (EJBObject) ctx.getParameters()[0]));
        } else {
            throw new IllegalArgumentException("Incorrect method " + method + " for session EJBObject interface.");
        }
    }

    protected EJBHome invoke_getEJBHome() throws EJBException {
        if (homeClazz == null) {
            throw new EJBException("No EJBHome client view for bean " + container.getBean().getBeanIdentity());
        }
        return getEJBHomeInternal();

    }

    protected Object invoke_getPrimaryKey() throws EJBException {
        throw new EJBException("Invocation of getPrimaryKey() method is not allowed for session beans!");
    }

    /**
     * Empty here, so remove on the remote object makes invoke return null with no further action
     * in this class.
     */
    protected void invoke_remove() throws EJBException {
    }

    protected Handle invoke_getHandle(InstanceIdentity id) throws EJBException {
        EJBObject objectClientView = getEJBObjectInternal(id);
        return new HandleImpl(objectClientView);
    }

    protected EJBObject getEJBObjectInternal(InstanceIdentity id) {
        // The factory is looked up by the remote interface class name and REMOTE access, and
        // newInstance binds the new object to the given identity.
        return (EJBObject) container.getComponentInterfaceManager().getComponentInterfaceFactory(intfClazz, AccessType.REMOTE).newInstance(id);
    }

    protected EJBHome getEJBHomeInternal() {
        return container.getEJBHome();
    }

    protected boolean invoke_isIdentical(InstanceIdentity id, javax.ejb.EJBObject arg0) throws EJBException {
        try {
            // The other object is narrowed through the RMI facade before the cast. A
            // RemoteException or a ClassCastException from either step is traced at severity 500
            // and counts as not identical.
            ComponentInterface rci = (ComponentInterface) rmiFacade.narrowToStub(arg0, ComponentInterface.class);
            return id.equals(rci.ejb_getInstanceIdentity());
        } catch (RemoteException cce) {
            SimpleLogger.traceThrowable(500, EJBRuntime.location, cce, "ASJ.ejb.005022", "Exception catched during execution of isIdentical method for bean {0}", new Object[] {id});
            return false;
        } catch (ClassCastException cce) {
            SimpleLogger.traceThrowable(500, EJBRuntime.location, cce, "ASJ.ejb.005023", "Exception catched during execution of isIdentical method for bean {0}", new Object[] {id});
            return false;
        }

    }
}
