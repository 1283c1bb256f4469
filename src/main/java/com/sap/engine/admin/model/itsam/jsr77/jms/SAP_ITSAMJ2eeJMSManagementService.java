package com.sap.engine.admin.model.itsam.jsr77.jms;

/**
 * This is the class that represents an interface for ManagementService
 */
public interface SAP_ITSAMJ2eeJMSManagementService {

	/**
	 * Returns the name of the ManagementService.
	 * 
	 * @return string representing the name of the ManagementService
	 */
	public String getName();

	/**
	 * Returns the caption for the ManagementService
	 * 
	 * @return the caption of the ManagementService as a string definition
	 *         containing one line of characters
	 */
	public String getCaption();

	/**
	 * Returns the description for the ManagementService
	 * 
	 * @return the description of the ManagementService as a string definition
	 *         containing one line of characters
	 */
	public String getDescription();

	/**
	 * Returns the friendly name for the ManagementService
	 * 
	 * @return the friendly name of the ManagementService string definition
	 *         containing one line of characters
	 */
	public String getElementName();

	/**
	 * Creates a JMS Virtual Provider with the provided name
	 * @param name The name of the Virtual Provider to be created
	 * @return status of the operation
	 */
	public SAP_ITSAMJ2eeActionStatus CreateVirtualProvider(String name);
	
	/**
	 * Removes the JMS Virtual Provider with the provided name
	 * @param name The name of the Virtual Provider to be removed
	 * @return status of the operation
	 */
	public SAP_ITSAMJ2eeActionStatus RemoveVirtualProvider(String name);
	
}
