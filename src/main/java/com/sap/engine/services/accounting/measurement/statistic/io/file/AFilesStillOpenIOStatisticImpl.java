/*
 * Tracks the change in the number of open files between beginMeasure and endMeasure, using the
 * count from AStatisticImplUtil. The delta field first holds the starting count and then the
 * difference.
 */
package com.sap.engine.services.accounting.measurement.statistic.io.file;

import com.sap.engine.services.accounting.measurement.statistic.AStatisticType;
import com.sap.engine.services.accounting.measurement.statistic.io.AIOStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.util.AStatisticImplUtil;

public class AFilesStillOpenIOStatisticImpl extends AIOStatisticImpl
{
	private static final long serialVersionUID = 0L;
	private static final AStatisticType type = AStatisticType.FILES_STILL_OPEN;
	
	private long delta;
	
	public AFilesStillOpenIOStatisticImpl()
	{
		this.delta = 0L;
	}
	
	@Override
	public void beginMeasure()
	{
		delta = AStatisticImplUtil.getNumberOfFilesStillOpen();		
	}

	@Override
	public void endMeasure()
	{
		// The result can be negative: 5 files open at the start and 3 at the end give -2.
		delta = AStatisticImplUtil.getNumberOfFilesStillOpen() - delta;
	}

	public AStatisticType getType()
	{
		return type;
	}

	/**
	 * If endMeasure has not run yet, this returns the raw start count.
	 */
	public long getValue()
	{
		return delta;
	}
}
