package com.sap.engine.services.jmx.timer.j2ee;

import com.sap.engine.services.timeout.TimeoutManager;

import javax.management.JMException;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.ObjectInstance;
import javax.management.ObjectName;

public class TimerFactory implements TimerFactoryMBean, MBeanRegistration{

    public static final String TIMER_TYPE_PROPERTY                  = "timer.type";
    public static final String TIMER_TYPE_J2EE_SYSTEM               = "J2EE.SystemTimer";
    public static final String TIMER_TYPE_J2EE_APPLICATION          = "J2EE.ApplicationTimer";

    MBeanServer 	 mbs;
    TimeoutManager timeoutManager;

    public TimerFactory(TimeoutManager timeoutManager) {
        this.timeoutManager = timeoutManager;
    }

    /**
     * Creates a synchronous timer which will not use system threads
     *
     * @param name the name of the timer
     */
    public ObjectInstance createSynchronousTimer(ObjectName name) throws JMException {
        // A synchronous timer never uses system threads; activate() ignores that setting for
        // synchronous registrations anyway.
        Timer timer = new Timer(timeoutManager, false, true);
        timer.setMyName(name);
    	// mbs is set only in preRegister, so this factory has to be registered with an MBean
    	// server before any create method is used.
    	return mbs.registerMBean(timer, name);
    }

    /**
     * Creates a timer
     *
     * @param name the name of the timer
     * @param useSystemThreads indicates whether the timer can use the system threads,
     * WARNING, DO NOT USE THE SYSTEM THREADS FOR LONG OPERATIONS.
     */
    public ObjectInstance createTimer(ObjectName name, boolean useSystemThreads) throws JMException {
        Timer timer = new Timer(timeoutManager, useSystemThreads, false);
        timer.setMyName(name);
    	return mbs.registerMBean(timer, name);
    }

    /**
     * Creates a timer which will not use system threads
     *
     * @param name the name of the timer
     */
    public ObjectInstance createTimer(ObjectName name) throws JMException {
        Timer timer = new Timer(timeoutManager, false, false);
        timer.setMyName(name);
    	return mbs.registerMBean(timer, name);
    }

 	// MBeanRegistration interface implementation
 	public ObjectName preRegister(MBeanServer mbs, ObjectName objectName) throws Exception {
     	// Keeps the server this factory is registered in; all timers it creates are registered in
     	// that same server.
     	this.mbs = mbs;
        return objectName;
    }

    public void postRegister(java.lang.Boolean registrationDone) {
    }

    public void preDeregister() throws java.lang.Exception {
    }

    public void postDeregister() {
    }

}
