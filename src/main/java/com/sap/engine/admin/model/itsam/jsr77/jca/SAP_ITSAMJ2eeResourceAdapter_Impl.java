package com.sap.engine.admin.model.itsam.jsr77.jca;

/**
 * Default implementation of the MBean interface.
 */
public class SAP_ITSAMJ2eeResourceAdapter_Impl
		implements SAP_ITSAMJ2eeResourceAdapter {
   /**
	* Should return the attribute SystemCreationClassName
	*/
	public String getSystemCreationClassName(){
        return null;
	}
   /**
	* Should return the attribute SystemName
	*/
	public String getSystemName(){
        return null;
	}
   /**
	* Should return the attribute CreationClassName
	*/
	public String getCreationClassName(){
        return null;
	}
   /**
	* Should return the attribute Name
	*/
	public String getName(){
        // The null returned here reaches getElementName in the adapter, which passes null through.
        return null;
	}
   /**
	* Returns the settings for the Resource Adapter.
	*/
	public SAP_ITSAMJ2eeResourceAdapterSettings getSettings(){
        return null;
	}
   /**
	* Should return the attribute Caption
	*/
	public String getCaption(){
        return null;
	}
   /**
	* Should return the attribute Description
	*/
	public String getDescription(){
        return null;
	}
   /**
	* Should return the attribute ElementName
	*/
	public String getElementName(){
        return null;
	}
   /**
	* Apply changes to Resource Adapter settings
	*/
	public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeResourceAdapterSettings Settings){
        return null;
	}
}
