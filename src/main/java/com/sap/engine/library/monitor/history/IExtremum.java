package com.sap.engine.library.monitor.history;

import java.io.Serializable;

/**
 * Simple extremum
 */
public interface IExtremum extends Serializable{

	/**
	 * Set the timestamp of this <code>Extremum</code> object.
	 * @param timestamp
	 */
	public void setTimestamp(long timestamp);

	/**
	 * Returns the timestamp of this <code>Extremum</code> object.
	 * @return the timestamp of this <code>Extremum</code> object.
	 */
	public long getTimestamp();

	/**
	 * Set the value of this <code>Extremum</code> object.
	 * @param value
	 */
	public void setValue(double value);

	/**
	 * Returns the value of this <code>Extremum</code> object.
	 * @return the value of this <code>Extremum</code> object.
	 */
	public double getValue();
}
