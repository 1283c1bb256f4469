/*
 * Session entry holding one stateful bean context; when the session framework invalidates it, the
 * bean goes to its container's lifecycle manager to be discarded, and failures are traced rather
 * than rethrown.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.session.Session;
import com.sap.engine.session.SessionHolder;
import com.sap.tc.logging.SimpleLogger;

import javax.ejb.EJBException;

public class StatefulSession extends Session {

    private static final long serialVersionUID = 1L;        
    private StatefulBeanContext bean;
    /**
     * Transient, so it is not serialized with the session and is null after deserialization.
     */
    protected transient SessionHolder holder;

    protected StatefulSession(String name) {
        super(name);
    }

    @Override
	protected void invalidated() {
        // setBean must have run before invalidation, or this throws a NullPointerException.
        DefaultEnterpriseBeanContainer container = bean.getContainer();
        // The cast expects a stateful lifecycle manager; any other type raises ClassCastException,
        // which is not caught here.
        StatefulInstanceLifecycleManager manager = (StatefulInstanceLifecycleManager) container.getInstanceLifecycleManager();
        
        try {
            manager.discard(bean);
        } catch (ApplicationException se) {
            SimpleLogger.traceThrowable(500, EJBRuntime.location, se,
                    "ASJ.ejb.005033", "Unable to destroy session for stateful bean {0}", new Object[] {bean.getInstanceIdentity()});
        } catch (EJBException se) {
            SimpleLogger.traceThrowable(500, EJBRuntime.location, se,
                    "ASJ.ejb.005034", "Unable to destroy session for stateful bean {0}", new Object[] {bean.getInstanceIdentity()});
        }
    }

    protected StatefulBeanContext getBean() {
        return bean;
    }

    protected void setBean(StatefulBeanContext bean) {
        this.bean = bean;
    }
}
