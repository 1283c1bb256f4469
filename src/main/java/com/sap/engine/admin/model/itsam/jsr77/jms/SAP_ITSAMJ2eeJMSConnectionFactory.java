package com.sap.engine.admin.model.itsam.jsr77.jms;

import javax.management.ObjectName;

/**
 * Represents a JMS connection factory.
 */
public interface SAP_ITSAMJ2eeJMSConnectionFactory {

	/**
	 * Returns the settings for the Connection Factory
	 * 
	 * @return the settings for the Connection Factory
	 */
	public SAP_ITSAMJ2eeJMSConnectionFactorySettings getSettings();

	/**
	 * Returns the instance ID of the Connection Factory.
	 * 
	 * @return the instance ID of the Connection Factory
	 */
	public String getInstanceID();

	/**
	 * Returns the name of the Connection Factory.
	 * 
	 * @return the name of the Connection Factory
	 */
	public String getName();

	/**
	 * Returns whether the connection is shared in the managed domain
	 * 
	 * @return whether the connection is shared
	 */
	public boolean getShareable();

	/**
	 * Returns the implementation info of the factory.
	 * 
	 * @return the implementation info of the factory
	 */
	public short getImplementationInfo();

	/**
	 * Returns the caption for the Connection Factory
	 * 
	 * @return the caption of the Connection Factory as a string definition
	 *         containing one line of characters
	 */
	public String getCaption();

	/**
	 * Returns the description for the Connection Factory
	 * 
	 * @return the description of the Connection Factory as a string definition
	 *         containing one line of characters
	 */
	public String getDescription();

	/**
	 * Returns the friendly name for the Connection Factory
	 * 
	 * @return the friendly name of the Connection Factory string definition
	 *         containing one line of characters
	 */
	public String getElementName();

	/**
	 * Returns whether the Connection Factory is global
	 * 
	 * @return whether the Connection Factory is global
	 */
	public boolean getGlobal();

	/**
	 * Returns the defining components for the Connection Factory
	 * 
	 * @return the list of defining components for the Connection Factory
	 * 
	 */
	public ObjectName[] getDefiningComponents();

	/**
	 * Applies new settings for the Connection Factory
	 * 
	 * @param Settings
	 *            the new settings for the Connection Factory
	 * @return status of the operation
	 */
	public SAP_ITSAMJ2eeActionStatus ApplyChanges(
			SAP_ITSAMJ2eeJMSConnectionFactorySettings Settings);
}
