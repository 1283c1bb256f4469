package com.sap.engine.admin.model.itsam.system;

/**
 *This class is an extension to the ITSAM Model for support
 *of the component information. It provides some information
 *retrieved from CVERS and information needed for the
 *CIM definitions 
 */
public interface GenericComponent {

	/**
	 *@return the software type of the software component as a String
	 */
	public String getSoftwareType();
		
	/**
	 *@return the server type where the sources for the dc have been built
	 */
	public String getSourceServerType();
		
	/**
	 *@return the server name where the sources for the dc have been built
	 */
	public String getSourceServerName();
	
	/**
	 *@return the source project path of the sources for the dc
	 */
	public String getSourceProjectPath();
		
	/**
	 *@return the change id of the lastly built sources for the dc 
	 */
	public String getChangeID();
	
	/**
	 *@return the apply time from CVERS for the dc
	 */
	public String getApplyTime();
	
	/**
	 *@return the apply time from CVERS for the dc in Long format
	 */
	public Long getApplyTimeNormal();
			
	/**
	 *@return the update version parameter from CVERS for the dc
	 */
	public String getUpdateVersion();	 		
		
	/**
	 *@return the name of the sda file for the dc
	 */
	public String getName();
	
	/**
	 *@return the sda vendor
	 */
	public String getVendor();
	
	/**
	 *@return the location of the sda file 
	 */
	public String getLocation();
	
	
	//COMPONENT VERSION		
	
	
	/**
	 *@return the version of the sda file
	 */
	public String getVersion();		
	
	/**
	 *The name space of the component path
	 */	
	public String getSoftwareElementID();
		
	
	/**
	 * Build number of the component; the implementation returns the same text as getVersion.
	 */
	public String getBuildNumber();
	
	/**
	 * serial number of the component
	 */
	public String getSerialNumber();
	
	/**
	 * caption of the component
	 */
	public String getCaption();
	
	/**
	 * description of the component
	 */
	public String getDescription();
	
	/**
	 * elementName of the component (space for user friendly name)
	 */
	public String getElementName();
	
	/**
	 * Method used to obtain the CSN component to which issues should be addressed in case of errors connected to this component.
	 * @return the CSN component where issues related to this software should be addressed
	 */
	public String getCSNComponent();	
}
