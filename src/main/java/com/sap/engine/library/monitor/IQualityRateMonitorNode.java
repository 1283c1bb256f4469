package com.sap.engine.library.monitor;

public interface IQualityRateMonitorNode extends IPerformanceMonitorNode {

	/**
	 * Failed tries come first and total tries second, the same order resetTries uses. Swapping
	 * them corrupts every derived rate.
	 */
	public void addTries(long failedTries, long totalTries);

	/**
	 * This method resets the snapshotted tries to the given values
	 */
	public void resetTries(long failedTries, long totalTries);

	/**
	 * @return a value expressing the quality according to the last interval.
	 */
	public double getCurrentQualityRate();

	/**
	 * @return the aggregated quality rate since resetting.
	 */
	public double getAverageQualityRate();

	/**
	 * @return the total number of tries regardless failure status since
	 *         resetting.
	 */
	public long getTotalTries();

	/**
	 * @return the total number of successful tries since resetting.
	 */
	public long getSuccessfulTries();

	/**
	 * @return the minimal quality rate since reset() has been called.
	 */
	public double getMinQualityRate();

	/**
	 * @return the maximal quality rate since reset() has been called.
	 */
	public double getMaxQualityRate();

}
