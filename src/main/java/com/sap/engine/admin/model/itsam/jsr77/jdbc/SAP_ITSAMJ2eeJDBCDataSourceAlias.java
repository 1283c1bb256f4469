package com.sap.engine.admin.model.itsam.jsr77.jdbc;

/**
 * Management interface for a data source alias. Settings change only through ApplyChanges.
 */
public interface SAP_ITSAMJ2eeJDBCDataSourceAlias {
	/**
	* Should return the attribute Name. 
	*/
	public String getName();
	/**
	* Should return the attribute Deployer.
	*/
	public String getDeployer();
	/**
	* Should return the attribute MaxConnections.
	*/
	public int getMaxConnections();
	/**
	* Should return the attribute IsolationLevel.
	*/
	public int getIsolationLevel();
	/**
	* Should return the DataSource alias settings object.
	*/
	public SAP_ITSAMJ2eeJDBCDataSourceAliasSettings getSettings();
	/**
	* Should return the attribute Caption.
	*/
	public String getCaption();
	/**
	* Should return the attribute Description.
	*/
	public String getDescription();
	/**
	* Should return the attribute ElementName
	*/
	public String getElementName();

	/**
	* Apply changes to DataSource alias settings.
	*/
	public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeJDBCDataSourceAliasSettings Settings);
}
