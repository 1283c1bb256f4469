/*
 * Serializes message-driven bean endpoint activation across a cluster with a lock keyed by the
 * bean's JNDI name, and delegates the actual activation to an Actions_MDBEndpointActivation it
 * owns. perform locks only when the container is not already the locker, and it activates only if
 * the lock is granted. rollback acts only on a locker container: it rolls back the activation,
 * then releases the lock. The container's locker flag ties perform and rollback together.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.ActionException;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.LockingException;
import com.sap.engine.services.ejb3.facades.internal.LockingFacade;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.utils.JNDINamesUtil;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.util.RuntimeUtils;
import com.sap.tc.logging.SimpleLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @see Actions_MDBEndpointActivation
 *
 */
public class Actions_MDBActivationLocker extends ReversableActionAdapter {

    /**
     * Created once per locker for the same bean; its perform and rollback run only inside this
     * class's perform and rollback.
     */
    private final Actions_MDBEndpointActivation activationAction;

    private LockingFacade locking;

    /**
     * Locking object created from the locking facade in the constructor and passed to every lock
     * and unlock call.
     */
    private Object locker;

    /**
     * MDB activation locker with default endpoint activation implementation.
     */
    public Actions_MDBActivationLocker(Bean bean) {
        super(bean);
        this.activationAction = new Actions_MDBEndpointActivation(bean);
        locking = ServiceFrame.getService().getProvidedInterface(Facades.class).getLockingFacade();
        locker = locking.createLockingObject("Synchronization for registering message-driven beans in a cluster environment.");
    }

    /**
     * MDB activation locker with possibility to specify whether the endpoint activation must failover to another server node.
     *
     * @param isFailoverScenario
     *            Specifies whether the endpoint activation must failover to another server node
     */
    public Actions_MDBActivationLocker(Bean bean,
                                       boolean isFailoverScenario) {
        super(bean);
        this.activationAction = new Actions_MDBEndpointActivation(bean,
                                                                  isFailoverScenario);
        locking = ServiceFrame.getService().getProvidedInterface(Facades.class).getLockingFacade();
        locker = locking.createLockingObject("Synchronization for registering message-driven beans in a cluster environment.");
    }

    public String getName() {
        return "Activation locker for message-driven bean " + getBean().getBeanIdentity();
    }

    private MessageDrivenBeanContainer getMessageContainer() {
        return (MessageDrivenBeanContainer) getContainer();
    }

    @SuppressWarnings("unchecked")
    public List perform() throws ActionException {
        // The if has no braces, so it governs the whole try; a container that is already the
        // locker skips locking and activation and gets an empty list.
        if (!getMessageContainer().isLocker())
            try {
                // A false result means the lock was not granted; the method then falls through and
                // returns an empty list without activating.
                boolean toContinue = locking.lock(locker, JNDINamesUtil.getJNDIName(bean));

                if (toContinue) {
                    getMessageContainer().setLocker(true);

                    EJBRuntime.location.logT(100,
                                             "Actions_MDBActivationLocker",
                                             "Lock obtained successfully for bean " + bean.getBeanIdentity());

                    // The locker flag is set before activation runs, so if activation throws,
                    // rollback still sees the container as locker.
                    return activationAction.perform();
                }
            } catch (LockingException locktex) {
                throw new ActionException("Cannot set locker for bean " + bean.getBeanIdentity(),
                                          locktex);
            }

        return Collections.EMPTY_LIST;
    }

    public List rollback() {
        List<String> result = new ArrayList<String>();

        if (getMessageContainer().isLocker()) {
            // Activation is rolled back before the lock is released, and its warnings come first
            // in the result.
            result.addAll(activationAction.rollback());

            try {
                boolean toContinue = locking.unlock(locker, JNDINamesUtil.getJNDIName(bean));

                // The locker flag is cleared only when unlock returns true; an exception is traced
                // and added as a warning, and the flag stays set.
                if (toContinue) {
                    getMessageContainer().setLocker(false);
                }
            } catch (LockingException locktex) {
                SimpleLogger.traceThrowable(500,
                                            EJBRuntime.location,
                                            locktex,
                                            "ASJ.ejb.005010",
                                            "Cannot unset locker for bean {0}",
                                            new Object[] {bean.getBeanIdentity()});

                result.add("Cannot unset locker for bean " + bean.getBeanIdentity() +
                                           ". Reason: " + RuntimeUtils.exc2string(locktex));
            }
        }

        return result;
    }
}
