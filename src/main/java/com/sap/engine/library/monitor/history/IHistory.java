package com.sap.engine.library.monitor.history;

import java.io.Serializable;

/**
 * Standard interface of History
 */
public interface IHistory extends Serializable {

	/**
	 * Represents an arithmetic average
	 */
	public final static int ARITHMETIC_AVERAGING = 0;

	/**
	 * Represents an time weighted average
	 */
	public final static int TIME_WEIGHTED_AVERAGING = 1;

	/**
	 * Set the <code>averagingMode</code>.
	 * @param averagingMode
	 */
	public void setAveragingMode(int averagingMode);

	/**
	 * Updates actualhMinuteHistory according to the passed newValue. 
	 * * @param newValue
	 */
	public void update(Number newValue);

	/**
	 * Updates actualhMinuteHistory according to the passed newValue. 
	 * * @param newValue
	 * * @param counts
	 */
	public void update(Number newValue, int counts);

	/**
	 * In History this returns 0 (ARITHMETIC_AVERAGING) until setAveragingMode is called, because
	 * that is the int field default.
	 */
	public int getAveragingMode();

	/**
	 * Returns the current minute history snapshot
	 */
	public IHistoryStatistics getActualMinuteHistory();

	/**
	 * Returns 10 minutes rolling historical minute list HistoryStatistics[] objects
	 */
	public Serializable[] getMinutesHistory();

	/**
	*Returns the fiveMinutesHistory
	* 
	* @return the fiveMinutesHistory
	*/
	public Serializable[] getFiveMinutesHistory();

	/**
	 * Returns 8 quarters rolling historical quarter list HistoryStatistics objects
	 */
	public Serializable[] getQuartersHistory();

	/**
	 * Returns 24 hours rolling historical hours list HistoryStatistics objects
	 */
	public Serializable[] getHoursHistory();

	/**
	* in case of privation refresh & clear must be implemented
	*/
	public void refresh();

	/**
	* in case of privation refresh & clear must be implemented
	*/
	public void clear();

}
