package com.sap.engine.library.monitor.history;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Represents the history minute data
 */
public class HistoryStatistics implements IHistoryStatistics {

	private static final long serialVersionUID = 1L;
	private long timestamp; // The absolute start timestamp the this collector item
	private Extremum minimum; // The minimum
	private Extremum maximum; // The maximum
	private double sum; // The sum of all measured values in the measurement interval
	private double squaredSum; // The sum of all measured squared values in the measurement interval
	private int counts; // The counter of measurement intervals in the history interval
	/**
	 * This holds a History type code (MINUTE to HOUR), not minutes. getTimeIntervalLength converts
	 * it.
	 */
	private int intervalLength; // The time interval type
	private double average;
	private double standardDeviation;
	private int averagingMode;

	/**
	* Default empty constructor
	*/
	public HistoryStatistics() {
	}

	/**
	* Constructor
	*/
	public HistoryStatistics(
			long timestamp, 
			int intervalLength, 
			int averagingMode, 
			int counts,
			Extremum minimum, 
			Extremum maximum,
			double sum,
			double squaredSum,
			double average,
			double standardDeviation
		) {
			this.timestamp = timestamp;
			this.minimum = minimum;
			this.maximum = maximum;
			this.sum = sum;
			this.squaredSum= squaredSum;
			this.counts = counts;
			this.intervalLength = intervalLength;
			this.average = average;
			this.standardDeviation = standardDeviation;
			this.averagingMode = averagingMode;
	}

	/**
	 * Returns start timestamp of represented time interval
	 */
	public long getStartTimestamp() {
		return timestamp;
	}

	/**
	 * Returns the time interval length which is valid for all nested elements
	 */
	public int getTimeIntervalLength() {
		int timeIntervalLength;
		// For example, QUARTER (2) gives 15 minutes; an unknown code gives 0.
		switch (intervalLength) {
        case History.MINUTE:
			timeIntervalLength = History.MINUTES_IN_ONE_MINUTE;
        	break;
        case History.FIVE_MINUTES:
			timeIntervalLength = History.MINUTES_IN_FIVE_MINUTES;
        	break;
        case History.QUARTER:
			timeIntervalLength = History.MINUTES_IN_QUARTER;
        	break;
        case History.HOUR:
			timeIntervalLength = History.MINUTES_IN_HOUR;
        	break;
        default:
			timeIntervalLength = 0;
		}
		return timeIntervalLength;
	}

	/**
	 * Returns the measurement counts below this interval
	 */
	public int getMeasurementCounts() {
		return counts;
	}

	/**
	 * Returns the maximum value in  interval
	 */
	public IExtremum getMaximum() {
		return maximum;
	}

	/**
	 * Returns the minimum value in interval
	 */
	public IExtremum getMinimum() {
		return minimum;
	}

	/**
	 * Returns the average of observed values in interval
	 */
	public double getAverage() {
		double avg = 0d;
		switch (averagingMode) { 
			case IHistory.ARITHMETIC_AVERAGING :
				 // Arithmetic mode recomputes from sum and counts (NaN when counts is 0).
				 // Time-weighted mode returns the stored average, because time-weighted
				 // aggregation stores sum as 0. Any other mode gives 0.
				 avg = sum/counts;
				break;
			case IHistory.TIME_WEIGHTED_AVERAGING:
				avg = average;
			   break;
		}
		return avg;
	}

	/**
	 * Returns the standard deviation of measured values.
	 */
	public double getStandardDeviation() {
		double stddev = 0d;
		switch (averagingMode) { 
			case IHistory.ARITHMETIC_AVERAGING :
				double average = getAverage();
				// For values 2 and 4, squaredSum 20 over counts 2 minus 3*3 gives variance 1.
				stddev = Math.sqrt(new Double( Math.max(0d, squaredSum/counts - average*average) ));
				break;
			case IHistory.TIME_WEIGHTED_AVERAGING:
				stddev = standardDeviation;
			   break;
		}
		return stddev;
	}

