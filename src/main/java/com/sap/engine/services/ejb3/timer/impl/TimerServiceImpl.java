/*
 * Implements the timer service on top of the session framework. Each timer is a TimerSession kept
 * in a sub domain named after the bean's application and keyed by its timer identity string. The
 * constructor creates the parent domain and installs TransactionalHolderFactory, plus
 * TimeoutExecutor as the invalidation callback, so the expiry of a timer session is what fires a
 * timeout. The create methods compute the first expiry and the interval and store the session;
 * queries read a snapshot through the holder. createSubDomain must run for an application before
 * its timers are used, or getSubDomain throws.
 */
package com.sap.engine.services.ejb3.timer.impl;

import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.runtime.TimerIdentity;
import com.sap.engine.services.ejb3.timer.TimerService;
import com.sap.engine.services.ejb3.timer.TimerServiceException;
import com.sap.engine.services.ejb3.util.Argument;
import com.sap.engine.session.CreateException;
import com.sap.engine.session.DomainExistException;
import com.sap.engine.session.SessionContext;
import com.sap.engine.session.SessionContextFactory;
import com.sap.engine.session.SessionDomain;
import com.sap.engine.session.SessionException;
import com.sap.engine.session.SessionHolder;
import com.sap.engine.session.SessionNotFoundException;
import com.sap.engine.session.runtime.ejb.EjbSessionDomain;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.NoSuchObjectLocalException;

/**
 * EJB Timer Service implementation
 *
 */
public class TimerServiceImpl implements TimerService {

	private static final String EJB_SESSION_CONTEXT_NAME = "/Service/EJB";
	private static final String EJB_TIMER_SERVICE_DOMAIN = "EJBTimerService";
	
	/**
	 * Lower bound, in seconds, that cutoff applies to every duration and interval.
	 */
	final static int MINIMUM_DELIVERY_INTERVAL = 1; // seconds

	private final SessionDomain tsDomain;
	
	TimerServiceImpl() throws DomainExistException, CreateException {
        SessionContext sessionMgmtContext = SessionContextFactory.getInstance().getSessionContext(EJB_SESSION_CONTEXT_NAME, true);

        TimerServiceModuleImpl.LOCATION.debugT("Creating session domain " + EJB_TIMER_SERVICE_DOMAIN);
        this.tsDomain = sessionMgmtContext.createSessionDomain(EJB_TIMER_SERVICE_DOMAIN);
        this.tsDomain.setDomainAttribute("session.SessionHolderFactory", new TransactionalHolderFactory());
        this.tsDomain.setConfiguration("session.invalidationPeriod", 1);
        // The key matches TimeoutExecutor.handlerName.
        this.tsDomain.setConfiguration("session.SessionInvalidationCallback", new TimeoutExecutor());
        TimerServiceModuleImpl.LOCATION.debugT("Session domain " + EJB_TIMER_SERVICE_DOMAIN + " created.");
	}
	
	/* 
	 * @see com.sap.engine.services.ejb3.timer.TimerService#createTimer(com.sap.engine.services.ejb3.runtime.InstanceIdentity, long, java.io.Serializable)
	 */
	public TimerIdentity createTimer(InstanceIdentity ii, long duration, Serializable info) {
		Argument.assertNotNegative(duration, "duration");
		
		// A relative duration is added to the current time after cutoff, so a duration of 0 fires
		// about 1 s from now; interval 0 marks a single-event timer.
		TimerSession timer = new TimerSession(new TimerIdentity(ii), info, System.currentTimeMillis() + cutoff(duration), 0);
		
		return createTimer(timer);
	}
	
	/* 
	 * @see com.sap.engine.services.ejb3.timer.TimerService#createTimer(com.sap.engine.services.ejb3.runtime.InstanceIdentity, long, long, java.io.Serializable)
	 */
	public TimerIdentity createTimer(InstanceIdentity ii, long initialDuration, long intervalDuration, Serializable info) {
		Argument.assertNotNegative(initialDuration, "initialDuration");
		Argument.assertNotNegative(intervalDuration, "intervalDuration");
	
		// intervalDuration also passes through cutoff, so 0 becomes 1000 ms and the result is an
		// interval timer.
		TimerSession timer = new TimerSession(new TimerIdentity(ii), info, System.currentTimeMillis() + cutoff(initialDuration), cutoff(intervalDuration));
		
		return createTimer(timer);
	}
	
