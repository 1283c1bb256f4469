/*
 * Adapts a native PerfTimes instance to PerfTimer by forwarding every call unchanged, including
 * per-thread CPU time.
 */
package com.sap.engine.services.dsr.util;

import com.sap.bc.krn.perf.PerfTimes;

public class NativeTimer implements PerfTimer {
	private PerfTimes timer = null;
	
	/**
	 * Package-private; TimerFactory passes in the PerfTimes it has already probed for per-thread
	 * CPU time support.
	 */
	NativeTimer(PerfTimes tm) {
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
		// Forwarded as-is; TimerFactory chooses this class when the native timer reports
		// per-thread CPU time.
		return timer.cpuTimeUs();
	}
}
