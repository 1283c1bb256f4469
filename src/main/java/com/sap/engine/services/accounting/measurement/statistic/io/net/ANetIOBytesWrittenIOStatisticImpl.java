/*
 * Measures network bytes written during an interval. beginMeasure saves the current
 * getNetworkBytesWritten reading in delta, and endMeasure replaces it with the later reading minus
 * the saved one, so getValue reports a byte count only after that pair of calls.
 */
package com.sap.engine.services.accounting.measurement.statistic.io.net;

import com.sap.engine.services.accounting.measurement.statistic.AStatisticType;
import com.sap.engine.services.accounting.measurement.statistic.io.AIOStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.util.AStatisticImplUtil;

public class ANetIOBytesWrittenIOStatisticImpl extends AIOStatisticImpl {

	/**
	 * Serialization version unique identifier.
	 */
	private static final long serialVersionUID = 0l;

	private static final AStatisticType type = AStatisticType.NETIO_BYTES_WRITTEN;

	/**
	 * Before endMeasure runs, getValue returns the raw start reading rather than a difference.
	 */
	private long delta = 0l;

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.accounting.measurement.statistic.AStatisticImpl#beginMeasure()
	 */
	public void beginMeasure() {
		delta = AStatisticImplUtil.getNetworkBytesWritten();
	}

	/*
	 * (non-Javadoc)
	 * @see com.sap.engine.services.accounting.measurement.statistic.AStatisticImpl#endMeasure()
	 */
	public void endMeasure() {
		delta = AStatisticImplUtil.getNetworkBytesWritten() - delta;
	}

	public AStatisticType getType() {
		return type;
	}

	public long getValue() {
		return delta;
	}
	
}
