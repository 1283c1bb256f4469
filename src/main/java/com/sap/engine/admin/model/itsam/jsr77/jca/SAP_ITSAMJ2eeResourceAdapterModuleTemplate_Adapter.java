/*
 * Adapts the template implementation to the managed-object view the wrapper adapter reads. It
 * derives the description from the caption and a short element name from the name, fixes the three
 * JSR-77 flags at false, and reports no server, Java VMs or resource adapters.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

import com.sap.engine.admin.model.ManagedObject;

public class SAP_ITSAMJ2eeResourceAdapterModuleTemplate_Adapter extends SAP_ITSAMJ2eeResourceAdapterModuleTemplate_Impl implements ManagedObject {
		
	public SAP_ITSAMJ2eeResourceAdapterModuleTemplate_Adapter() {
	}

	public String getDescription() {
		return getCaption();
	}
	
	/**
	 * Strips the fixed-length prefix from the name and cuts it at the next comma.
	 */
	public String getElementName() {
		String tmp = getName();
		if(tmp != null){ 
			// The name must have at least 44 characters or substring throws
			// StringIndexOutOfBoundsException; the remainder is cut before its first comma, so
			// abc,def becomes abc.
			tmp = tmp.substring(44);
			if(tmp.indexOf(',') != -1)
				tmp = tmp.substring(0,tmp.indexOf(','));
		}
		return tmp;
	}
	
	public String getInternalName() {
		return getName();
	}
	
//---------- implementation of stateManageable -------------------------	
	
	public boolean isstateManageable(){
		// Always false, so the wrapper reports the module as not state-manageable.
		return false;
	}
		
//---------- implementation of statisticsProvider ----------------------
	
	public boolean isstatisticsProvider(){
		return false;
	}	
	
//---------- implementation of eventProvider ---------------------------

	public boolean iseventProvider(){
		return false;
	}
	
	public String getServer(){
		return null;
	}
	
	public String[] getJavaVMs(){
		return null;
	}
	
	public String[] getResourceAdapters(){
		return null;
	}
	
	public String getSystemCreationClassName() {
		// Fixed class name that the wrapper's SystemName value matches as its creation class.
		return "SAP_ITSAMJ2eeApplication";
	}

	public String getCreationClassName() {
		return "SAP_ITSAMJ2eeResourceAdapterModuleTemplate";
	}
	
}
