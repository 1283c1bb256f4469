package com.sap.sup.admin.scheduler.util.wdp;

import com.sap.sup.admin.scheduler.util.wdp.resource.ComponentResource;
import com.sap.sup.admin.scheduler.wdp.IMessageSchedulerComp;
import com.sap.tc.webdynpro.services.sal.localization.api.WDResourceHandler;

import java.util.Calendar;
import java.util.Date;

/**
 * This class contains different util methods used within the scheduler component.
 */
public final class Util {
	
	/**
	 * Only static helpers; it is never instantiated.
	 */
	private Util(){ /*nothing to do*/ }

	// log severity (300 -> error, 200 -> warning)
	public static final String getLogSeverityImage(int logLevel) {
		// Any level other than 300 or 200, including 0 or a negative level, falls back to the info
		// icon.
		String res;
		
		switch(logLevel) {
			case 300:
				res = Constants.ICON_LOG_ERROR;
				break;
			case 200:
				res = Constants.ICON_LOG_WARNING;
				break;
			default:
				res = Constants.ICON_LOG_INFO;
				break;
		}
		
		return res;
	}
	
	// frequency
	public static final String getFrequencyString(long frequency) {
		String res;
		
		// The special values are compared first, so only a value outside the list is treated as a
		// duration. Example: 90000 ms gives "1", because integer division drops the remainder.
		if(frequency == Constants.FREQUENCY_LIST[1]) {
			// daily
			res = ComponentResource.getText(IMessageSchedulerComp.FREQUENCY__DAILY);
		}
		else if(frequency == Constants.FREQUENCY_LIST[2]) {
			// weekly
			res = ComponentResource.getText(IMessageSchedulerComp.FREQUENCY__WEEKLY);
		}
		else if(frequency == Constants.FREQUENCY_LIST[3]) {
			// monthly
			res = ComponentResource.getText(IMessageSchedulerComp.FREQUENCY__MONTHLY);
		}
		else if(frequency == Constants.FREQUENCY_LIST[4]) {
			// yearly
			res = ComponentResource.getText(IMessageSchedulerComp.FREQUENCY__YEARLY);
		}
		else if(frequency == Constants.FREQUENCY_LIST[0]) {
			// none
			res = ComponentResource.getText(IMessageSchedulerComp.FREQUENCY__NONE);
		}
		else {
			// milliseconds shown as minutes
			res = String.valueOf(frequency / 60000);
		}
		
		return res;
	}
	
	// severity (300 -> error, 200 -> warning)
	public static final String getSeverityTooltipString(int logLevel) {
		String res;
		
		switch(logLevel) {
			case 300:
				res = ComponentResource.getText(IMessageSchedulerComp.LOG__ERROR);
				break;
			case 200:
				res = ComponentResource.getText(IMessageSchedulerComp.LOG__WARNING);
				break;
			default:
				res = ComponentResource.getText(IMessageSchedulerComp.LOG__INFO);
				break;
		}
		
		return res;
	}
	
	// get frequency index
	public static final int getFrequencyIndex(long frequencyValue) {
		// A value not in the list yields the custom index 5. Example: 120000 (custom
		// minutes) maps to index 5, not to index 0 ("none").
		int pos = 5;
		
		long[] frequency = Constants.FREQUENCY_LIST;
		for(int i=0; i<frequency.length; i++) {
			
			if(frequency[i] == frequencyValue) {
				pos = i;
				break;
			}
		}

		return pos;
	}
	
	/**
	 * Returns the date of tomorrow with the time of day taken from the given date,
	 * used to reschedule the task.
	 */
	public static Date getNextDateExecution(Date time) {
		// Both calendars use the session locale, so the week rules follow the user's locale while
		// the time zone stays the default one.
		Calendar calNextExecution = Calendar.getInstance(WDResourceHandler.getCurrentSessionLocale());
		Calendar calFixedTime = Calendar.getInstance(WDResourceHandler.getCurrentSessionLocale());
		
		// create the next early available date
		calNextExecution.setTimeInMillis(System.currentTimeMillis());		
		// Always tomorrow, even when today's time has not yet passed.
		calNextExecution.add(Calendar.DAY_OF_MONTH, 1);
		
		// update the date with the fixed time
		calFixedTime.setTime(time);
		// HOUR is the 12-hour field, so AM_PM must also be copied for 3 PM to stay 3 PM and not
		// become 3 AM. Milliseconds keep the current value.
		calNextExecution.set(Calendar.HOUR, calFixedTime.get(Calendar.HOUR));
		calNextExecution.set(Calendar.MINUTE, calFixedTime.get(Calendar.MINUTE));
		calNextExecution.set(Calendar.SECOND, calFixedTime.get(Calendar.SECOND));
		calNextExecution.set(Calendar.AM_PM, calFixedTime.get(Calendar.AM_PM));
		
		return calNextExecution.getTime();
	}
}