	/* 
	 * @see com.sap.engine.services.ejb3.timer.TimerService#createTimer(com.sap.engine.services.ejb3.runtime.InstanceIdentity, java.util.Date, java.io.Serializable)
	 */
	public TimerIdentity createTimer(InstanceIdentity ii, Date expiration, Serializable info) {
		Argument.assertNotNull(expiration, "expiration");
	
		// An absolute expiration is used as given; only the session's inactive interval is
		// clamped, inside the TimerSession constructor.
		TimerSession timer = new TimerSession(new TimerIdentity(ii), info, expiration.getTime(), 0);
				
		return createTimer(timer);
	}
	
	/* 
	 * @see com.sap.engine.services.ejb3.timer.TimerService#createTimer(com.sap.engine.services.ejb3.runtime.InstanceIdentity, java.util.Date, long, java.io.Serializable)
	 */
	public TimerIdentity createTimer(InstanceIdentity ii, Date initialExpiration, long intervalDuration, Serializable info) {
		Argument.assertNotNull(initialExpiration, "initialExpiration");
		Argument.assertNotNegative(intervalDuration, "intervalDuration");
		
		TimerSession timer = new TimerSession(new TimerIdentity(ii), info, initialExpiration.getTime(), cutoff(intervalDuration));
		
		return createTimer(timer);
	}

	
	
	/* 
	 * @see com.sap.engine.services.ejb3.timer.TimerService#getTimers(com.sap.engine.services.ejb3.runtime.InstanceIdentity)
	 */
	public Collection getTimers(InstanceIdentity ii) {
		EjbSessionDomain domain = (EjbSessionDomain) getSubDomain(ii);
		// Scans every timer session in the application's sub domain, keeps those of this bean
		// instance and returns the list read-only.
		Iterator i = domain.getAllTimerSessions();
		ArrayList timers = new ArrayList();
		while (i.hasNext()) {
			TimerSession timer = (TimerSession) i.next();
			if (timer.getTimerIdentity().getInstanceIdentity().equals(ii)) {
				if (!timers.add(timer.getTimerIdentity())) {
					throw new AssertionError();
				}
			}
		}
		return Collections.unmodifiableList(timers);
	}

	/* 
	 * @see com.sap.engine.services.ejb3.timer.TimerService#getInfo(com.sap.engine.services.ejb3.runtime.TimerIdentity)
	 */
	public Serializable getInfo(TimerIdentity ti) {
		TimerSession timer = getTimerSnapshot(ti);
		return timer.getInfo();
	}

