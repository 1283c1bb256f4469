/*
 * Backs the JMX library's timer with the engine's timeout manager, which is passed in at
 * construction: createNotificationInfo builds a TimerNotificationInfo, addNotification registers
 * that info as a timeout listener, and removeNotification unregisters the same object.
 */
package com.sap.engine.services.jmx.timer;

import com.sap.engine.services.timeout.TimeoutManager;
import com.sap.pj.jmx.timer.AbstractTimerNotificationInfo;
import com.sap.pj.jmx.timer.NumberGenerator;
import com.sap.pj.jmx.timer.Timer;

import java.util.Date;

public class TimerImpl implements Timer {

	private final TimeoutManager manager;
	
	public TimerImpl(TimeoutManager manager) {
		this.manager = manager;
	}
	
    public void addNotification(AbstractTimerNotificationInfo info) {
    	// The cast throws ClassCastException for an info that is not a TimerNotificationInfo; the
    	// delay, period, occurrence count and system-timer flag are all read from the info itself.
    	manager.registerTimeoutListener(
    			(TimerNotificationInfo)info, 
    			((TimerNotificationInfo)info).getDelay(), 
    			((TimerNotificationInfo)info).getPeriod(), 
    			((TimerNotificationInfo)info).getOccurences(), 
    			((TimerNotificationInfo)info).isSystemTimer()
    	);
    }
    
    public void removeNotification(AbstractTimerNotificationInfo info) {
    	manager.unregisterTimeoutListener((TimerNotificationInfo)info);
    }
    
	public AbstractTimerNotificationInfo createNotificationInfo(javax.management.timer.Timer timer, long delay, Date date, long period, long occurences, String type, NumberGenerator sequenceNumberGenerator, String msg, Integer id, Object userData) {
		return new TimerNotificationInfo(timer, delay, date, period, occurences, type, sequenceNumberGenerator, msg, id, userData);
	}
}
