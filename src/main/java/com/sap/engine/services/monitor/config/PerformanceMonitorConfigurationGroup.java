/*
 * Extends a monitor configuration group with thresholds, a history, a unit and an alert-relevant
 * value type, and defines the integer codes LAST through SLIDING_WINDOW_QUARTER. Its equals builds
 * on the parent's data-collection comparison. It then checks, in order, the alert-relevant value
 * type, the history averaging mode and the four threshold values, logging an error and returning
 * false at the first difference. toString appends the thresholds to the parent's text.
 */
package com.sap.engine.services.monitor.config;

/**
 * 
 * Configuration group for object of the subtype "PerformanceMonitor".
 * 
 * 
 */
public class PerformanceMonitorConfigurationGroup extends MonitorConfigurationGroup {

	/**
	 * The codes run from 1 to 6 but not in order of span: DISCRETE_QUARTER is 2 while
	 * DISCRETE_HOUR is 3.
	 */
	public static final int LAST = 1;
	
	public static final int DISCRETE_HOUR = 3;

	public static final int DISCRETE_QUARTER = 2;

	public static final int DISCRETE_MINUTE = 4;
	
	public static final int SLIDING_WINDOW_5_MINUTES = 5;
	
	public static final int SLIDING_WINDOW_QUARTER = 6;

	/**
	 * The percentage and frequency subclasses fix the unit in their constructors; the other
	 * subclasses store the caller's unit.
	 */
	private Thresholds thresholds;
	private String unit;
	private int alertRelevantValueType;
	private History history;

	public PerformanceMonitorConfigurationGroup (String globalConfigurationGroupName,
												Description description,
												DataCollection dataCollection,
												Thresholds thresholds,
												History history,
												String unit,
												int alertRelevantValueType,
												String groupOwner,
				                   				boolean customized) {

			super (globalConfigurationGroupName,
				   description,
				   dataCollection,
				   groupOwner,
				   customized);
			
			this.thresholds = thresholds;
				this.history = history;
				
			this.unit = unit;
	
			this.alertRelevantValueType = alertRelevantValueType;
	
	}

	public int getAlertRelevantValueType() {
		return alertRelevantValueType;
	}

	public void setAlertRelevantValueType(int alertRelevantValueType) {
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
	
	/**
	 * The checks run in a fixed order and stop at the first difference, so at most one error is
	 * logged at this level per call.
	 */
	public boolean equals (PerformanceMonitorConfigurationGroup group) {

		if (super.equals (group)) {
			
			if (this.getAlertRelevantValueType() != group.getAlertRelevantValueType()) {

				location.errorT ("[" + group.getGlobalConfigurationGroupName() + "] Equal groups," +
						"but with different alert relevant types. Please change the group name to prevent errors.");

				return false;

			}
			
			
			// Both groups need a non-null History here, since each is dereferenced without a
			// check.
			if (this.getHistory().getAveragingMode() != group.getHistory().getAveragingMode()) {

				location.errorT ("[" + group.getGlobalConfigurationGroupName() + "] Equal groups," +
						"but with different averaging modes for history. Please change the group name to prevent errors.");

				return false;

			}
			
			

			
				
				// Both groups need non-null thresholds, and all four transition values must match.
				// For example, an equal green-to-yellow value with a different yellow-to-red value
				// still fails.
				if (this.getThresholds().getGreen2Yellow() == group.getThresholds().getGreen2Yellow() &&
						this.getThresholds().getRed2Yellow() == group.getThresholds().getRed2Yellow() &&
						this.getThresholds().getYellow2Green() == group.getThresholds().getYellow2Green() &&
						this.getThresholds().getYellow2Red() == group.getThresholds().getYellow2Red()
					)

					return true;
					
				else {
					
				location.errorT ("[" + group.getGlobalConfigurationGroupName() + "] Equal groups," +
						"but with different thresholds. Please change the group name to prevent errors.");

				return false;
				
				}
			
			}

			// Reached when the parent comparison fails; nothing is logged at this level.
			return false;

	}

	/**
	 * The unit, history and alert-relevant value type are not included in the text.
	 */
	public String toString () {

		StringBuffer valuesBuffer = new StringBuffer();

		valuesBuffer.append (super.toString());
		
		// A null thresholds object leaves the parent's text as it is.
		if (thresholds != null)
			valuesBuffer.append (thresholds.toString());

		String values = valuesBuffer.toString();

		return values;

	}

}