	/* 
	 * @see com.sap.engine.services.ejb3.timer.TimerService#cancel(com.sap.engine.services.ejb3.runtime.TimerIdentity)
	 */
	public void cancel(TimerIdentity ti) {
		SessionDomain domain = getSubDomain(ti.getInstanceIdentity());
		SessionHolder holder = domain.getSessionHolder(ti.toString());
		try {
			// Removing the session through its holder deletes the timer; session errors surface as
			// EJBException.
			holder.remove();
		} catch (SessionException se) {
			throw new EJBException(se);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.timer.TimerService#cancelTimers(com.sap.engine.services.ejb3.runtime.InstanceIdentity)
	 */
	public void cancelTimers(InstanceIdentity ii) {
		Iterator i = getTimers(ii).iterator();
		while(i.hasNext()) {
			try {
				// Each failure is logged and the loop continues, so one failing timer does not
				// stop the others from being cancelled.
				cancel((TimerIdentity)i.next());
			} catch (Exception e) {
				SimpleLogger.traceThrowable(Severity.ERROR, TimerServiceModuleImpl.LOCATION, e, "ASJ.ejb.006001", "", new Object[0]);
			}
		}
	}

	/* 
	 * @see com.sap.engine.services.ejb3.timer.TimerService#getTimeRemaining(com.sap.engine.services.ejb3.runtime.TimerIdentity)
	 */
	public long getTimeRemaining(TimerIdentity ti) {
		TimerSession timer = getTimerSnapshot(ti);
		long timeRemaining = timer.getNextTimeout() - System.currentTimeMillis();
		// An overdue timer reports 0 rather than a negative value.
		return timeRemaining > 0 ? timeRemaining : 0;
	}

	/* 
	 * @see com.sap.engine.services.ejb3.timer.TimerService#getNextTimeout(com.sap.engine.services.ejb3.runtime.TimerIdentity)
	 */
	public Date getNextTimeout(TimerIdentity ti) {
		TimerSession timer = getTimerSnapshot(ti);
		return new Date(timer.getNextTimeout());
	}

	/* 
	 * @see com.sap.engine.services.ejb3.timer.TimerService#doesExist(com.sap.engine.services.ejb3.runtime.TimerIdentity)
	 */
	public boolean doesExist(TimerIdentity ti) {
		try {
			getTimerSnapshot(ti);
			return true;
		} catch (NoSuchObjectLocalException snfe) {
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.ejb3.timer.TimerService#destroy()
	 */
	public void destroy() {
		tsDomain.destroy();
	}
	
	/* 
	 * @see com.sap.engine.services.ejb3.timer.TimerService#createSubDomain(java.lang.String)
	 */
	public void createSubDomain(String subDomainName) throws TimerServiceException {
		try {
			tsDomain.createSubDomain(subDomainName);
		} catch (CreateException e) {
			throw new TimerServiceException(e);
		}
	}
	
	/* 
	 * @see com.sap.engine.services.ejb3.timer.TimerService#removeSubDomain(java.lang.String)
	 */
	public void removeSubDomain(String subDomainName) {
		SessionDomain subDomain = tsDomain.findSubDomain(subDomainName);
		// A sub domain that does not exist is ignored.
		if (subDomain != null) {
			subDomain.destroy();
		}
	}
	
	/**
	 * Clamps a millisecond duration so that its value in seconds lies between
	 * MINIMUM_DELIVERY_INTERVAL and Integer.MAX_VALUE, because callers cast duration/1000 to int
	 * for the session's inactive interval. E.g. 1500 gives 1500/1000 = 1 ≤ 1, so it becomes 1000;
	 * 2500 stays 2500; a negative value becomes 1000.
	 */
	static long cutoff(long duration) {
		duration = (duration / 1000 <= TimerServiceImpl.MINIMUM_DELIVERY_INTERVAL) ? TimerServiceImpl.MINIMUM_DELIVERY_INTERVAL * 1000 : duration;
		return (duration / 1000 > Integer.MAX_VALUE) ? Integer.MAX_VALUE * 1000L : duration;
	}
	
	private TimerIdentity createTimer(TimerSession timerSession) {
		SessionDomain domain = getSubDomain(timerSession.getTimerIdentity().getInstanceIdentity());
		SessionHolder holder = domain.getSessionHolder(timerSession.getTimerIdentity().toString());
		try {
			// Passes the TimerSession as the SessionFactory; its getSession returns the timer
			// itself when asked for its own id.
			holder.getSession(timerSession);
		} catch (SessionException se) {
			SimpleLogger.traceThrowable(Severity.ERROR, TimerServiceModuleImpl.LOCATION, se, "ASJ.ejb.006002", "", new Object[0]);
			throw new RuntimeException(se);
		}
		return (timerSession.getTimerIdentity());
	}

	private TimerSession getTimerSnapshot(TimerIdentity ti) {
		SessionDomain domain = getSubDomain(ti.getInstanceIdentity());
		SessionHolder holder = domain.getSessionHolder(ti.toString());	
		try {
			TimerSession ts = (TimerSession)holder.getTimerSession();
			
			// reset the max inactive interval to the time left until the next timeout
			ts.setMaxInactiveInterval((int)(TimerServiceImpl.cutoff(ts.getNextTimeout() - System.currentTimeMillis()) / 1000));
			
			// The access taken by getTimerSession is released after the interval change; e.g. 30
			// 000 ms left sets 30 s, and an overdue timer gets 1 s.
			holder.releaseAccess();
			return ts;
		} catch (SessionNotFoundException snfe) {
			TimerServiceModuleImpl.LOCATION.traceThrowableT(100, "", snfe);
			// A missing timer maps to NoSuchObjectLocalException; any other failure maps to
			// EJBException.
			throw new NoSuchObjectLocalException("Can't get timer snapshot", snfe);		
		} catch (Exception se) {
			SimpleLogger.traceThrowable(Severity.ERROR, TimerServiceModuleImpl.LOCATION, se, "ASJ.ejb.006003", "", new Object[0]);
			throw new EJBException(se);
		}
	}
	
	private SessionDomain getSubDomain(InstanceIdentity ii) throws IllegalStateException {
		// There is one sub domain per application, named after the bean's application name.
		String domainName = ii.getBeanIdentity().getApplicationName();
		SessionDomain domain = tsDomain.findSubDomain(domainName);
		if (domain == null) {
			throw new IllegalStateException("Session domain " + domainName + " not found");
		}
		return domain;
	}	
}
