/*
 * Adapts the module implementation to the managed-object view the wrapper adapter reads: it takes
 * the description from the caption, trims the name to an element name, keeps the three JSR-77
 * flags false and reports no server, Java VMs or resource adapters.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

import com.sap.engine.admin.model.ManagedObject;

public class SAP_ITSAMJ2eeResourceAdapterModule_Adapter extends SAP_ITSAMJ2eeResourceAdapterModule_Impl implements ManagedObject {
		
	public SAP_ITSAMJ2eeResourceAdapterModule_Adapter() {
	}

	public String getDescription() {
		return getCaption();
	}
	
	/**
	 * Strips the fixed-length prefix from the name and cuts it at the next comma.
	 */
	public String getElementName() {
		String tmp = getName();
		if(tmp != null) {
			// A name shorter than 36 characters makes substring throw; otherwise the rest is cut
			// at its first comma, so x,y becomes x.
			tmp = tmp.substring(36);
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
		// Always false; the wrapper reports the module as not state-manageable.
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
		return "SAP_ITSAMJ2eeApplication";
	}

	public String getCreationClassName() {
		return "SAP_ITSAMJ2eeResourceAdapterModule";
	}
	
}
