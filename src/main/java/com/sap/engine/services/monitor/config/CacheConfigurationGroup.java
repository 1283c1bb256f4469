/*
 * Configures a monitor for a cache by adding two performance attribute semantics to an
 * object-monitor group: current usage and maximum size. The overloaded equals first applies the
 * parent's comparison and then requires both semantics to match. When the parent matches but the
 * semantics differ, it logs an error naming the other group and returns false.
 */
package com.sap.engine.services.monitor.config;

public class CacheConfigurationGroup extends ObjectMonitorConfigurationGroup { //monitor to monitor a simple cache

	/**
	 * Each semantic carries its own thresholds, history, unit and alert-relevant type, and each
	 * can be replaced through its setter.
	 */
	private PerformanceAttributeSemantic currentUsageSemantic;
	private PerformanceAttributeSemantic maxSizeSemantic;

	public CacheConfigurationGroup (String globalConfigurationGroupName,
								Description description,
								DataCollection dataCollection,
								PerformanceAttributeSemantic currentUsageSemantic,
							    PerformanceAttributeSemantic maxSizeSemantic,
							    String owner,
			  					boolean customized) {

			super (globalConfigurationGroupName,
				description,
				dataCollection,
				owner,
				customized);
			
			this.currentUsageSemantic = currentUsageSemantic;
				this.maxSizeSemantic = maxSizeSemantic;
	
	}
	
	public PerformanceAttributeSemantic getCurrentUsageSemantic () {
		
		return currentUsageSemantic;
	
	}
	
	public void setCurrentUsageSemantic (PerformanceAttributeSemantic semantic) {
		
		this.currentUsageSemantic = semantic;
	
	}
	
	public PerformanceAttributeSemantic getMaxSizeSemantic () {
		
		return maxSizeSemantic;
	
	}
	
	public void setMaxSizeSemantic (PerformanceAttributeSemantic semantic) {
		
		this.maxSizeSemantic = semantic;
	
	}
	
	/**
	 * This overloads rather than overrides Object.equals, so it is chosen only when the argument's
	 * static type is CacheConfigurationGroup.
	 */
	public boolean equals (CacheConfigurationGroup group) {

		if (super.equals (group)) {
			
			// Once the parent comparison succeeds, both of this group's semantics are dereferenced
			// without a check, so they must be non-null by then.
			if (this.currentUsageSemantic.equals (group.getCurrentUsageSemantic()) &&
					this.maxSizeSemantic.equals (group.getMaxSizeSemantic())
			)
			return true;
			
			else {
				
				// Reached only when the base settings match but a semantic differs; the other
				// group's name is logged so the clash can be found.
				location.errorT ("[" + group.getGlobalConfigurationGroupName() + "] Equal groups,but with " +
						"different semantic. Please change the group name to prevent errors.");
				
				return false;
			
			}
			
		}
		
		return false;

	}

}
