package com.sap.engine.services.accounting.measurement.statistic;

/**
 * One statistic of a measurement: takes its reading at beginMeasure and turns it into the value
 * of its type at endMeasure.
 */
public abstract class AStatisticImpl implements AStatistic
{
	private static final long serialVersionUID = 0L;

	public abstract void beginMeasure();

	/**
	 * Called instead of beginMeasure when the measurement is the root of a new thread.
	 */
	public abstract void beginMeasureOfNewThread();

	public abstract void endMeasure();

	public String toString()
	{
		return "type[" + getType() + "], value[" + getValue() + "]";
	}
}
