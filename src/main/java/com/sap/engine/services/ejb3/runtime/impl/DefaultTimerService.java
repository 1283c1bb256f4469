/*
 * Implements javax.ejb.TimerService for the bean instance that is current on the calling thread.
 * Each method gets that component from TimerServicesAccessController and throws
 * IllegalStateException when the component says timer service methods are not allowed. Otherwise
 * it passes the instance identity to the shared EJB timer service. Timers come back as
 * TimerIdentity values and are wrapped in DefaultTimer, so the bean only sees identity-bound
 * wrappers.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContext;
import com.sap.engine.services.ejb3.runtime.TimerIdentity;
import com.sap.engine.services.ejb3.runtime.TimerServicesAccessController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.Timer;
import javax.ejb.TimerService;

public class DefaultTimerService implements TimerService {

    /**
     * Package-private; DefaultTimerServicesManager.getTimerService hands out a new, stateless
     * instance on each call.
     */
    DefaultTimerService() {
    }

    public Timer createTimer(long duration, Serializable info) throws IllegalArgumentException, 
            IllegalStateException, EJBException {
        
        // The current component is resolved on every call, so one service object serves whichever
        // bean instance is calling it.
        EnterpriseBeanContext current = TimerServicesAccessController.getCurrentComponent();
        
        //Bean instance is not allowed to call methods of the javax.ejb.TimerService interface
        if (current.timerServiceMethodAllowed() == false) {
            throw new IllegalStateException("Bean instance is not allowed to call methods of the javax.ejb.TimerService interface.");
        }
        
        // No argument validation happens here; duration and info are passed through unchanged
        // after the permission check.
        return new DefaultTimer(DefaultTimerServicesManager.getEjbTimerService().createTimer(current.getInstanceIdentity(), duration, info));
    }

    public Timer createTimer(long initialDuration, long intervalDuration, Serializable info) throws IllegalArgumentException,
            IllegalStateException, EJBException {
        
        EnterpriseBeanContext current = TimerServicesAccessController.getCurrentComponent();
        
        //Bean instance is not allowed to call methods of the javax.ejb.TimerService interface
        if (current.timerServiceMethodAllowed() == false) {
            throw new IllegalStateException("Bean instance is not allowed to call methods of the javax.ejb.TimerService interface.");
        }

        // The instance identity binds the new timer to this bean instance, and it is the same key
        // getTimers later filters by.
        return new DefaultTimer(DefaultTimerServicesManager.getEjbTimerService().createTimer(current.getInstanceIdentity(), initialDuration, intervalDuration, info));
    }

    public Timer createTimer(Date expiration, Serializable info) throws IllegalArgumentException, 
            IllegalStateException, EJBException {
        
        EnterpriseBeanContext current = TimerServicesAccessController.getCurrentComponent();
        
        //Bean instance is not allowed to call methods of the javax.ejb.TimerService interface
        if (current.timerServiceMethodAllowed() == false) {
            throw new IllegalStateException("Bean instance is not allowed to call methods of the javax.ejb.TimerService interface.");
        }

        // Date-based variant with the same permission check and delegation.
        return new DefaultTimer(DefaultTimerServicesManager.getEjbTimerService().createTimer(current.getInstanceIdentity(), expiration, info));
    }

    public Timer createTimer(Date initialExpiration, long intervalDuration, Serializable info) 
            throws IllegalArgumentException, IllegalStateException, EJBException {

        EnterpriseBeanContext current = TimerServicesAccessController.getCurrentComponent();
        
        //Bean instance is not allowed to call methods of the javax.ejb.TimerService interface
        if (current.timerServiceMethodAllowed() == false) {
            throw new IllegalStateException("Bean instance is not allowed to call methods of the javax.ejb.TimerService interface.");
        }

        return new DefaultTimer(DefaultTimerServicesManager.getEjbTimerService().createTimer(current.getInstanceIdentity(), initialExpiration, intervalDuration, info));
    }

    public Collection getTimers() throws IllegalStateException, EJBException {
        EnterpriseBeanContext current = TimerServicesAccessController.getCurrentComponent();
        
        //Bean instance is not allowed to call methods of the javax.ejb.TimerService interface
        if (current.timerServiceMethodAllowed() == false) {
            throw new IllegalStateException("Bean instance is not allowed to call methods of the javax.ejb.TimerService interface.");
        }

        // Only timers registered under the current instance identity are returned; if there are
        // none, the result is an empty unmodifiable collection.
        Collection identities = DefaultTimerServicesManager.getEjbTimerService().getTimers(current.getInstanceIdentity());
        // Presized to the number of identities so that a single pass converts each identity into a
        // DefaultTimer.
        ArrayList timers = new ArrayList(identities.size());
        Iterator i = identities.iterator();
        while (i.hasNext()) {
            timers.add(new DefaultTimer((TimerIdentity) i.next()));
        }
        // Read-only view: add or remove throws UnsupportedOperationException, while each contained
        // timer stays usable through its identity.
        return Collections.unmodifiableCollection(timers);
    }
}
