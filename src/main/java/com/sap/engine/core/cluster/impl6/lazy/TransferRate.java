package com.sap.engine.core.cluster.impl6.lazy;

import com.sap.engine.lib.util.ArrayInt;
import com.sap.engine.lib.util.ArrayLong;

/**
 * Checks the amount of the data that has been transferred and returns <b>true</b> if a breach
 * of the configured thresholds has been detected.
 *
 */
public class TransferRate {
	private int threshold;
	private int timePiece;
	/**
	 * Sum of lengths still inside the window, kept in step with lengthArray.
	 */
	private int size;
	private ArrayInt lengthArray;
	private ArrayLong timestampArray;

	/**
	 * Creates a new transfer rate object instance. The <code>threshold</code> parameter
	 * specifies the amount of data in bytes that are still allowed to be transferred within
	 * the time span specified with the <code>timePiece</code> parameter. As an example, 
	 * in order to check the amount of data up to 10KB within half a second, the parameters
	 * need to be set to <code>threshold=1024*10</code> and <code>timePiece=500</code>. To
	 * check, whether the threshold has been reached, the method {@link #isHigh() isHigh()} have
	 * to be called. 
	 * 
	 * @param   threshold the maximum allowed amount of data
	 * @param   timePiece the allowed period of time
	 */
	public TransferRate(int threshold, int timePiece) {
		this.threshold = threshold;
		this.timePiece = timePiece;
		lengthArray = new ArrayInt();
		timestampArray = new ArrayLong();
	}
	
	/**
	 * Returns the threshold for the amount of data to check for.
	 * 
	 * @return   the maximum allowed amount of data
	 */
	public int getThreshold() {
    return threshold;
	}

	/**
	 * Sets the threshold for the amount of data to check for.
	 * 
	 * @param   threshold the maximum allowed amount of data
	 */
	public synchronized void setThreshold(int threshold) {
  	this.threshold = threshold;
	}

	/**
	 * Returns the time period to use for the transfer rate checking.
	 * 
	 * @return   the allowed period of time
	 */
	public int getTimePiece() {
		return timePiece;
	}

	/**
	 * Sets the time period to use for the transfer rate checking.
	 * 
	 * @param   timePiece the allowed period of time
	 */
	public synchronized void setTimePiece(int timePiece) {
		this.timePiece = timePiece;
	}

	/**
	 * Returns the size of the data that has been transferred within the time period.
	 * 
	 * @return   the size of the data that has been transferred within the time period
	 */
	public int size() {
		return size;
	}

	/**
	 * Adds the size of the data that has been transferred.
	 * 
	 * @param   length the size of the message to add
	 * @return  true if a breach of the configured thresholds has been
	 *          discovered, false otherwise 
	 */
	public synchronized boolean add(int length) {
		long timestamp = System.currentTimeMillis();
		
		clearOld(timestamp);

		lengthArray.add(length);
		timestampArray.add(timestamp);
		
		size += length;
		
		// Strictly greater: with threshold 10240, a total of exactly 10240 bytes is not high.
		return (size > threshold);
	}
	
	/**
	 * Checks whether a breach of the configured thresholds has been detected. A 
	 * breach occurs if the amount of data is higher than the specified threshold
	 * value within the specified interval. 
	 * 
	 * @return true if the transfer rate exceeds the given borders, false otherwise 
	 */
	public synchronized boolean isHigh() {
	  long timestamp = System.currentTimeMillis();
	  clearOld(timestamp);
	  
	  return (size > threshold);
	}

	/**
	 * Removes all entries, which are older than the difference between the current
	 * timestamp passed as a parmeter and the time span which is set to be compared.
	 * 
	 * @param   timestamp the current timestamp
	 */
	private void clearOld(long timestamp) {
		// Entries are appended in time order, so pruning from the front stops at the first recent
		// one. Example: timePiece 500, now 2000, entries at 1400 and 1600; 600 > 500 drops the
		// first, 400 keeps the second.
		while ((timestampArray.size() > 0) 
		    && (timestamp - timestampArray.get(0) > timePiece)) 
		{
			// Lengths and timestamps are removed together so both arrays keep matching indices.
			size -= lengthArray.removeAt(0);
			timestampArray.removeAt(0);
		}		
	}
}
