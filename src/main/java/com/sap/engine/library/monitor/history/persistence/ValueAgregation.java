/*
 * Accumulates one monitor's timestamped values into one running aggregate per configured interval.
 * When a timestamp passes the end of an aggregate's window, it writes that aggregate through the
 * persistence manager's aggregation writer. addValue passes each value to every interval's entry.
 * Each entry first closes and stores its current window, then adds the new value, so later windows
 * stay aligned to whole multiples of the interval from its first start. The shared avgMode chooses
 * between a plain per-sample mean and a mean weighted by how long each value held, measured in
 * seconds.
 */
package com.sap.engine.library.monitor.history.persistence;

import java.sql.SQLException;

public class ValueAgregation{	
	
	private int monitorId;
	/**
	 * One entry per interval, in the constructor's order; getActualMinuteAgregation reads index 0.
	 */
	private AgregationEntry agregs[];
	private PersistenceManager manager;
	/**
	 * 1 selects time weighting; any other value gives the plain per-sample mean.
	 */
	private int avgMode = 0;
	
	/**
	 * Running state of one interval's current window; as an inner class it reads the outer
	 * monitorId and avgMode and calls storeAgregate.
	 */
	class AgregationEntry{			
		private double sum;
		private double squaredSum;
		private double min;
		private double max;
		private long lastTime;
		private double lastValue;
		/**
		 * -1 marks an entry that has never received a value; the window runs from startTime to
		 * startTime + interval.
		 */
		private long startTime = -1;
		private int interval;
		private int entries;
		
		public AgregationEntry(int interval){
			this.lastTime = -1;
			this.interval = interval;
		}
		
		public void setStartTime(long timestamp){
			this.startTime = timestamp;
			this.lastTime = timestamp;
		}
		
		public long getStartTime(){
			return this.startTime;
		}
		
		public int getEntries(){
			return this.entries;
		}
		
		public MonitorAgregation toAgregation(){
			// Null before the first value, and also right after a window closed until a new value
			// arrives.
			if (this.entries == 0 || this.startTime < 0){
				return null;
			}
			MonitorAgregation agr = new MonitorAgregation(monitorId, interval);
			agr.setMaximum(this.max);
			agr.setMinimum(this.min);
			agr.setMeasurementCounts(this.entries);
			agr.setStartTimestamp(this.startTime);
			agr.setAvgerage(this.computeAverage());
			agr.setStandardDeviation(this.computeStadardDeviation());			
			return agr;
		}
		
		public void addValue(long timestamp, double value) throws SQLException{
			// The first window starts 10000 ms before the first timestamp, e.g. a value at 100000
			// with interval 60000 opens 90000..150000.
			if (this.startTime < 0){
				this.setStartTime(timestamp - 10000);
				this.lastValue = value;
				this.min = value;
				this.max = value;
			}
			// Values older than the window start are dropped.
			if (this.startTime <= timestamp){
				// Closing first makes sure the value is counted in the window that contains its
				// timestamp, not in an expired one.
				this.closeEntry(timestamp);									
				if (this.min > value){
					this.min = value;
				}
				if (this.max < value){
					this.max = value;
				}				
				this.agregateValue(value, timestamp);		
				this.lastValue = value;
				this.lastTime = timestamp;
			}
		}			
		
		public void closeEntry(long timestamp) throws SQLException{
			if (startTime < 0){ //empty agregate entry
				return;
			}
			long endTime = this.startTime + this.interval; 
			// A timestamp equal to the end still belongs to the current window; only a later one
			// closes it.
			if (timestamp > endTime){
				if (this.entries > 0){
					// In time-weighted mode the last value is credited up to the window end;
					// entries is decremented so this virtual point is not counted as a
					// measurement.
					if (avgMode == 1){
						//add the virtual end-point
						if (endTime > this.lastTime){
							this.agregateValue(this.lastValue, endTime);
							this.entries--;
						}
					}
					storeAgregate(this);
				}
				// Number of whole windows to advance, e.g. start 90000, interval 60000, timestamp
				// 260000 gives 170000/60000 = 2.83, so 2, and the new start is 210000. The skipped
				// empty window is not stored.
				int x = (int) Math.floor((timestamp - this.startTime) / (double) this.interval);
				this.sum = 0;
				this.squaredSum = 0;				
				// The new window's min and max start from the value carried over from the previous
				// window.
				this.min = this.lastValue;
				this.max = this.lastValue;
				this.entries = 0;
				this.startTime += x * this.interval;
				// Time-weighted spans in the new window are measured from its start.
				this.lastTime = this.startTime;
			}
		}
		
