package com.sap.engine.admin.model.itsam.jsr77.web;

/**
 * This class is representing ITSAM-specific instances of the SAP_ITSAMJ2eeServlet
 */
public class SAP_ITSAMJ2eeServlet_Impl
implements SAP_ITSAMJ2eeServlet {

	/**	Interface SAP_ITSAMJ2eeServlet 	*/
	
	/**
	 * Inherited from the Core_ITSAMNamedElement. System-name part of the KeyChain.
	 */
	public String getName() {
    	// Returning null here makes getElementName and getInternalName of the adapter return null
    	// unless overridden.
    	return null;
    }
		    
	/**
	 * Inherited from the Core_ITSAMNamedElement. System-name part of the KeyChain.
	 */
	public String getSystemCreationClassName() {
    	return null;
    }
		    
	/**
	 * Inherited from the Core_ITSAMNamedElement. System-name part of the KeyChain.
	 * Should be filled by the Core_ITSAMSystem encapsulating this Logical_device and its Core_ITSAMResource object.
	 */
	public String getSystemName() {
    	return null;
    }
		    
	/**
	 * Inherited from the Core_ITSAMNamedElement. System-name part of the KeyChain.
	 */
	public String getCreationClassName() {
    	return null;
    }
		    
	/**
	 * A short field used for identifying the element toward the end-user.
	 * At the SME level this is the userFriendlyName+" (webapplication.war)"
	 * At he System level this is the web application's and it's ebaseb object's caption concatenated.
	 */
	public String getCaption() {
    	return null;
    }
		    
	/**
	 * Not used.
	 */
	public String getDescription() {
    	return null;
    }
		    
	/**
	 * This method returns the unique name (KeyName) of the Element inside the CreationClassName.
	 * The granularity of the name is (web application object name)/servlet:(the optional ID_NAME in the deployment descriptor).
	 *
	 * This is not the full SystemElementName.
	 */	
	public String getElementName() {
    	return null;
    }
		    
}
