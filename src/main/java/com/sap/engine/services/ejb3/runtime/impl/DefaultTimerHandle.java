/*
 * Holds a TimerIdentity and turns it back into a DefaultTimer after the EJB timer service confirms
 * the timer still exists. Unlike DefaultTimer, getTimer does not consult
 * TimerServicesAccessController. Equality and hash code follow the identity.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.TimerIdentity;

import javax.ejb.EJBException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.Timer;
import javax.ejb.TimerHandle;

public class DefaultTimerHandle implements TimerHandle {
    
    private final TimerIdentity ti;
    
    public DefaultTimerHandle(TimerIdentity ti) {
        this.ti = ti;
    }

    public Timer getTimer() throws IllegalStateException, NoSuchObjectLocalException, EJBException {
        // A timer the service no longer reports raises NoSuchObjectLocalException instead of
        // returning a stale wrapper.
        if (DefaultTimerServicesManager.getEjbTimerService().doesExist(ti) == true) {
            return new DefaultTimer(ti);
        } else {
            throw new NoSuchObjectLocalException("Timer " + ti + " does not exist. Probably it has been canceled.");
        }
    }

    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!this.getClass().equals(other.getClass())) {
            return false;
        }
        return ((DefaultTimerHandle) other).ti.equals(this.ti);
    }

    public int hashCode() {
        return ti.hashCode();
    }
}
