package com.sap.engine.services.ejb.base;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

/**
 * Creates and manages EJB timers, each bound to a bean identity.
 */
public interface TimerService {
	public TimerIdentity createTimer(
			BeanIdentity beanId, long duration, Serializable info);
	
	public TimerIdentity createTimer(
			BeanIdentity beanId, long initialDuration, long intervalDuration, Serializable info);
	
	public TimerIdentity createTimer(
			BeanIdentity beanId, Date expTime, Serializable info);
	
	public TimerIdentity createTimer(
			BeanIdentity beanId, Date initialTime, long intervalDuration, Serializable info);
	
	public Collection getTimers(BeanIdentity beanId);
	
	public Serializable getInfo(TimerIdentity tId);
	public long getTimeRemaining(TimerIdentity tId);
	public void cancel(TimerIdentity tId);
	public void cancelTimers(BeanIdentity beanId);

	/**
	 * Looks up for next valid timeout for a timer. If timer is not valid
	 * or it has expired <code>null</code> is returned. This method does not
	 * checks if timer exists in persistent storage and counts on information
	 * in timer service caches only.
	 */
	public Date getNextTimeout(TimerIdentity tId);
	
	/**
	 * Reports whether the given timer currently exists.
	 */
	public boolean doesExist(TimerIdentity tId);
	
	/**
	 * How much retries should we do for a failed timeout.
	 */
	public int getTimeoutRetries();

	/**
	 * Set timeout retries
	 */
	public void setTimeoutRetries(int times);
	
	/**
	 * Shuts down the timer service.
	 */
	public void destroy();
}
