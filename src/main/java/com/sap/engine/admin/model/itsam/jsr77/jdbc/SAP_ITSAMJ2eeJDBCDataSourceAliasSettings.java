/*
 * Holds the settings of a JDBC data source alias: its name, target data source, deployer, two pool
 * numbers and descriptive strings. All strings are fixed by a constructor, since none of them has
 * a setter. Only MaxConnections and IsolationLevel can change later. The six-argument constructor
 * leaves both ints at 0.
 */
package com.sap.engine.admin.model.itsam.jsr77.jdbc;

/**
 * Settings for JDBC Data Source alias.
 * @xml.name SAP_ITSAMJ2eeJDBCDataSourceAliasSettings
 */
public class SAP_ITSAMJ2eeJDBCDataSourceAliasSettings {

	/**
	* @xml.name Name
	*/
	private java.lang.String Name = null;
	/**
	* @xml.name DataSourceName
	*/
	private java.lang.String DataSourceName = null;
	/**
	* @xml.name Deployer
	*/
	private java.lang.String Deployer = null;
	/**
	* @xml.name MaxConnections
	*/
	private int MaxConnections = 0;
	/**
	* @xml.name IsolationLevel
	*/
	private int IsolationLevel = 0;
	/**
	* @xml.name Caption
	*/
	private java.lang.String Caption = null;
	/**
	* @xml.name Description
	*/
	private java.lang.String Description = null;
	/**
	* @xml.name ElementName
	*/
	private java.lang.String ElementName = null;

/**
 * Leaves all strings null for good and both ints at 0 until their setters are used.
 */
public SAP_ITSAMJ2eeJDBCDataSourceAliasSettings() {
}

/**
 * Sets only the strings; MaxConnections and IsolationLevel stay 0.
 */
public SAP_ITSAMJ2eeJDBCDataSourceAliasSettings(	java.lang.String Name,
													java.lang.String DataSourceName,
													java.lang.String Deployer,
													java.lang.String Caption,
													java.lang.String Description,
													java.lang.String ElementName
) {
	this.Name = Name;
	this.DataSourceName = DataSourceName;
	this.Deployer = Deployer;
	this.Caption = Caption;
	this.Description = Description;
	this.ElementName = ElementName;
}

/**
 * The parameters take IsolationLevel before MaxConnections, so callers must pass them in that
 * order, even though the fields are assigned the other way round below.
 */
public SAP_ITSAMJ2eeJDBCDataSourceAliasSettings(	java.lang.String Name,
													java.lang.String DataSourceName,
													java.lang.String Deployer,
													int IsolationLevel,
													int MaxConnections,
													java.lang.String Caption,
													java.lang.String Description,
													java.lang.String ElementName
) {
	this.Name = Name;
	this.DataSourceName = DataSourceName;
	this.Deployer = Deployer;
	this.MaxConnections = MaxConnections;
	this.IsolationLevel = IsolationLevel;
	this.Caption = Caption;
	this.Description = Description;
	this.ElementName = ElementName;
}

public java.lang.String getName() {
	return Name;
}

public java.lang.String getDataSourceName() {
	return DataSourceName;
}

public java.lang.String getDeployer() {
	return Deployer;
}

public int getMaxConnections() {
	return MaxConnections;
}

/**
 * Because the parameter name differs in case from the field, the assignment needs no this.
 */
public void setMaxConnections(int maxConnections) {
	MaxConnections = maxConnections;
}

public int getIsolationLevel() {
	return IsolationLevel;
}

public void setIsolationLevel(int IsolationLevel) {
	this.IsolationLevel = IsolationLevel;
}

public java.lang.String getCaption() {
	return Caption;
}

public java.lang.String getDescription() {
	return Description;
}

public java.lang.String getElementName() {
	return ElementName;
}

}
