package com.sap.engine.admin.model.itsam.jsr77.jms;

import javax.management.ObjectName;

/**
 * This is the class that represents a JMSQueue
 */
public interface SAP_ITSAMJ2eeJMSQueue {

	/**
	 * Returns the settings for the Queue
	 * 
	 * @return the settings for the Queue
	 */
	public SAP_ITSAMJ2eeJMSQueueSettings getSettings();

	/**
	 * Returns the ID of the JMSQueue.
	 * 
	 * @return the ID of the JMSQueue
	 */
	public String getInstanceID();

	/**
	 * Returns the name of the JMSQueue.
	 * 
	 * @return the name of the JMSQueue
	 */
	public String getName();

	/**
	 * Returns whether the connection is shared in the managed domain
	 * 
	 * @return whether the connection is shared
	 */
	public boolean getShareable();

	/**
	 * Returns the implementation info of the JMSQueue.
	 * 
	 * @return the implementation info of the JMSQueue
	 */
	public short getImplementationInfo();

	/**
	 * Returns the caption for the JMSQueue
	 * 
	 * @return the caption of the JMSQueue as a string definition containing one
	 *         line of characters
	 */
	public String getCaption();

	/**
	 * Returns the description for the JMSQueue
	 * 
	 * @return the description of the JMSQueue as a string definition containing
	 *         one line of characters
	 */
	public String getDescription();

	/**
	 * Returns the friendly name for the JMSQueue
	 * 
	 * @return the friendly name of the JMSQueue string definition containing
	 *         one line of characters
	 */
	public String getElementName();

	/**
	 * Returns whether the JMSQueue is global
	 * 
	 * @return whether the JMSQueue is global
	 */
	public boolean getGlobal();

	/**
	 * Returns the defining components for JMSQueue
	 * 
	 * @return the list of defining components for the JMSQueue
	 * 
	 */
	public ObjectName[] getDefiningComponents();

	/**
	 * Applies new settings for the Queue
	 * 
	 * @param Settings
	 *            the new settings for the Queue
	 * @return status of the operation
	 */
	public SAP_ITSAMJ2eeActionStatus ApplyChanges(
			SAP_ITSAMJ2eeJMSQueueSettings Settings);
}
