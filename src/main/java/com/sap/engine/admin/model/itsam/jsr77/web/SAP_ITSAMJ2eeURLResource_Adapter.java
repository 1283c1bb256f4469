package com.sap.engine.admin.model.itsam.jsr77.web;

import com.sap.engine.admin.model.ManagedObject;

/**
 * This class represents ITSAM-specific instances of the CIM-class J2eeURLResource
 */
public class SAP_ITSAMJ2eeURLResource_Adapter extends SAP_ITSAMJ2eeURLResource_Impl
implements ManagedObject {


	
	//Key Properties
	
	public String getInstanceID() {
		// The instance ID and, through it, the element name are both the name, so all three match.
		return getName();
	}

	//Read only properties
	
	public boolean getShareable() {
		// Fixed values that override the base implementation's false and 0.
		return true;
	}
	
	public short getImplementationInfo(){
		return 3;	
	}

	//SME Properties

	public String getDescription() {
		// The description mirrors the caption.
		return getCaption();
	}
	
	public String getElementName() {
		return getInstanceID();
	}	
	
	/**
	 * Not used in case of SAP_ITSAMJ2eeURLResource.
	 */
	public boolean isstateManageable() {
    	return false;
	}
    
	/**
	 * Not used in case of SAP_ITSAMJ2eeURLResource.
	 */
	public boolean isstatisticsProvider() {
    	return false;
	}
    
	/**
	 * Always FALSE for ITSAM ET_Instance-type elements. Please see eventCollector.
	 */
	public boolean iseventProvider() {
    	return false;
	}

    /**
     * This method returns Impl's internal name (KeyName) and can be used in case when the 
     * underlying Impl part itself must have a reference to the Adapter object.
     * Note that this is not the SystemElementName!
     * 
     * @return full logical name of the managed object
     */
    public String getInternalName() {
    	return getName();
    }
	
}
