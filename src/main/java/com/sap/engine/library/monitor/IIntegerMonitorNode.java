/*
 * Declares an int-valued performance node whose maximum and minimum come back as timestamped
 * extremes.
 */
package com.sap.engine.library.monitor;

public interface IIntegerMonitorNode extends IPerformanceMonitorNode {

	public void setValue(int aValue);
	
	public int getValue();
	
	public ITimedExtremum getMaxValue();
	
	public ITimedExtremum getMinValue();
}
