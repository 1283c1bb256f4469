/*
 * Declares the management operations for JMS resource references. Destination, SAF agent and
 * connection factory references are created from a name and a settings object and removed by name
 * plus a second name. Custom settings are removed by deployment item id. Each operation reports
 * its outcome as an SAP_ITSAMJ2eeActionStatus.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

/**
* Resource Reference Management is used to manipulate with destinations, connection factories.
*/
public interface SAP_ITSAMJ2eeJMSResourceReferenceManagementService {
	/**
	*  Returns the name of the Resource Reference Management instance.
	*/

	public java.lang.String getName();

	public java.lang.String getCaption();
	
	public java.lang.String getDescription();	
	
	public java.lang.String getElementName();
		
	/**
	 * Settings uses the destination settings bean, whose type, descriptors and version can only be
	 * chosen when that bean is constructed.
	 */
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus CreateJMSDestinationReference(
		java.lang.String Name,
		com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSDestinationReferenceSettings Settings
		);
		
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus CreateJMSSafAgentReference(
		java.lang.String Name,
		com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSSafAgentReferenceSettings Settings
		);	
	
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus CreateJMSFactoryReference(
		java.lang.String Name,
		com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeJMSConnectionFactoryReferenceSettings Settings
		);

	/**
	 * Takes a FactoryName besides the reference Name, like the connection factory removal below.
	 */
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus RemoveJMSDestinationReference(
		java.lang.String Name,
		java.lang.String FactoryName
		);
		
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus RemoveJMSSafAgentReference(
		java.lang.String Name,
		java.lang.String SafAgentName
		);
	
	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus RemoveJMSConnectionFactoryReference(
		java.lang.String Name,
		java.lang.String FactoryName
		);

	public com.sap.engine.admin.model.itsam.jsr77.jmsreference.SAP_ITSAMJ2eeActionStatus RemoveCustomSettings(java.lang.String DeploymentItemID);


}
