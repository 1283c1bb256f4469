/*
 * Binds one stateless session bean instance to its container and to a per-component resource set,
 * and guards the EJBContext calls a bean may make. The container hands out the instance through
 * getInstance, which records the serving Session until clearSessionObject. getEJBObject and
 * getEJBLocalObject instead start a fresh session on each call. begin and end enlist and delist
 * every resource of the set around a transaction, and destroySession removes the bean through
 * whichever home exists, at most once. Failures are wrapped into logged Base* exceptions keyed by
 * message codes.
 */
package com.sap.engine.services.ejb.session.stateless;

import com.sap.engine.interfaces.resourceset.ResourceSet;
import com.sap.engine.services.connector.resource.impl.ResourceSetImpl;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;
import com.sap.engine.services.ejb.exceptions.BaseRuntimeException;
import com.sap.engine.services.ejb.session.BasicSessionContext;
import com.sap.engine.services.ejb.session.EJBHomeImpl;
import com.sap.engine.services.ejb.session.EJBLocalHomeImpl;
import com.sap.engine.services.ejb.session.NoSuchSessionException;
import com.sap.engine.services.ejb.session.Session;
import com.sap.engine.services.ejb.session.SessionContainer;

import java.rmi.RemoteException;
import java.security.Principal;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.SessionBean;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

public class StatelessSessionContext extends BasicSessionContext {

    /**
     * Session the shared bean instance is currently serving; null until getInstance and again
     * after clearSessionObject.
     */
    Session sesObject = null;
    StatelessContainer container = null;
    /**
     * Guards destroySession so removal from the home is attempted at most once; it is set even
     * when that removal fails.
     */
    boolean destroyed = false;

    /**
     * Builds the component name ejbContexts/<application>/<JNDI name> and creates the inherited
     * resource set under it; for example, application shop and JNDI name Cart give
     * ejbContexts/shop/Cart.
     */
    public StatelessSessionContext(StatelessContainer cont, SessionBean instance) {
        this.bean = instance;

        this.container = cont;
        String app_name = ((SessionContainer)cont).getApplicationName();
        String comp_name = "ejbContexts" + "/" + app_name + "/" + ((DeploymentDescriptor)((SessionContainer)cont).getDescriptor()).getJndiName();

        int isolLevel = ((DeploymentDescriptor) ((SessionContainer) container).getDescriptor()).getIsolationLevel();
        // An isolation level of -1 from the descriptor selects the resource set constructor
        // without an explicit isolation level; any other value is passed through unchanged.
        if (isolLevel == -1) {
            resource = new ResourceSetImpl(app_name, comp_name);
        } else {
            resource = new ResourceSetImpl(app_name, comp_name, isolLevel);
        }

    }

    /**
     * Records which session the bean instance is serving before returning it, so a later call
     * overwrites the earlier session.
     */
    public SessionBean getInstance(Session sesObj) {
        sesObject = sesObj;
        return bean;
    }

    public void clearSessionObject() {
        this.sesObject = null;
    }

    /**
     * Rejected with ejb_1031 while the inherited method value is below 2. Otherwise each call
     * starts a new session from the container, asks the local home to create a local object for it
     * and attaches that object to the session, so two calls yield objects for two distinct
     * sessions.
     */
    public EJBLocalObject getEJBLocalObject() throws IllegalStateException {
        if (method < 2) {
            BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1031", new Object[]{"getEJBLocalObject()"});
            ex.log();
            throw ex;
        }

        EJBLocalObject locObject = null;
        try {
            // A NoSuchSessionException raised anywhere in this block ends in the outer catch as
            // ejb_1033, with the cause kept.
            Session tmpSession = ((SessionContainer)container).startSession();
            EJBLocalHomeImpl ehome = (EJBLocalHomeImpl)(Object)((SessionContainer)container).getEJBLocalHome();
            try
            {
                locObject = ehome.createEJBLocalObject(tmpSession);
                tmpSession.setLocalObject(locObject);
            } catch (NullPointerException ne) {
                // A null pointer here, for example from calling on a null local home, is reported
                // as ejb_1032 without the original exception.
                BaseIllegalStateException ex2 =new BaseIllegalStateException("ejb_1032");
                ex2.log();
                throw ex2;
            }

        } catch (NoSuchSessionException e) {
            BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1033", e);
            ex.log();
            throw ex;
        }

        return locObject;
    }

