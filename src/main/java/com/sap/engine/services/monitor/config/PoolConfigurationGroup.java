/*
 * Configures a monitor for a pool by attaching six performance attribute semantics to an
 * object-monitor group. They cover current size, current usage, initial, minimum and maximum size,
 * and the increment step. The constructor stores each semantic exactly as given, and each has a
 * getter and a setter that replace it whole. Since every semantic carries its own thresholds,
 * history, unit and alert-relevant type, the six attributes can be configured independently of
 * each other.
 */
package com.sap.engine.services.monitor.config;

public class PoolConfigurationGroup extends ObjectMonitorConfigurationGroup { //monitor to monitor a pool

	/**
	 * Any of these six fields may be null; neither the constructor nor the setters check them.
	 */
	private PerformanceAttributeSemantic currentSizeSemantic;
	private PerformanceAttributeSemantic currentUsageSemantic;
	private PerformanceAttributeSemantic initialSizeSemantic;
	private PerformanceAttributeSemantic minSizeSemantic;
	private PerformanceAttributeSemantic maxSizeSemantic;
	private PerformanceAttributeSemantic incrementStepSemantic;

	public PoolConfigurationGroup (String globalConfigurationGroupName,
								Description description,
								DataCollection dataCollection,
								PerformanceAttributeSemantic currentSizeSemantic, 
							    PerformanceAttributeSemantic currentUsageSemantic,
							    PerformanceAttributeSemantic initialSizeSemantic,
							    PerformanceAttributeSemantic minSizeSemantic,
							    PerformanceAttributeSemantic maxSizeSemantic,
							    PerformanceAttributeSemantic incrementStepSemantic,
							    String owner,
			  					boolean customized) {

			// Name, description, data collection, owner and the customized flag go to the parent;
			// the six semantics are kept only in this class.
			super (globalConfigurationGroupName,
				description,
				dataCollection,
				owner,
				customized);
			
			// These are assigned in constructor parameter order. The accessors below follow a
			// different order, so match fields by name when editing.
			this.currentSizeSemantic = currentSizeSemantic;
			this.currentUsageSemantic = currentUsageSemantic;
			this.initialSizeSemantic = initialSizeSemantic;
			this.minSizeSemantic = minSizeSemantic;
			this.maxSizeSemantic = maxSizeSemantic;
			this.incrementStepSemantic = incrementStepSemantic;
	
	}
	
	public PerformanceAttributeSemantic getCurrentSizeSemantic () {
		
		return currentSizeSemantic;
	
	}
	
	public void setCurrentSizeSemantic (PerformanceAttributeSemantic semantic) {
		
		this.currentSizeSemantic = semantic;
	
	}
	
	public PerformanceAttributeSemantic getCurrentUsageSemantic () {
		
		return currentUsageSemantic;
	
	}
	
	public void setCurrentUsageSemantic (PerformanceAttributeSemantic semantic) {
		
		this.currentUsageSemantic = semantic;
	
	}

	/**
	 * The increment step is a semantic like the sizes, so it has its own thresholds and unit
	 * rather than being a plain number.
	 */
	public PerformanceAttributeSemantic getIncrementStepSemantic() {
		return incrementStepSemantic;
	}

	public void setIncrementStepSemantic(PerformanceAttributeSemantic incrementStepSemantic) {
		this.incrementStepSemantic = incrementStepSemantic;
	}

	public PerformanceAttributeSemantic getInitialSizeSemantic() {
		return initialSizeSemantic;
	}

	public void setInitialSizeSemantic(PerformanceAttributeSemantic initialSizeSemantic) {
		this.initialSizeSemantic = initialSizeSemantic;
	}

	public PerformanceAttributeSemantic getMaxSizeSemantic() {
		return maxSizeSemantic;
	}

	public void setMaxSizeSemantic(PerformanceAttributeSemantic maxSizeSemantic) {
		this.maxSizeSemantic = maxSizeSemantic;
	}

	public PerformanceAttributeSemantic getMinSizeSemantic() {
		return minSizeSemantic;
	}

	public void setMinSizeSemantic(PerformanceAttributeSemantic minSizeSemantic) {
		this.minSizeSemantic = minSizeSemantic;
	}

}
