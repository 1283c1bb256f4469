/*
 * Adds a data collection setting to a simple configuration group and defines how groups with
 * matching base settings are compared on it. equals first defers to the parent comparison. It then
 * treats two absent data collections as equal, and otherwise requires both to be present with the
 * same failure reaction, collection type and period unit and value. When the base settings match
 * but the data collection does not, it logs an error naming the other group and returns false.
 */
package com.sap.engine.services.monitor.config;

public class MonitorConfigurationGroup extends SimpleConfigurationGroup {

	/**
	 * This may stay null; equals treats null as a valid state that matches only another null.
	 */
	private DataCollection dataCollection = null;

	public MonitorConfigurationGroup (String globalConfigurationGroupName, Description description, DataCollection dataCollection , String groupOwner,
			  						boolean customized) {

		super (globalConfigurationGroupName, description,
				   groupOwner,
				   customized);

		this.dataCollection = dataCollection;
	
	}
	
	public DataCollection getDataCollection () {
		
		return dataCollection;
	
	}

	public void setDataCollection (DataCollection dataCollection) {
		
		this.dataCollection = dataCollection;
	
	}
	
	/**
	 * This overloads rather than overrides Object.equals. Subclasses calling super.equals reach
	 * it, and once the parent comparison succeeds the argument is dereferenced.
	 */
	public boolean equals (MonitorConfigurationGroup group) {

		if (super.equals (group)) {
			
			// Both absent counts as a match; exactly one absent falls through to the last else
			// branch.
			if (this.dataCollection == null && group.getDataCollection() == null)
				return true;

			else if (this.dataCollection != null && group.getDataCollection() != null) {
				
				// Both codes are compared as ints. For example, POLLED_BY_MONITOR against
				// PUSHED_BY_RESOURCE fails here even if the periods agree.
				if (this.dataCollection.getReactOnCollectionFailure() == group.getDataCollection().getReactOnCollectionFailure() &&
						this.dataCollection.getDataCollectionType() == group.getDataCollection().getDataCollectionType()
				) {
					
						// The same null rule applies to the period: both missing is a match, while
						// only one missing is reported as differing data collections.
						if (this.dataCollection.getCollectPeriod() == null && group.getDataCollection().getCollectPeriod() == null)
							return true;
							
							else if (this.dataCollection.getCollectPeriod() != null && group.getDataCollection().getCollectPeriod() != null) {
								
									// Unit and value must both match, with no conversion between
									// units. For example, the same span written in two different
									// units counts as different.
									if (this.dataCollection.getCollectPeriod().getUnit() == group.getDataCollection().getCollectPeriod().getUnit() &&
											this.dataCollection.getCollectPeriod().getValue() == group.getDataCollection().getCollectPeriod().getValue()
										)
											return true;
									else {
										
										location.errorT ("[" + group.getGlobalConfigurationGroupName() + "] Equal groups,but with " +
												"different data collection periods (unit/value). Please change the group name to prevent errors.");
										
										return false;
									
									}
							
							}
							
							else {
								
								// Reached when exactly one of the two data collections has a
								// collect period.
								location.errorT ("[" + group.getGlobalConfigurationGroupName() + "] Equal groups,but with " +
										"different data collections. Please change the group name to prevent errors.");
								
								return false;
							
							}
							
				}
				
				else {
					
					location.errorT ("[" + group.getGlobalConfigurationGroupName() + "] Equal groups,but with " +
							"different data collection type or react on resource failure. Please change the group name to prevent errors.");
					
					return false;
				
				}
				
			}
				
				else {
		
			// Reached when exactly one of the two groups has a data collection.
			location.errorT ("[" + group.getGlobalConfigurationGroupName() + "] Equal groups,but with " +
					"different data collections. Please change the group name to prevent errors.");

					return false;
				
				}

		}

		return false;

	}

}