	/**
	 * Returns the value <code>intervalLength</code>.
	 * @return the value <code>intervalLength</code>.
	 */
	public int getIntervalLength() {
		return intervalLength;
	}

	/**
	 * Returns the value <code>sum</code>.
	 * @return the value <code>sum</code>.
	 */
	public double getSum() {
		return sum;
	}

	/**
	 * SET the value <code>sum</code>
	 * @param sum
	 */
	public void setAverage(double sum) {
		this.sum = sum;
	}

	/**
	 * SET the value <code>maximum</code>
	 * @param maximum
	 */
	public void setMaximum(Extremum maximum) {
		this.maximum = maximum;
	}

	/**
	 * SET the value <code>minimum</code>
	 * @param minimum
	 */
	public void setMinimum(Extremum minimum) {
		this.minimum = minimum;
	}

	/**
	 * Returns the value <code>squaredSum</code>.
	 * @return the value <code>squaredSum</code>.
	 */
	public double getSquaredSum() {
		return squaredSum;
	}

	/**
	 * SET the value <code>squaredSum</code>
	 * @param squaredSum
	 */
	public void setSquaredSum(double squaredSum) {
		this.squaredSum = squaredSum;
	}

	/**
	 * SET the value <code>Timestamp</code>
	 * @param timestamp
	 */
	public void setStartTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * SET the value <code>counts</code>
	 * @param counts
	 */
	public void setMeasurementCounts(int counts) {
		this.counts = counts;
	}

	/**
	 * SET the value <code>intervalLength</code>
	 * @param intervalLength
	 */
	public void setTimeIntervalLength(int intervalLength) {
		this.intervalLength = intervalLength;
	}

	/**
	 * Calculates a aggregate <code>HistoryStatistics</code> object over a list of HistoryStatistics object according to averagingMode.
	 *  
	 * @param aggregateCandidates
	 * @return <code>HistoryStatistics</code> object
	 */
	public static HistoryStatistics getAggregatedHistoryStatistics(List<HistoryStatistics> aggregateCandidates, int averagingMode) {
		// An unknown averaging mode returns null.
		HistoryStatistics historyStatistics = null;
		switch (averagingMode) {
	        case IHistory.ARITHMETIC_AVERAGING:
	        	historyStatistics = getAggregatedHistoryStatisticsAA(aggregateCandidates);
	        	break;
	        case IHistory.TIME_WEIGHTED_AVERAGING:
	        	historyStatistics = getAggregatedHistoryStatisticsTA(aggregateCandidates);
	        	break;
		}
		return historyStatistics;
	}

	/**
	 * Prints the value of this <code>HistoryStatistics<code> object.
	 */
	public void print() {
		// Empty entries can carry null extrema, so only counts and timing are printed for them.
		if (counts != 0) {
			System.out.println (
					"timestamp: " + new Date(timestamp).toString() 			+ 
					" minimum: "  + minimum.getValue()			 	  			+
					" maximum: "  + maximum.getValue()							+
					" average: "  + getAverage()								+
					" stdvar: "	  + getStandardDeviation()						+
					" counts: "	  + counts										+
					" intervalLength: " + intervalLength
			);
		} else {
			System.out.println (
					"timestamp: " + new Date(timestamp).toString() 				+ 
					" counts: "	  + counts										+
					" intervalLength: " + intervalLength
		);
		}
	}

