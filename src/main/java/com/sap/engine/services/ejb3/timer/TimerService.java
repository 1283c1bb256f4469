package com.sap.engine.services.ejb3.timer;

import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.runtime.TimerIdentity;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

/**
 * manages timer functionality of entire system
 */
public interface TimerService {
	
	  /**
	   *  Creates a single-event timer that expires
	   *  after duration milliseconds.
	   * @param ii instance identity
	   * @param duration duration
	   * @param info info 
	   * @return timer identity
	   */
	TimerIdentity createTimer(InstanceIdentity ii, long duration, Serializable info);
	
	 /**
	   * Creates an interval-timer, with a specific `initial'
	   * duration in milliseconds.  The new timer will expire first after
	   * initialDuration milliseconds, and then every
	   * intervalDuration milliseconds thereafter.
	   * @param ii instance identity
	   * @param initialDuration initial duration
	   * @param intervalDuration interval duration
	   * @param info info
	   * @return timer identity
	   */
	TimerIdentity createTimer(InstanceIdentity ii, long initialDuration, long intervalDuration, Serializable info);
	
	/**
	 * Creates a single-event timer for the given calendar instant.
	 * @param ii instance identity
	 * @param expiration expiration
	 * @param info info
	 * @return timer identity
	 */
	TimerIdentity createTimer(InstanceIdentity ii, Date expiration, Serializable info);
	
	 /**
	   * Creates an interval-timer that will expire
	   * for the first time on the specified calendar instant as given
	   * by initialExpiration.  When that first expiration
	   * occurs, the timer will then expire every
	   * intervalDuration milliseconds thereafter.
	   * @param ii instance identity
	   * @param initialExpiration initial expiration
	   * @param intervalDuration interval duration
	   * @param info info
	   * @return timer identity
	   */
	TimerIdentity createTimer(InstanceIdentity ii, Date initialExpiration, long intervalDuration, Serializable info);
	
	 /**
	   * Returns the identities of the timers of the bean instance specified.
	   *
	   * @return a non-null Collection of timer identities.
	   */
	Collection getTimers(InstanceIdentity ii);
	
	/**
	 * retrieves the info object
	 * @param timerIdentity timer identity
	 * @return info object
	 */
	Serializable getInfo(TimerIdentity timerIdentity);
	
	/**
	 * cancels the timer specified
	 * @param timerIdentity timer identity
	 */
	void cancel(TimerIdentity timerIdentity);
	
	/**
	 * cancels all timers for the bean instance specified
	 * @param ii instance identity
	 */
	void cancelTimers(InstanceIdentity ii);

	/**
	 * Get the time remaining until the next timeout of a single timer
	 * @param timerIdentity timer identity
	 * @return remaining time in milliseconds
	 */
	long getTimeRemaining(TimerIdentity timerIdentity);

	/**
	 * Get next timeout time for single timer
	 * @param timerIdentity timer identity
	 * @return next timeout as <code>Date</code> object
	 */
	Date getNextTimeout(TimerIdentity timerIdentity);

	/**
	 * checks whether timer exists
	 * @param timerIdentity timer identity
	 * @return boolean
	 */
	boolean doesExist(TimerIdentity timerIdentity);

	/**
	 * Creates a sub domain
	 * @param subDomainName sub domain name
	 */
	void createSubDomain(String subDomainName) throws TimerServiceException;
	
	/**
	 * Destroys a sub domain
	 * @param subDomainName sub domain name
	 */
	void removeSubDomain(String subDomainName);

	/**
	 * destroys the timer service
	 */
	void destroy();

	
}
