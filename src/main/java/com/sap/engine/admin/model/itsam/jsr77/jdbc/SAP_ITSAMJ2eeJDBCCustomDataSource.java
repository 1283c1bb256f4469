package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import javax.management.ObjectName;

/**
 * Management interface for a custom data source. Every attribute is read-only except through
 * ApplyChanges.
 */
public interface SAP_ITSAMJ2eeJDBCCustomDataSource {
	/**
	   * Should return the attribute InstanceID
	  */
	public String getInstanceID();
	/**
  * Should return the attribute Name
  */
public String getName();
	/**
  * Should return the attribute SAP_ITSAMJ2eeJDBCDataSourceDriverAntecedent
  */
public ObjectName getSAP_ITSAMJ2eeJDBCDataSourceDriverAntecedent();
	/**
	* Should return the attribute Caption
	*/
	public String getCaption();
	
	/**
	* Should return the attribute Description
	*/
	public String getDescription();
	
	/**
	* Should return the attribute ElementName
	*/
	public String getElementName();
	
	/**
	* Returns the DataSource settings.
	*/
	public SAP_ITSAMJ2eeJDBCCustomDataSourceSettings getSettings();

	/**
	* Apply changes to DataSource settings.
	*/
	public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeJDBCCustomDataSourceSettings Settings);
}