	/**
	 * Calculates a aggregate <code>HistoryStatistics</code> object over a list of HistoryStatistics object assuming the values are 
	 * obtained with time weighted averages.
	 * 
	 * @param aggregateCandidates
	 * @return <code>HistoryStatistics</code> object
	 */
	private static HistoryStatistics getAggregatedHistoryStatisticsTA(List<HistoryStatistics> aggregateCandidates) {
		// Each non-empty sub-interval's average counts once, whatever its measurement count.
		// Averages 2 and 4 with counts 10 and 1 give 3, and a deviation of sqrt((4+16)/2 - 9) = 1.
		int intervalLength = getCommonIntervalLength(aggregateCandidates);
		if(intervalLength >= 0) {
			// The list must be non-empty with a non-null first element; getCommonIntervalLength
			// already dereferences it.
			long timestamp = aggregateCandidates.get(0).getStartTimestamp();
			IExtremum minimum = aggregateCandidates.get(0).getMinimum();
			IExtremum maximum = aggregateCandidates.get(0).getMaximum();
			int counts = 0;
			Iterator<HistoryStatistics> it = aggregateCandidates.iterator();
			HistoryStatistics histStats;
			int mCounts;
			double avg;
			int effectiveArrayLength = 0;
			double avgSum = 0d;
			double avgSquaredSum = 0d;
			while(it.hasNext()) {
				histStats = it.next();
				if(histStats != null) {
					mCounts = histStats.getMeasurementCounts();
					// Sub-intervals with no measurements are left out of the average but still
					// take part in the earliest timestamp and the extrema.
					if(mCounts > 0) {
						counts = counts + mCounts;
						avg = histStats.getAverage();
						avgSum = avgSum + avg;
						avgSquaredSum = avgSquaredSum + avg * avg;
						effectiveArrayLength++;
					}
					if(histStats.getStartTimestamp() < timestamp) {
						timestamp = histStats.getStartTimestamp();
					}
					if (minimum != null && histStats.getMinimum() != null) {
						if( histStats.getMinimum().getValue() < minimum.getValue() ) {
							minimum = histStats.getMinimum();
						}
					} else if(minimum == null && histStats.getMinimum() != null) {
						minimum = histStats.getMinimum();
					} 
					if (maximum != null && histStats.getMaximum() != null) {
						if( histStats.getMaximum().getValue() > maximum.getValue() ) {
							maximum = histStats.getMaximum();
						}
					} else if(maximum == null && histStats.getMaximum() != null) {
						maximum = histStats.getMaximum();
					} 
				}
			}
			// If every candidate is empty, effectiveArrayLength is 0 and the average and deviation
			// are NaN.
			double average = avgSum / effectiveArrayLength;
			double standardDeviation = Math.sqrt(new Double( Math.max(0d, avgSquaredSum/effectiveArrayLength - average*average) ));
			// intervalLength + 1 moves to the next type code, e.g. MINUTE (0) becomes FIVE_MINUTES
			// (1).
			return new HistoryStatistics(
					/* timestamp         */ timestamp,
					/* timeIntervalLengt */ intervalLength + 1,
					/* averagingMode     */ IHistory.TIME_WEIGHTED_AVERAGING,
					/* counts            */ counts,
					/* minimum           */ (Extremum)minimum,
					/* maximum           */ (Extremum)maximum,
					/* sum               */ 0d,
					/* squaredSum        */ 0d,
					/* average           */ average,
					/* standardDeviation */ standardDeviation
			);
		} else {
			 // On mixed types the trace is printed and an empty entry is returned with counts 0
			 // and null extrema; -1 + 1 gives type code 0.
			 new Exception("inconsistent interval length").printStackTrace();
			return new HistoryStatistics(
					/* timestamp         */ 0,
					/* timeIntervalLengt */ intervalLength + 1,
					/* averagingMode     */ IHistory.TIME_WEIGHTED_AVERAGING,
					/* counts            */ 0,
					/* minimum           */ null,
					/* maximum           */ null,
					/* sum               */ 0d,
					/* squaredSum        */ 0d,
					/* average           */ 0d,
					/* standardDeviation */ 0d
			);
		}
	}

