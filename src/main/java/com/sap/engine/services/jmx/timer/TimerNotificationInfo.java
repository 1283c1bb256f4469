package com.sap.engine.services.jmx.timer;

import com.sap.engine.services.timeout.TimeoutListener;
import com.sap.pj.jmx.timer.AbstractTimerNotificationInfo;
import com.sap.pj.jmx.timer.NumberGenerator;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Date;

import javax.management.timer.Timer;
import javax.management.timer.TimerNotification;

/**
 * The class extends AbstractTimerNotificationInfo to prepare and send a
 * Jmx notification in regular intervals, where start time, period and number of
 * occurrences can be defined, Implements {@link TimeoutListener}.
 */
public class TimerNotificationInfo extends AbstractTimerNotificationInfo implements TimeoutListener {
	private final boolean systemTimer;

	/** Location for tracing */
	private final static Location LOCATION = Location.getLocation(TimerNotificationInfo.class);

	/** 
	 * Constructs a TimerNotificationInfo.
	 * @param source reference on the timer's originator
	 * @param delay delay between {@link Timer#start()} and first {@link TimerNotification} 
	 * @param date start date of the timer notification, if set this overrides the delay
	 * @param period time between two consecutive notifications
	 * @param occurrences number of times the notification is sent
	 * @param type the type of the notifications
	 * @param sequenceNumberGenerator with identical delay, period, type and source
	 * it is possible to use the same generator object
	 * @param msg the message of the notifications
	 * @param id the timer id
	 * @param userData the user data of the notifications
	 */
	public TimerNotificationInfo(
		final Timer source,
		final long delay,
		final Date date,
		final long period,
		final long occurrences,
		final String type,
		final NumberGenerator sequenceNumberGenerator,
		final String msg,
		final Integer id,
		final Object userData) {
		super(source, delay, date, period, occurrences, type, sequenceNumberGenerator, msg, id, userData);
		// Stored once at construction, so the display name and isSystemTimer() never change for
		// this info, even if the source is later swapped.
		systemTimer = (source instanceof SystemTimer);		
	}
	
	/**
	 * Checks if the TimerNotificationInfo is still active.
	 * @return true
	 */
	public boolean check() {
		// Always reports active, so the timeout manager keeps calling timeout() until its own
		// occurrence count runs out; this class has no cancelled state of its own.
		return true;
	}
	
	/**
	 * Calls the {@link #sendNotification}.
	 */
	public void timeout() {
		// A RuntimeException from sendNotification is logged and swallowed so one failed delivery
		// does not escape into the timeout manager's thread.
		try {
			if (LOCATION.beLogged(Severity.PATH)) {
				LOCATION.pathT("timeout()", "before sending timer notification {0}",
					new Object[] {this.toString()});	
			}			
			sendNotification();
			if (LOCATION.beLogged(Severity.PATH)) {
				LOCATION.pathT("timeout()", "timer notification successfully sent {0}",
					new Object[] {this.toString()});	
			}
		} catch (RuntimeException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "timeout()",
				"unable to send timer notification " + this.toString(), e);
		}		
	}

	/**
	 * Checks if the TimerNotificationInfo was created for a system or user timer.
	 * @return true for a system timer, otherwise false
	 */
	boolean isSystemTimer() {
		return systemTimer;
	}	
	
	/**
	 * Creates a {@link SynchronousTimerNotification}.
	 * @see com.sap.pj.jmx.timer.AbstractTimerNotificationInfo#createNotification()
	 */
	protected TimerNotification createNotification() {
		// Timer does not use sequence numbers or timestamps		
		return new SynchronousTimerNotification(type, source, 0, 0, msg, id);
	}

	/**
	 * Returns the display name system-timer or user-timer, depending on if the timer 
	 * is a system or user timer.
	 */
	protected String getDisplayName() {
		// Depends only on whether the source was a SystemTimer when this object was built.
		return systemTimer ? "system-timer" : "user-timer";
	}
	
}
