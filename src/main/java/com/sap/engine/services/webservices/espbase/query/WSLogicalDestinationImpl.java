/*
 * Holds a logical destination's name, metadata destination name and mapped physical system type,
 * none of which change after construction. The engine factory creates these with a null metadata
 * destination name.
 */
package com.sap.engine.services.webservices.espbase.query;

class WSLogicalDestinationImpl implements WSLogicalDestination {

	private String metaDataDestName;
	
	private String destinationName;
	
	private int systemType;
	
	public WSLogicalDestinationImpl(String destinationName, 
		String metaDataDestName, int systemType) {
		
		this.destinationName = destinationName;
		this.metaDataDestName = metaDataDestName;
		this.systemType = systemType;
	}
	
	public String getName() {
		return destinationName;
	}

	public String getMetaDataDestName() {
		return metaDataDestName;
	}
	
	public int getMappedPhysicalSystemType() {
		return systemType;
	}
    
}