	/**
	 * Calculates a aggregate <code>HistoryStatistics</code> object over a list of HistoryStatistics objects assuming the values are
	 * determined by arithmetic averaging.
	 * 
	 * @param aggregateCandidates
	 * @return aggregread <code>HistoryStatistics</code> object
	 */
	private static HistoryStatistics getAggregatedHistoryStatisticsAA(List<HistoryStatistics> aggregateCandidates) {
		int intervalLength = getCommonIntervalLength(aggregateCandidates);
		if(intervalLength >= 0) {
			long timestamp = aggregateCandidates.get(0).getStartTimestamp();
			IExtremum minimum = aggregateCandidates.get(0).getMinimum();
			IExtremum maximum = aggregateCandidates.get(0).getMaximum();
			double sum = 0d;
			double squaredSum = 0d;
			int counts = 0;
			Iterator<HistoryStatistics> it = aggregateCandidates.iterator();
			HistoryStatistics histStats;
			while(it.hasNext()) {
				histStats = it.next();
				if(histStats != null) {
					// Raw sums and counts are added, so the result averages all measurements. Sums
					// 6 (counts 2) and 4 (counts 1) give 10/3.
					sum = sum + histStats.getSum();
					squaredSum = squaredSum + histStats.getSquaredSum();
					counts = counts + histStats.getMeasurementCounts();
					if(histStats.getStartTimestamp() < timestamp) {
						timestamp = histStats.getStartTimestamp();
					}
					if (minimum != null && histStats.getMinimum() != null) {
						if( histStats.getMinimum().getValue() < minimum.getValue() ) {
							minimum = histStats.getMinimum();
						}
					} else if(minimum == null && histStats.getMinimum() != null) {
						minimum = histStats.getMinimum();
					} 
					if (maximum != null && histStats.getMaximum() != null) {
						if( histStats.getMaximum().getValue() > maximum.getValue() ) {
							maximum = histStats.getMaximum();
						}
					} else if(maximum == null && histStats.getMaximum() != null) {
						maximum = histStats.getMaximum();
					} 
				}
			}
			// Average and deviation are stored as 0 because in arithmetic mode both getters
			// recompute them from sum, squaredSum and counts.
			return new HistoryStatistics(
					/* timestamp         */ timestamp,
					/* timeIntervalLengt */ intervalLength + 1,
					/* averagingMode     */ IHistory.ARITHMETIC_AVERAGING,
					/* counts            */ counts,
					/* minimum           */ (Extremum)minimum,
					/* maximum           */ (Extremum)maximum,
					/* sum               */ sum,
					/* squaredSum        */ squaredSum,
					/* average           */ 0d,
					/* standardDeviation */ 0d
			);
		} else {
			 new Exception("inconsistent interval length").printStackTrace();
			return new HistoryStatistics(
					/* timestamp         */ 0,
					/* timeIntervalLengt */ intervalLength + 1,
					/* averagingMode     */ IHistory.ARITHMETIC_AVERAGING,
					/* counts            */ 0,
					/* minimum           */ null,
					/* maximum           */ null,
					/* sum               */ 0d,
					/* squaredSum        */ 0d,
					/* average           */ 0d,
					/* standardDeviation */ 0d
			);
		}
	}

	/**
	 * Returns the common IntervalLength of the <code>HistoryStatistics</code> objects in <code>aggregateCandidates</code> list
	 * if existing, -1 otherwise
	 * @param aggregateCandidates
	 * @return the common IntervalLength of the <code>HistoryStatistics</code> objects in <code>aggregateCandidates</code> list
	 * if existing, -1 otherwise
	 */
	private static int getCommonIntervalLength(List<HistoryStatistics> aggregateCandidates) {
		// The first element fixes the expected type; later null elements are ignored in the
		// comparison.
		int intervalLength = aggregateCandidates.get(0).intervalLength;
		Iterator<HistoryStatistics> it = aggregateCandidates.iterator();
		HistoryStatistics histtemp = null;
		while(it.hasNext()) {
			histtemp = it.next();
			if(histtemp != null && histtemp.intervalLength != intervalLength) {
				return -1;
			}
		}
		return intervalLength;
	}
	

}
