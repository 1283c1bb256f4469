/*
 * Counts the file bytes read between beginMeasure and endMeasure, using the running total from
 * AStatisticImplUtil. The delta field first holds the starting total and then the difference.
 */
package com.sap.engine.services.accounting.measurement.statistic.io.file;

import com.sap.engine.services.accounting.measurement.statistic.AStatisticType;
import com.sap.engine.services.accounting.measurement.statistic.io.AIOStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.util.AStatisticImplUtil;

public class AFileIOBytesReadIOStatisticImpl extends AIOStatisticImpl
{
	private static final long serialVersionUID = 0L;
	private static final AStatisticType type = AStatisticType.FILEIO_BYTES_READ;
	
	private long delta;
	
	public AFileIOBytesReadIOStatisticImpl()
	{
		this.delta = 0L;
	}
	
	@Override
	public void beginMeasure()
	{		
		this.delta = AStatisticImplUtil.getFileBytesRead();
	}

	@Override
	public void endMeasure()
	{
		// For example, a start total of 1000 and an end total of 1500 leave 500.
		this.delta = AStatisticImplUtil.getFileBytesRead() - this.delta;
	}

	public AStatisticType getType()
	{	
		return type;
	}

	/**
	 * If endMeasure has not run yet, this returns the raw start total rather than a difference.
	 */
	public long getValue()
	{
		return delta;
	}
}
