package com.sap.engine.services.monitor.config;

import java.io.Serializable;

/**
 * The period of a monitor's data collection: a value and its time unit (a unit code of the
 * monitoring library, as Util.getGranularityPeriod takes it).
 */
public class Period implements Serializable {

	private int value;
	private int unit;

	public Period (int value, int unit) {
		this.value = value;
		this.unit = unit;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

}
