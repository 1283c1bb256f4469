/*
 * Extends an attribute semantic with the settings a performance attribute needs: thresholds,
 * history, a unit and an alert-relevant value type. All are set by the constructor and can be
 * replaced through setters. Cache and pool configuration groups hold one instance for each
 * attribute they measure.
 */
package com.sap.engine.services.monitor.config;

public class PerformanceAttributeSemantic extends AttributeSemantic {

	private Thresholds thresholds;
	private History history;
	private String unit;
	/**
	 * This matches the same-named field of PerformanceMonitorConfigurationGroup, so each cache or
	 * pool attribute carries its own value.
	 */
	private int alertRelevantValueType;
	
	public PerformanceAttributeSemantic (String attributeName,
									   Description attributeDescription,
									   Thresholds thresholds,
									   History history,
									   String unit,
									   int alertRelevantValueType) {
		
		// Name and description go to AttributeSemantic; the other four values are stored here
		// without checks.
		super (attributeName, attributeDescription);
		
		this.thresholds = thresholds;
		this.history = history;
		this.unit = unit;
		this.alertRelevantValueType = alertRelevantValueType;

	}

	public Thresholds getThresholds () {
		
		return thresholds;
	
	}
	
	public void setThresholds (Thresholds thresholds) {
		
		this.thresholds = thresholds;
	
	}

	public History getHistory () {
		
		return history;
	
	}
	
	public void setHistory (History history) {
		
		this.history = history;
	
	}

	public String getUnit () {
		
		return unit;
	
	}
	
	public void setUnit (String unit) {
		
		this.unit = unit;
	
	}

	public int getAlertRelevantValueType() {
		return alertRelevantValueType;
	}

	public void setAlertRelevantValueType(int alertRelevantValueType) {
		this.alertRelevantValueType = alertRelevantValueType;
	}

}
