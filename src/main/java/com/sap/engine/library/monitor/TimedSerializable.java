package com.sap.engine.library.monitor;

import java.io.Serializable;

/**
 * One archived history value with its timestamp.
 */
public class TimedSerializable implements ITimedSerializable, Serializable {

	private static final long serialVersionUID = 1L;
	private long timeStamp;
	private Serializable value;

	/**
	 * An empty entry: timestamp 0, no value.
	 */
	public TimedSerializable() {
	}

	public TimedSerializable(long aTimeStamp, Serializable aValue) {
		timeStamp = aTimeStamp;
		value = aValue;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long aDate) {
		timeStamp = aDate;
	}

	public Serializable getValue() {
		return value;
	}

	public void setValue(Serializable aValue) {
		value = aValue;
	}

}
