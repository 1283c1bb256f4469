/*
 * Declares a long-valued performance node whose maximum and minimum are plain longs without
 * timestamps.
 */
package com.sap.engine.library.monitor;

public interface ILongMonitorNode extends IPerformanceMonitorNode {

	public void setValue(long aValue);
	
	public long getValue();

	public long getMaxValue();

	public long getMinValue();

}