    /**
     * Remote counterpart of getEJBLocalObject: it has the same below-2 guard, reported as
     * ejb_1028, and creates a new session per call with the remote object stored on that session.
     */
    public EJBObject getEJBObject() throws IllegalStateException {
        if (method < 2) {
            BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1028", new Object[]{"getEJBObject()"});
            ex.log();
            throw ex;
        }
        EJBObject remObject = null;
        try {
            Session tmpSession = container.startSession();
            EJBHomeImpl ehome = (EJBHomeImpl) container.getEJBHome();
            try
            {
                remObject = ehome.createEJBObject(tmpSession);
                tmpSession.setObject(remObject);
            } catch (NullPointerException ne) {
                BaseIllegalStateException ex2 = new BaseIllegalStateException("ejb_1029");
                ex2.log();
                throw ex2;
            } catch (RemoteException e) {
                // A RemoteException is rethrown as ejb_1029 carrying its detail cause rather than
                // the RemoteException itself.
                BaseIllegalStateException ex2 = new BaseIllegalStateException("ejb_1029", e.detail);
                ex2.log();
                throw ex2;
            }
        } catch (NoSuchSessionException e) {
            BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1033", e);
            ex.log();
            throw ex;
        }

        return remObject;
    }

    public SessionContainer getContainer() {
        return this.container;
    }

    /**
     * Allowed only once the inherited method value reaches 3, a stricter bound than the object
     * getters use; below it, ejb_1026 is thrown.
     */
    public Principal getCallerPrincipal() {
        if (method < 3) {
            BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1026", new Object[]{"getCallerPrincipal()"});
            ex.log();
            throw ex;
        }
        return super.getCallerPrincipal();
    }

    /** checks if the caller designated by the Principal object is in the specified role (rolename). */
    public boolean isCallerInRole(String rolename) {
        // Uses the same threshold of 3 as getCallerPrincipal and reports a violation as ejb_1027.
        if (method < 3) {
            BaseIllegalStateException ex = new BaseIllegalStateException("ejb_1027", new Object[]{"isCallerInRole(String)"});
            ex.log();
            throw ex;
        }
        return super.isCallerInRole(rolename);
    }

    public void begin(Transaction trans) {
        // Enlists every resource of the set in the given transaction; any exception is wrapped as
        // ejb_1050 and logged before it is rethrown.
        try {
            ((ResourceSet)resource).enlistAll(trans);
        } catch (Exception e) {
            BaseEJBException ex = new BaseEJBException("ejb_1050", e);
            ex.log();
            throw ex;
        }
    }

    public void end() {
        // Delists all resources with the TMSUCCESS flag; only a SystemException is translated, to
        // ejb_1051.
        try {
            ((ResourceSet)resource).delistAll(XAResource.TMSUCCESS);
        } catch (SystemException se) {
            BaseEJBException ex = new BaseEJBException("ejb_1051", se);
            ex.log();
            throw ex;
        }
    }

    public void destroySession() {
        if (!destroyed) {
            // The remote home is preferred, and the local home is used only when there is no
            // remote home; with neither, the call fails with ejb_1052. The chosen home removes
            // this context through removeBean.
            try {
                Object home = container.getEJBHome();
                if (home != null) {
                    ((StatelessEJBHomeImpl) home).removeBean(this);
                } else {
                    home = container.getEJBLocalHome();
                    if (home == null) {
                        BaseRuntimeException bre = new BaseRuntimeException("ejb_1052");
                        bre.log();
                        throw bre;
                    } else {
                        ((StatelessEJBLocalHomeImpl) home).removeBean(this);
                    }
                }
            } catch (RemoteException re) {
                // The RemoteException is not attached as the cause of ejb_1053.
                BaseRuntimeException ex = new BaseRuntimeException("ejb_1053");
                ex.log();
                throw ex;
            } finally {
                // Set in finally, so a failed removal still marks the context destroyed and later
                // calls return at once.
                destroyed = true;
        }
    }
    }
}
