package com.sap.engine.admin.model.itsam.jsr77.web;

/**
 * This class is representing ITSAM-specific instances of the CIM-class J2eeURLResource
 */
public class SAP_ITSAMJ2eeURLResource_Impl
implements SAP_ITSAMJ2eeURLResource {

	
	//Key Properties
	
	public String getInstanceID() {
		// All getters return null, false or 0 until a subclass overrides them.
		return null;
	}

	//From CoreNamedManagedElement
	
	public String getName() {
		return null;
	}

	//Read only properties
	
	public boolean getShareable() {
		return false;
	}
	
	public short getImplementationInfo(){
		return 0;
	}

	//SME Properties

	public String getCaption() {
		return null;
	}
	
	public String getDescription() {
		return null;
	}
	
	public String getElementName() {
        return null;
	}
	
	
	
}
