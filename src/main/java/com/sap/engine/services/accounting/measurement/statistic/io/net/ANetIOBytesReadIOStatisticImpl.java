/*
 * Measures network bytes read during an interval as the difference of two counter readings from
 * AStatisticImplUtil.getNetworkBytesRead. beginMeasure stores the first reading in delta, and
 * endMeasure overwrites it with the second reading minus the first, which getValue returns.
 */
package com.sap.engine.services.accounting.measurement.statistic.io.net;

import com.sap.engine.services.accounting.measurement.statistic.AStatisticType;
import com.sap.engine.services.accounting.measurement.statistic.io.AIOStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.util.AStatisticImplUtil;

public class ANetIOBytesReadIOStatisticImpl extends AIOStatisticImpl {

	/**
	 * Serialization version unique identifier.
	 */
	private static final long serialVersionUID = 0l;

	private static final AStatisticType type = AStatisticType.NETIO_BYTES_READ;

	/**
	 * Holds the start reading until endMeasure, then the difference; e.g. 4096 at begin and 6144
	 * at end gives 2048.
	 */
	private long delta = 0l;
	
	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.accounting.measurement.statistic.AStatisticImpl#beginMeasure()
	 */
	public void beginMeasure() {
		delta = AStatisticImplUtil.getNetworkBytesRead();
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.accounting.measurement.statistic.AStatisticImpl#endMeasure()
	 */
	public void endMeasure() {
		delta = AStatisticImplUtil.getNetworkBytesRead() - delta;
	}
	
	public AStatisticType getType() {
		return type;
	}

	public long getValue() {
		return delta;
	}
}
