package com.sap.engine.services.dsr.util;

/**
 * Fallback timer used when the native timer library cannot be loaded.
 * Time stamps are derived from the system clock; elapsed time and
 * CPU time are not supported and always return 0.
 */
public class DefaultTimer implements PerfTimer {
	/**
	 * Returns the current timer value in us.
	 * The value has absolutely no meaning (used by DSR internally).
	 */
	public long getStampUs() {
		// Millisecond clock scaled to microseconds, so stamps advance in steps of 1000; a 1234 ms
		// reading gives 1234000.
		return System.currentTimeMillis() * 1000;
	}

	/**
	 * Returns the time elapsed from the moment of the timer stamp when a previous
	 * call to getStampUs() function was made, expressed in microseconds.
	 */
	public long getDeltaUs(long timeStamp) {
		// Only meaningful for stamps from getStampUs() of this same timer, since both sides use
		// the same scaled clock.
		return System.currentTimeMillis() * 1000 - timeStamp;
	}

	/**
	 * Returns the time period between two time stamps.
	 */
	public long getDelta2Us(long startTimeStamp,long endTimeStamp) {
		return endTimeStamp - startTimeStamp;
	}
	
	/**
	 * Function is not supported.
	 */
	public long elapsed() {
		return 0;
	}
	
	/**
	 * Function is not supported.
	 */
	public long cpuTimeUs() {
		return 0;
	}
}
