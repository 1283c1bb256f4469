package com.sap.engine.admin.model.itsam.jsr77.web;

import com.sap.engine.admin.model.ManagedObject;

/**
 * This class represents ITSAM-specific instances of the SAP_ITSAMJ2eeServlet
 */
public class SAP_ITSAMJ2eeServlet_Adapter extends SAP_ITSAMJ2eeServlet_Impl
implements ManagedObject {

	/**	Interface SAP_ITSAMJ2eeServlet 	*/
	
	/**
	 * Description of the servlet of this web module. Note that this is an repeat attribute of the Core_ITSAMManaged_Element. 
	 */
    public String getDescription() {
    	// The description is always the caption, so both return the same value.
    	return getCaption();
    }
		    
	/**
	 * This method returns the unique name (KeyName) of the Element inside the CreationClassName.
	 * The granularity of the name is (web application object name)/servlet:(the optional ID_NAME in the deployment descriptor).
	 *
	 * This is not the full SystemElementName.
	 */	
	public String getElementName() {
	 	// The name is cut at a fixed offset of 22 characters and then at the first comma; a name
	 	// shorter than 22 characters throws StringIndexOutOfBoundsException.
	 	String name = getName();
	 	// A null name passes through unchanged.
	 	if ( name != null ) {
	 		// With a 30-character name whose 27th character is a comma, this keeps characters 22
	 		// to 25, four characters in all.
	 		name = name.substring(22);
	 		if ( name.indexOf(',') != -1 ) {
  	 			name = name.substring(0,name.indexOf(','));
  	 		}
	 	}
    	return name;
    }

	/**
	 * This method returns Impl's internal name (KeyName) and can be used in case when the 
	 * underlying Impl part itself must have a reference to the Adapter object.
	 *
	 * Note that this is not the SystemElementName!
	 */	
    public String getInternalName() {
    	return getName();
    }
		    
	/**
	 * Always FALSE for ITSAM ET_Class-type elements.
	 */
	public boolean isstateManageable() {
    	return false;
	}
    
	/**
	 * Always FALSE for ITSAM ET_Instance-type elements. Please see RT_Instance.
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
     * These constant class names replace the nulls returned by the Impl.
     */
    public String getSystemCreationClassName() {
        return "SAP_ITSAMJ2eeWebModule";
    }
    
    public String getCreationClassName() {
        return "SAP_ITSAMJ2eeServlet";
    }
	
}
