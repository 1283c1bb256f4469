/*
 * Measures wall-clock time between beginMeasure (or beginMeasureOfNewThread, which does the same)
 * and endMeasure using System.currentTimeMillis. The elapsed milliseconds are kept in delta, and
 * getValue divides them by a factor chosen at construction: 1 by default, or 1000 when built with
 * the SECONDS metric.
 */
package com.sap.engine.services.accounting.measurement.statistic.time;

import com.sap.engine.services.accounting.measurement.statistic.AMetric;
import com.sap.engine.services.accounting.measurement.statistic.AStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.AStatisticType;

public class AElapsedTimeStatisticImpl extends AStatisticImpl {

	/**
	 * Serialization version unique identifier.
	 */
	private static final long serialVersionUID = 0l;

	private static final AStatisticType type = AStatisticType.ELAPSED_TIME_MS;

	private long delta = 0l;

	private long start = 0l;

	private final Integer millisecondsConvertionFactor;

	private static final Integer MILLISECONDS = Integer.valueOf(1);

	/**
	 * 1000 milliseconds per second, the divisor getValue uses for SECONDS instances.
	 */
	private static final Integer SECONDS = Integer.valueOf(MILLISECONDS.intValue()*1000);
	
	public AElapsedTimeStatisticImpl() {
		millisecondsConvertionFactor = MILLISECONDS;
	}

	public AElapsedTimeStatisticImpl(final AMetric metric) {
		switch (metric) {
		case SECONDS: {
			millisecondsConvertionFactor = SECONDS;
			break;
		}
		// Every metric other than SECONDS keeps the factor 1; a null metric makes the switch throw
		// NullPointerException.
		default: {
			millisecondsConvertionFactor = MILLISECONDS;
			break;
		}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.accounting.measurement.statistic.AStatisticImpl#beginMeasure()
	 */
	public void beginMeasure() {
		start = System.currentTimeMillis();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.accounting.measurement.statistic.AStatisticImpl#beginMeasureOfNewThread()
	 */
	public void beginMeasureOfNewThread() {
		// Resets the start time, so a measurement continued in a new thread counts from this
		// point.
		start = System.currentTimeMillis();
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.accounting.measurement.statistic.AStatisticImpl#endMeasure()
	 */
	public void endMeasure() {
		delta = System.currentTimeMillis() - start;
	}

	public AStatisticType getType() {
		return type;
	}

	public long getValue() {
		// Integer division truncates: 2999 ms in a SECONDS instance reports 2, and any interval
		// under 1000 ms reports 0.
		return delta/millisecondsConvertionFactor.intValue();
	}
}
