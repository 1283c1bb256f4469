package com.sap.engine.library.monitor.history;

/**
 * Simple extremum: a value and the time it was reached.
 */
public class Extremum implements IExtremum {

	private static final long serialVersionUID = 1L;
	private long timestamp;
	private double value;

	public Extremum(long timestamp, double value) {
		this.timestamp = timestamp;
		this.value = value;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}
}
