/*
 * Measures memory consumption over an interval as the difference of two getMemoryConsumption
 * readings, taken in beginMeasure and endMeasure and kept in delta for getValue.
 * beginMeasureOfNewThread is inherited as a no-op, so a measurement continued in a new thread
 * keeps the first reading.
 */
package com.sap.engine.services.accounting.measurement.statistic.memory;

import com.sap.engine.services.accounting.measurement.statistic.AStatisticType;
import com.sap.engine.services.accounting.measurement.statistic.util.AStatisticImplUtil;

public class AAllocatedMemoryStatisticImpl extends AMemoryStatisticImpl{

	/**
	 * Serialization version unique identifier.
	 */
	private static final long serialVersionUID = 0l;

	private static final AStatisticType type = AStatisticType.ALLOCATED_MEMORY_BYTES;

	private long delta = 0l;
	
	public long getValue() {
		return delta;
	}

	public AStatisticType getType() {
		return type;
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.accounting.measurement.statistic.AStatisticImpl#beginMeasure()
	 */
	public void beginMeasure() {
		delta = AStatisticImplUtil.getMemoryConsumption();
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.accounting.measurement.statistic.AStatisticImpl#endMeasure()
	 */
	public void endMeasure() {
		// E.g. 1000 at begin and 1800 here gives 800.
		delta = AStatisticImplUtil.getMemoryConsumption() - delta;
	}
	
	
}
