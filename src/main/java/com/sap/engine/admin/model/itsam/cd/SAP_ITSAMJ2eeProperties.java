/*
 * Bundles a property array with an instance ID and a description, which are set only through the
 * three-argument constructor.
 */
package com.sap.engine.admin.model.itsam.cd;

public class SAP_ITSAMJ2eeProperties {
	
	private SAP_ITSAMProperty[] Properties; 
	private String InstanceID = null;
	private String Description = null;
	
    public SAP_ITSAMJ2eeProperties(){
    
    }
    
    public SAP_ITSAMJ2eeProperties(SAP_ITSAMProperty[] Properties, String InstanceID, String Description) {
        this.Properties=Properties;
        this.InstanceID=InstanceID;
        this.Description=Description;
    }

	/**
	 * Returns the stored array itself, so changing its elements changes this object's contents. It
	 * returns null after the no-argument constructor.
	 */
	public SAP_ITSAMProperty[] getProperties() {
	    return Properties;
	}

	public String getInstanceID() {
	    return InstanceID;
	}

	public String getDescription() {
	    return Description;
	}
	
}
