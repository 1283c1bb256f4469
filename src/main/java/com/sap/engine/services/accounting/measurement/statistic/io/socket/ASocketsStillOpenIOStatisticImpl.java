/*
 * Measures how the number of sockets still open changes over an interval. beginMeasure saves a
 * getNumberOfSocketsStillOpen reading, and endMeasure replaces it with the later reading minus
 * that one, which getValue returns.
 */
package com.sap.engine.services.accounting.measurement.statistic.io.socket;

import com.sap.engine.services.accounting.measurement.statistic.AStatisticType;
import com.sap.engine.services.accounting.measurement.statistic.io.AIOStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.util.AStatisticImplUtil;

public class ASocketsStillOpenIOStatisticImpl extends AIOStatisticImpl {

	/**
	 * Serialization version unique identifier.
	 */
	private static final long serialVersionUID = 0l;

	private static final AStatisticType type = AStatisticType.SOCKETS_STILL_OPEN;

	private long delta = 0l;

	public void beginMeasure() {
		delta = AStatisticImplUtil.getNumberOfSocketsStillOpen();
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.accounting.measurement.statistic.AStatisticImpl#endMeasure()
	 */
	public void endMeasure() {
		// The result is negative when the count falls between the two readings, e.g. 10 then 7
		// gives -3.
		delta = AStatisticImplUtil.getNumberOfSocketsStillOpen() - delta;
	}
	
	public AStatisticType getType() {
		return type;
	}

	public long getValue() {
		return delta;
	}
}
