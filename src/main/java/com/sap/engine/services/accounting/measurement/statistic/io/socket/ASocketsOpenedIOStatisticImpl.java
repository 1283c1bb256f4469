/*
 * Counts sockets opened during an interval as the difference between two getNumberOfSocketsOpened
 * readings. beginMeasure saves the first in delta, and endMeasure subtracts it from the second;
 * getValue returns the result, e.g. 12 at begin and 15 at end gives 3.
 */
package com.sap.engine.services.accounting.measurement.statistic.io.socket;

import com.sap.engine.services.accounting.measurement.statistic.AStatisticType;
import com.sap.engine.services.accounting.measurement.statistic.io.AIOStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.util.AStatisticImplUtil;

public class ASocketsOpenedIOStatisticImpl extends AIOStatisticImpl {

	/**
	 * Serialization version unique identifier.
	 */
	private static final long serialVersionUID = 0l;

	private static final AStatisticType type = AStatisticType.SOCKETS_OPENED;

	/**
	 * Stays zero if neither measure call has run.
	 */
	private long delta = 0l;

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.accounting.measurement.statistic.AStatisticImpl#beginMeasure()
	 */
	public void beginMeasure() {
		delta = AStatisticImplUtil.getNumberOfSocketsOpened();
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.accounting.measurement.statistic.AStatisticImpl#endMeasure()
	 */
	public void endMeasure() {
		delta = AStatisticImplUtil.getNumberOfSocketsOpened() - delta;
	}
	
	public AStatisticType getType() {
		return type;
	}

	public long getValue() {
		return delta;
	}
	
}
