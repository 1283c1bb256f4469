/*
 * Wraps a TimerIdentity as a javax.ejb.Timer. Each operation first asks
 * TimerServicesAccessController whether timer methods are allowed, then delegates to the shared
 * EJB timer service by identity, so the wrapper itself holds no timer state. Equality and hashing
 * rest only on the identity, so two wrappers for the same timer compare equal.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.TimerIdentity;
import com.sap.engine.services.ejb3.runtime.TimerServicesAccessController;

import java.io.Serializable;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.Timer;
import javax.ejb.TimerHandle;

public class DefaultTimer implements Timer {

    /**
     * The only state; every call is routed through it to the timer service.
     */
    private final TimerIdentity ti;
    
    public DefaultTimer(TimerIdentity ti) {
        this.ti = ti;
    }

    public void cancel() throws IllegalStateException, NoSuchObjectLocalException, EJBException {
        TimerServicesAccessController.assertTimerMethodAllowed();
        DefaultTimerServicesManager.getEjbTimerService().cancel(ti);
    }

    public long getTimeRemaining() throws IllegalStateException, NoSuchObjectLocalException, EJBException {
        TimerServicesAccessController.assertTimerMethodAllowed();
        return DefaultTimerServicesManager.getEjbTimerService().getTimeRemaining(ti);
    }

    public Date getNextTimeout() throws IllegalStateException, NoSuchObjectLocalException, EJBException {
        TimerServicesAccessController.assertTimerMethodAllowed();
        return DefaultTimerServicesManager.getEjbTimerService().getNextTimeout(ti);
    }

    public Serializable getInfo() throws IllegalStateException, NoSuchObjectLocalException, EJBException {
        TimerServicesAccessController.assertTimerMethodAllowed();
        return DefaultTimerServicesManager.getEjbTimerService().getInfo(ti);
    }

    public TimerHandle getHandle() throws IllegalStateException, NoSuchObjectLocalException, EJBException {
        TimerServicesAccessController.assertTimerMethodAllowed();
        // Existence is checked first so that a handle is created only for a timer the service
        // still knows; the handle checks again in getTimer.
        if (DefaultTimerServicesManager.getEjbTimerService().doesExist(ti) == true) {
            return new DefaultTimerHandle(ti);
        } else {
            throw new NoSuchObjectLocalException("Timer " + ti + " does not exist. Probably it has been canceled.");
        }
    }

    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        // Exact class comparison, so a subclass instance never equals a DefaultTimer with the same
        // identity.
        if (!this.getClass().equals(other.getClass())) {
            return false;
        }
        return ((DefaultTimer) other).ti.equals(this.ti);
    }
    
    public int hashCode() {
        return ti.hashCode();
    }
    
}
