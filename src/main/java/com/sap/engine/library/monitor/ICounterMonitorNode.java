package com.sap.engine.library.monitor;

/**
 * A performance node that counts: it shows the sum of what was reported.
 */
public interface ICounterMonitorNode extends IPerformanceMonitorNode {

	/**
	 * @return the sum counted since reset() has been called.
	 */
	public long getSum();

}