		/**
		 * Mode 0 adds the value and its square. Mode 1 adds the previous value times the seconds
		 * since lastTime, and its square times those seconds, e.g. lastValue 4 held 3000 ms adds
		 * 12 and 48. lastTime itself is updated by the caller.
		 */
		private void agregateValue(double value, long timestamp){
			double x = value;
			double y = value;
			if (avgMode == 1){				
				double timeDiff = (double) (timestamp - this.lastTime) / TIME_FACTOR;	
				x = this.lastValue * timeDiff;
				y = this.lastValue;
			} 
			this.sum += x;
			this.squaredSum += (x * y);			
			this.entries++;
			this.lastValue = value;
		}
		
		private double computeAverage(){
			// In time-weighted mode the divisor is the interval in seconds (int division, 60000
			// gives 60), not the sample count.
			double n = (avgMode == 1) ? this.interval / TIME_FACTOR : this.entries;		
			return round2(this.sum / n);
		}
		
		private double computeStadardDeviation(){
			double n = (avgMode == 1) ? this.interval / TIME_FACTOR : this.entries;
			// Variance as mean of squares minus squared mean, each rounded to two decimals.
			// Rounding can make it slightly negative, so it is clamped to 0. For example, samples
			// 2 and 4 give 10 - 9 = 1 and a deviation of 1.
			double variance = round2(this.squaredSum / n) - round2((this.sum / n) * (this.sum / n));
			if (variance < 0){
				return 0;
			} else {
				return round2(Math.sqrt(variance));
			}
		}	
		
		public void printAgregateInfo(){
			Logger.log("-----------------");
			Logger.log("ver.18");
			Logger.log("moitorId: " + monitorId);
			Logger.log("interval: " + interval);
			Logger.log("entries: " + entries);
			Logger.log("avgMode: " + avgMode);
			Logger.log("sum: " + sum);
			Logger.log("sqaredsum: " + squaredSum);
			Logger.log("min: " + min);
			Logger.log("max: " + max);
			Logger.log("avg: " + computeAverage());
			Logger.log("lastValue: " + lastValue);
			Logger.log("startTime: " + startTime);
			Logger.log("lastTime: " + lastTime);
			Logger.log("endTime: " + (startTime + interval));
			Logger.log("-----------------");
		}
	}
			
	/**
	 * Divides millisecond differences so time weights are in seconds.
	 */
	private static final int TIME_FACTOR = 1000; // if set to 1 the agregation will keep ms, else it will store only seconds
	
	public ValueAgregation(int monitorId, int[] intervals, PersistenceManager manager){
		this.monitorId = monitorId;
		this.manager = manager;
		this.agregs = new AgregationEntry[intervals.length];
		for (int i = 0; i<intervals.length; i++){
			this.agregs[i] = new AgregationEntry(intervals[i]);
		}
	}
	
	public void setAveragingMode(int avgMode){
		this.avgMode = avgMode;
	}
	
	public int getAveragingMode(){
		return this.avgMode;
	}
	
	/**
	 * Open-window aggregate of the first configured interval, or null if it has no data.
	 */
	public MonitorAgregation getActualMinuteAgregation(){
		AgregationEntry lastMinute = this.agregs[0]; 
		if (lastMinute.getStartTime() < 0){
			return null;
		}
		return lastMinute.toAgregation(); 
	}
	
	public void addValue(long timestamp, double value) throws SQLException{
		int lenght = this.agregs.length;
		for (int i = 0; i < lenght; i++){
			AgregationEntry agreg = this.agregs[i];
			agreg.addValue(timestamp, value);
		}
	}
	
	/**
	 * Stores and advances the window only if timestamp is past its end; otherwise nothing happens.
	 */
	public void closeAgregate(int intervalIdx, long timestamp) throws SQLException{
		this.agregs[intervalIdx].closeEntry(timestamp);
	}
	
	public void closeAllAgregates(long timestamp) throws SQLException{
		int l = this.agregs.length;
		for (int i = 0; i < l; i++){
			this.agregs[i].closeEntry(timestamp);
		}
	}
	
	/**
	 * Called from closeEntry before the entry's sums are reset, so it writes the window that is
	 * ending.
	 */
	private void storeAgregate(AgregationEntry agreg) throws SQLException{
		double avg = agreg.computeAverage();
		AgregationWriter writer = this.manager.getAgregationWriter();				
		writer.storeAgregate(monitorId, agreg.startTime, agreg.interval, avg, agreg.computeStadardDeviation(), agreg.min, agreg.max, agreg.entries);
	}
	
	/**
	 * Rounds to two decimals, e.g. 3.14159 becomes 3.14.
	 */
	private static double round2(double value){
		value *= 100;
		return Math.round(value) / 100.0;
	}
}
