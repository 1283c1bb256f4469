/*
 * Counts the files opened between beginMeasure and endMeasure, using the running count from
 * AStatisticImplUtil. The delta field first holds the starting count and then the difference.
 */
package com.sap.engine.services.accounting.measurement.statistic.io.file;

import com.sap.engine.services.accounting.measurement.statistic.AStatisticType;
import com.sap.engine.services.accounting.measurement.statistic.io.AIOStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.util.AStatisticImplUtil;

public class AFilesOpenedIOStatisticImpl extends AIOStatisticImpl
{
	private static final long serialVersionUID = 0L;
	private static final AStatisticType type = AStatisticType.FILES_OPENED;
	
	private long delta;
	
	public AFilesOpenedIOStatisticImpl()
	{
		this.delta = 0L;
	}
	
	@Override
	public void beginMeasure()
	{		
		this.delta = AStatisticImplUtil.getNumberOfFilesOpened();
	}

	@Override
	public void endMeasure()
	{
		// For example, a start count of 12 and an end count of 15 leave 3 files opened.
		this.delta = AStatisticImplUtil.getNumberOfFilesOpened() - this.delta;		
	}

	public AStatisticType getType()
	{
		return type;
	}

	/**
	 * If endMeasure has not run yet, this returns the raw start count rather than a difference.
	 */
	public long getValue()
	{
		return this.delta;
	}
}
