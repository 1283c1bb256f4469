/*
 * Measures the CPU time used by the calling thread between beginMeasure and endMeasure, read
 * through the platform ThreadMXBean. The delta field first holds the starting reading and then the
 * difference, so both calls must run on the same thread and in that order. getValue converts the
 * nanosecond result by dividing it by a fixed factor chosen in the constructor.
 */
package com.sap.engine.services.accounting.measurement.statistic.cpu;

import com.sap.engine.services.accounting.measurement.statistic.AMetric;
import com.sap.engine.services.accounting.measurement.statistic.AStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.AStatisticType;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;

public class ACpuStatisticImpl extends AStatisticImpl
{
	private static final long serialVersionUID = 0L;
	
	private static final AStatisticType type = AStatisticType.CPU_TIME_NANOSECONDS;
	
	/**
	 * Number of nanoseconds in one reported unit; getValue divides by it.
	 */
	private final Integer nanoConvertionFactor;
	private static final Integer NANOSECONDS = Integer.valueOf(1);
	private static final Integer MICROSECONDS = Integer.valueOf((1000 * NANOSECONDS.intValue()));
	private static final Integer MILLISECONDS = Integer.valueOf((1000 * MICROSECONDS.intValue()));
	/**
	 * The factor for seconds is 1,000,000,000, which still fits in an int.
	 */
	private static final Integer SECONDS = Integer.valueOf((1000 * MILLISECONDS.intValue()));
	
	private long delta;
	
	public ACpuStatisticImpl()
	{		
		this.delta = 0L;
		this.nanoConvertionFactor = ACpuStatisticImpl.NANOSECONDS;
	}
	
	public ACpuStatisticImpl(AMetric metric)
	{
		this.delta = 0L;
		
		switch (metric)
		{
			case NANOSECONDS:
				nanoConvertionFactor = ACpuStatisticImpl.NANOSECONDS;
				break;
			case MICROSECONDS:
				nanoConvertionFactor = ACpuStatisticImpl.MICROSECONDS;
				break;
			case MILLISECONDS:
				nanoConvertionFactor = ACpuStatisticImpl.MILLISECONDS;
				break;	
			case SECONDS:
				nanoConvertionFactor = ACpuStatisticImpl.SECONDS;
				break;
			// Byte and count metrics have no time meaning here, so they fall back to plain
			// nanoseconds.
			default:				
				nanoConvertionFactor = ACpuStatisticImpl.NANOSECONDS;
				break;
		}
	}
	
	@Override
	public void beginMeasure()
	{
		ThreadMXBean threadMXBean = ManagementFactory.getThreadMXBean();
		// getCurrentThreadCpuTime returns -1 when CPU time measurement is disabled, and that value
		// becomes the start reading.
		delta = threadMXBean.getCurrentThreadCpuTime();
	}

	@Override
	public void beginMeasureOfNewThread()
	{
		
	}

	@Override
	public void endMeasure()
	{
		ThreadMXBean threadMXBean = ManagementFactory.getThreadMXBean();
		delta = threadMXBean.getCurrentThreadCpuTime() - delta;
	}

	public AStatisticType getType()
	{
		return type;
	}

	public long getValue()
	{
		// Integer division truncates, so 2,500,000 ns gives 2500 in microseconds and 0 in seconds.
		return delta / nanoConvertionFactor.intValue();
	}

}
