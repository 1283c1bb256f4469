/*
 * Measures bytes read through the other-IO counter over an interval. beginMeasure takes one
 * getOtherBytesRead reading, and endMeasure subtracts it from a second reading; the difference is
 * stored in the same field and returned by getValue.
 */
package com.sap.engine.services.accounting.measurement.statistic.io.other;

import com.sap.engine.services.accounting.measurement.statistic.AStatisticType;
import com.sap.engine.services.accounting.measurement.statistic.io.AIOStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.util.AStatisticImplUtil;

public class AOtherIOBytesReadIOStatisticImpl extends AIOStatisticImpl {

	/**
	 * Serialization version unique identifier.
	 */
	private static final long serialVersionUID = 0l;

	private static final AStatisticType type = AStatisticType.OTHERIO_BYTES_READ;

	private long delta = 0l;

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.accounting.measurement.statistic.AStatisticImpl#beginMeasure()
	 */
	public void beginMeasure() {
		delta = AStatisticImplUtil.getOtherBytesRead();
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.accounting.measurement.statistic.AStatisticImpl#endMeasure()
	 */
	public void endMeasure() {
		// Must follow beginMeasure exactly once: a second call would subtract the stored
		// difference instead of the start reading.
		delta = AStatisticImplUtil.getOtherBytesRead() - delta;
	}
	
	public AStatisticType getType() {
		return type;
	}

	public long getValue() {
		return delta;
	}
	
}
