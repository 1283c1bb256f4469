/*
 * Serializable bean carrying the settings of a JDBC custom data source: connection data, driver
 * class names, two property arrays, pool numbers and descriptive strings. The 13-argument
 * constructor fills the data source and driver names, the six pool ints, SQLEngine, Deployer and
 * the three descriptive strings. Username, Password, URL, the class names, ObjectFactory and both
 * property arrays start null and are only set through setters. Deployer, Caption and ElementName
 * have no setter, so only that constructor can give them a value.
 */
package com.sap.engine.admin.model.itsam.jsr77.jdbc;

import java.io.Serializable;

/**
 * Settings for a JDBC Custom Datasource.
 * @xml.name	SAP_ITSAMJ2eeJDBCCustomDataSourceSettings
 */
public class SAP_ITSAMJ2eeJDBCCustomDataSourceSettings implements Serializable {
	
	/**
	* @xml.name Username
	*/
	private java.lang.String Username = null;
	/**
	* @xml.name Password
	*/
	private java.lang.String Password = null;
	/**
	* @xml.name URL
	*/
	private java.lang.String URL = null;
	/**
	* @xml.name DriverClassName
	*/
	private java.lang.String DriverClassName = null;	
	/**
	* @xml.name CPDSClassName
	*/
	private java.lang.String CPDSClassName = null;
	/**
	* @xml.name XADSClassName
	*/
	private java.lang.String XADSClassName = null;
	/**
	* @xml.name ObjectFactory
	*/
	private java.lang.String ObjectFactory = null;
	/**
	* @xml.name Properties20
	*/
	private SAP_ITSAMJ2eeProperty[] Properties20 = null;
	/**
	* @xml.name Properties1x
	*/
	private SAP_ITSAMJ2eeProperty[] Properties1x = null;
	/**
	* @xml.name DataSourceName
	*/
	private java.lang.String DataSourceName = null;
	/**
	* @xml.name DriverName
	*/
	private java.lang.String DriverName = null;
	/**
	* @xml.name MaxConnections
	*/
	private int MaxConnections = 0;
	/**
	* @xml.name IsolationLevel
	*/
	private int IsolationLevel = 0;
	/**
	* @xml.name InitConnections
	*/
	private int InitConnections = 0;
	/**
	* @xml.name MaxTimeToWaitConnection
	*/
	private int MaxTimeToWaitConnection = 0;
	/**
	* @xml.name ConnectionLifetime
	*/
	private int ConnectionLifetime = 0;
	/**
	* @xml.name RunCleanupThread
	*/
	private int RunCleanupThread = 0;
	/**
	* @xml.name SQLEngine
	*/
	private java.lang.String SQLEngine = null;
	/**
	* @xml.name Deployer
	*/
	private java.lang.String Deployer = null;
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
 * Leaves every String and array null and every int 0; Deployer, Caption and ElementName then stay
 * null for the object's whole life.
 */
public SAP_ITSAMJ2eeJDBCCustomDataSourceSettings() {
}

/**
 * The six int arguments come in the order MaxConnections, IsolationLevel, InitConnections,
 * MaxTimeToWaitConnection, ConnectionLifetime, RunCleanupThread, so two swapped positional
 * arguments still compile and silently land in the wrong fields.
 */
public SAP_ITSAMJ2eeJDBCCustomDataSourceSettings(	java.lang.String DataSourceName,
													java.lang.String DriverName,
													int MaxConnections,
													int IsolationLevel,
													int InitConnections,
													int MaxTimeToWaitConnection,
													int ConnectionLifetime,
													int RunCleanupThread,
													java.lang.String SQLEngine,
													java.lang.String Deployer,
													java.lang.String Caption,
													java.lang.String Description,
													java.lang.String ElementName
) {
	this.DataSourceName = DataSourceName;
	this.DriverName = DriverName;
	this.MaxConnections = MaxConnections;
	this.IsolationLevel = IsolationLevel;
	this.InitConnections = InitConnections;
	this.MaxTimeToWaitConnection = MaxTimeToWaitConnection;
	this.ConnectionLifetime = ConnectionLifetime;
	// RunCleanupThread is kept as an int, and none of the int values is range-checked here; zero
	// and negative numbers are stored as given.
	this.RunCleanupThread = RunCleanupThread;	
	this.SQLEngine = SQLEngine;
	this.Deployer = Deployer;
	this.Caption = Caption;
	this.Description = Description;
	this.ElementName = ElementName;
}

public java.lang.String getUsername() {
	return Username;
}

/**
 * Username is not a constructor argument; it is set only here.
 */
public void setUsername(java.lang.String Username) {
	this.Username = Username;
}

public java.lang.String getPassword() {
	return Password;
}

/**
 * The field is not transient, so its value is written out with the rest when the object is
 * serialized.
 */
public void setPassword(java.lang.String Password) {
	this.Password = Password;
}

public java.lang.String getURL() {
	return URL;
}

public void setURL(java.lang.String URL) {
	this.URL = URL;
}

public java.lang.String getDriverClassName() {
	return DriverClassName;
}

public void setDriverClassName(java.lang.String DriverClassName) {
	this.DriverClassName = DriverClassName;
}

public java.lang.String getCPDSClassName() {
	return CPDSClassName;
}

public void setCPDSClassName(java.lang.String CPDSClassName) {
	this.CPDSClassName = CPDSClassName;
}

public java.lang.String getXADSClassName() {
	return XADSClassName;
}

public void setXADSClassName(java.lang.String XADSClassName) {
	this.XADSClassName = XADSClassName;
}

public java.lang.String getObjectFactory() {
	return ObjectFactory;
}

public void setObjectFactory(java.lang.String ObjectFactory) {
	this.ObjectFactory = ObjectFactory;
}

/**
 * Returns the stored array itself, so element changes made by the caller show up in this object.
 */
public SAP_ITSAMJ2eeProperty[] getProperties20() {
	return Properties20;
}

/**
 * Stores the given array without copying; null is kept as is.
 */
public void setProperties20(SAP_ITSAMJ2eeProperty[] Properties20) {
	this.Properties20 = Properties20;
}

public SAP_ITSAMJ2eeProperty[] getProperties1x() {
	return Properties1x;
}

/**
 * Stores the given array without copying, like setProperties20; the two arrays are independent
 * fields.
 */
public void setProperties1x(SAP_ITSAMJ2eeProperty[] Properties1x) {
	this.Properties1x = Properties1x;
}

public java.lang.String getDataSourceName() {
	return DataSourceName;
}

public void setDataSourceName(java.lang.String DataSourceName) {
	this.DataSourceName = DataSourceName;
}

public java.lang.String getDriverName() {
	return DriverName;
}

public void setDriverName(java.lang.String DriverName) {
	this.DriverName = DriverName;
}

/**
 * Reads 0 when the no-arg constructor was used and no setter was called.
 */
public int getMaxConnections() {
	return MaxConnections;
}

public void setMaxConnections(int MaxConnections) {
	this.MaxConnections = MaxConnections;
}

public int getIsolationLevel() {
	return IsolationLevel;
}

public void setIsolationLevel(int IsolationLevel) {
	this.IsolationLevel = IsolationLevel;
}

public int getInitConnections() {
	return InitConnections;
}

public void setInitConnections(int InitConnections) {
	this.InitConnections = InitConnections;
}

public int getMaxTimeToWaitConnection() {
	return MaxTimeToWaitConnection;
}

public void setMaxTimeToWaitConnection(int MaxTimeToWaitConnection) {
	this.MaxTimeToWaitConnection = MaxTimeToWaitConnection;
}

public int getConnectionLifetime() {
	return ConnectionLifetime;
}

public void setConnectionLifetime(int ConnectionLifetime) {
	this.ConnectionLifetime = ConnectionLifetime;
}

public int getRunCleanupThread() {
	return RunCleanupThread;
}

public void setRunCleanupThread(int RunCleanupThread) {
	this.RunCleanupThread = RunCleanupThread;
}

public java.lang.String getSQLEngine() {
	return SQLEngine;
}

public void setSQLEngine(java.lang.String SQLEngine) {
	this.SQLEngine = SQLEngine;
}

/**
 * Deployer has no setter; only the 13-argument constructor assigns it.
 */
public java.lang.String getDeployer() {
	return Deployer;
}

/**
 * Caption, like Deployer, is fixed at construction.
 */
public java.lang.String getCaption() {
	return Caption;
}

public java.lang.String getDescription() {
	return Description;
}

/**
 * Description is the only one of the three descriptive strings that can change after construction.
 */
public void setDescription(String Description) {
	this.Description = Description;
}

/**
 * ElementName has no setter and stays as the constructor left it.
 */
public java.lang.String getElementName() {
	return ElementName;
}

}
