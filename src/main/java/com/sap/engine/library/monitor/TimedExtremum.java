/*
 * Mutable, serializable implementation of ITimedExtremum that holds an int extremum and a long
 * timestamp, and its setters overwrite either field on its own without any checks.
 */
package com.sap.engine.library.monitor;

import java.io.Serializable;

public class TimedExtremum implements ITimedExtremum, Serializable {

	private static final long serialVersionUID = 1L;
	private long timeStamp;
	private int extremum;

	/**
	 * Both fields stay at zero until a setter is called.
	 */
	public TimedExtremum() {
	}

	public TimedExtremum(long aTimeStamp, int anExtremum) {
		timeStamp = aTimeStamp;
		extremum = anExtremum;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long aDate) {
		timeStamp = aDate;
	}

	public int getExtremum() {
		return extremum;
	}

	public void setExtremum(int aLastMaximum) {
		extremum = aLastMaximum;
	}

}
