/*
 * Holds one measured value tied to its metric definition and to the record it belongs to, with
 * separate long, double and string slots; the constructors fill all three, and the optional id
 * goes to CPTObject.
 */
package com.sap.engine.lib.cpt;

/**
 * Represents the measurement of a value (duration, number, text, etc.)
 * 
 *
 */
public class CPTMetric extends CPTObject {

	private CPTMetricDefinition definition;
	private CPTRecord record;
	private long longValue;
	private double doubleValue;
	private String stringValue;

	/**
	 * No check ties the three values to the definition's data type; each is stored as given.
	 */
	public CPTMetric(CPTMetricDefinition def, CPTRecord record, long lv, double dv, String sv) {
		this.definition = def;
		this.record = record;
		this.longValue = lv;
		this.doubleValue = dv;
		this.stringValue = sv;
	}
	
	public CPTMetric(int id, CPTMetricDefinition def, CPTRecord record, long lv, double dv, String sv) {
		this(def, record, lv, dv, sv);
		super.setID(id);
	}

	public CPTMetricDefinition getDefinition() {
		return definition;
	}

	public double getDoubleValue() {
		return doubleValue;
	}

	public long getLongValue() {
		return longValue;
	}

	public CPTRecord getRecord() {
		return record;
	}

	public String getStringValue() {
		return stringValue;
	}

	public void setDefinition(CPTMetricDefinition definition) {
		this.definition = definition;
	}

	public void setDoubleValue(double d) {
		doubleValue = d;
	}

	public void setLongValue(long l) {
		longValue = l;
	}

	public void setRecord(CPTRecord record) {
		this.record = record;
	}

	public void setStringValue(String string) {
		stringValue = string;
	}
}
