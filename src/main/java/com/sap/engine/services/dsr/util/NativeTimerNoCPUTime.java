/*
 * Wraps a native PerfTimes like NativeTimer but reports CPU time as 0, for native timers without
 * per-thread CPU accounting.
 */
package com.sap.engine.services.dsr.util;

import com.sap.bc.krn.perf.PerfTimes;

public class NativeTimerNoCPUTime implements PerfTimer {	
	private PerfTimes timer = null;

	/**
	 * Package-private; TimerFactory supplies the PerfTimes after its cpuTimePerThread check
	 * returns false.
	 */
	NativeTimerNoCPUTime(PerfTimes tm) {
		super();
		timer = tm;
	}

	 /* (non-Javadoc)
	 * @see com.sap.engine.services.dsr.util.PerfTimer#getStampUs()
	 */
	public long getStampUs() {
		return timer.getStampUs();
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.dsr.util.PerfTimer#getDeltaUs(long)
	 */
	public long getDeltaUs(long timeStamp) {
		return timer.getDeltaUs(timeStamp);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.dsr.util.PerfTimer#getDelta2Us(long,long)
	 */
	public long getDelta2Us(long startTimeStamp,long endTimeStamp) {
		return timer.getDelta2Us(startTimeStamp,endTimeStamp);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.services.dsr.util.PerfTimer#elapsed()
	 */
	public long elapsed() {
		return timer.elapsed();
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.services.dsr.util.PerfTimer#cpuTimeUs()
	 */
	public long cpuTimeUs() {
		// Constant 0 instead of asking the native timer, matching the PerfTimer rule for
		// unsupported thread CPU accounting.
		return 0;
	}
}
