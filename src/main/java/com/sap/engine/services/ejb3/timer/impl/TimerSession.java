/*
 * A single EJB timer, stored as a session whose id is the timer identity string. It holds the
 * bean's info object, next timeout, interval and count of missed timeouts. Its max inactive
 * interval is the number of seconds until the next timeout, so session expiry drives delivery
 * through TimeoutExecutor.
 */
package com.sap.engine.services.ejb3.timer.impl;

import com.sap.engine.services.ejb3.runtime.TimerIdentity;
import com.sap.engine.session.Session;
import com.sap.engine.session.SessionFactory;

import java.io.Serializable;

/**
 * EJB timer implementation. 
 *
 */
public class TimerSession extends Session implements Serializable, SessionFactory {
	
	private final Serializable info;
	private long nextTimeout = -26L;
	private final long intervalDuration;
	private final TimerIdentity ti;
	private int missedTimeouts = 0;
	
	TimerSession(TimerIdentity ti, Serializable info, long initialExpiration, long intervalDuration) {
		super(ti.toString());
		this.ti = ti;
		this.info = info;
		this.intervalDuration = intervalDuration;
		this.nextTimeout = initialExpiration;
		
		// E.g. an expiration 10 000 ms ahead gives 10 s; one already in the past gives 1 s through
		// cutoff.
		setMaxInactiveInterval((int) (TimerServiceImpl.cutoff(initialExpiration - System.currentTimeMillis()) / 1000));
	}
	
	public void invalidated() {
		// fake method
	}	
	
	TimerIdentity getTimerIdentity() {
		return ti;
	}
	
	long getIntervalDuration() {
		return intervalDuration;
	}
	
	boolean isSingleEvent() {
		// Only the single-event create methods pass an interval of 0, because cutoff turns every
		// other interval into at least 1000 ms.
		return (intervalDuration == 0);
	}
	
	long getNextTimeout() {
		return nextTimeout;
	}
	
	void setNextTimeout(long nextTimeout) {
		if (nextTimeout <= 0) {
			throw new IllegalArgumentException("The nextTimeout should be positive but is " + nextTimeout);
		}
		this.nextTimeout = nextTimeout;
	}
	
	Serializable getInfo() {
		return info;
	}

	/**
	 * Acting as its own SessionFactory, the timer returns itself, but only for its own id.
	 */
	public Session getSession(String session) {
		if (!getId().equals(session)) {
			throw new IllegalArgumentException("Session " + session + " does not match " + getId());
		}
		return this;
	}

	int getMissedTimeouts() {
		return missedTimeouts;
	}
	
	void setMissedTimeouts(int missedTimeouts) {
		if (missedTimeouts < 0) {
			throw new IllegalArgumentException("The missedTimeouts should not be negative but is " + missedTimeouts);
		}
		this.missedTimeouts = missedTimeouts;
	}
	
}
