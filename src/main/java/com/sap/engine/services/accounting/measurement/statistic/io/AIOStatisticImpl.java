/*
 * Base class for I/O statistics that makes the new-thread hook do nothing, so subclasses only need
 * to implement the begin and end steps.
 */
package com.sap.engine.services.accounting.measurement.statistic.io;

import com.sap.engine.services.accounting.measurement.statistic.AStatisticImpl;

public abstract class AIOStatisticImpl extends AStatisticImpl
{
	private static final long serialVersionUID = 0L;
	
	@Override
	public void beginMeasureOfNewThread()
	{		
	}
}
