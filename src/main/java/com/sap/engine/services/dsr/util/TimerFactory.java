package com.sap.engine.services.dsr.util;

import com.sap.bc.krn.perf.PerfTimes;

/**
 * Picks one of three PerfTimer implementations, depending on whether the native library loads and
 * supports per-thread CPU time.
 */
public class TimerFactory {
	/**
	 * This function returns a PerfTimer object to be used for time measurements.
	 * Falls back to a DefaultTimer when the native library cannot be loaded.
	 */
	public  static PerfTimer createTimer() {
		PerfTimer timer = null;
			
		try {
			// Constructing PerfTimes is where a missing native library shows up as
			// UnsatisfiedLinkError.
			PerfTimes test = new PerfTimes();
			
			// Test the interface to the native library and its per-thread cpu time support
			if(test.cpuTimePerThread())
				timer = new NativeTimer(test);
			else 
				timer = new NativeTimerNoCPUTime(test);			
		}
		catch (UnsatisfiedLinkError err) {
			// Only link errors fall back here; other errors and exceptions propagate to the
			// caller.
			timer = new DefaultTimer();
		}
		return timer;
	}
}
