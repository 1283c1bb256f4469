/*
 * Carries the full configuration of a system data source: the names of the source and its driver,
 * connection limits and timing values as ints, a cleanup-thread setting as an int, and the SQL
 * engine, deployer and caption strings. Fields are set only by constructors and exposed through
 * getters. The two full constructors differ only in props1x, which the 13-argument form leaves
 * null.
 */
package com.sap.engine.admin.model.itsam.jsr77.jdbc;

public class SAP_ITSAMJ2eeJDBCSystemDataSourceSettings
{

	private String DataSourceName = null;
	private String DriverName = null;
	/**
	 * Stays null unless the 14-argument constructor is used; getProps1x then returns whatever
	 * string was passed.
	 */
	private String props1x = null;
	/**
	 * The int fields have no initializer, so the no-argument constructor leaves them all at 0
	 * while the string fields stay null.
	 */
	private int MaxConnections;
	private int IsolationLevel;
	private int InitConnections;
	private int MaxTimeToWaitConnection;
	private int ConnectionLifetime;
	private int RunCleanupThread;
	private String SQLEngine = null;
	private String Deployer = null;
	private String Caption = null;
	private String Description = null;
	private String ElementName = null;

	public SAP_ITSAMJ2eeJDBCSystemDataSourceSettings()
	{
	}

	/**
	 * This constructor is chosen when the third argument is an int. A call with 14 arguments and a
	 * String in third position picks the next constructor instead.
	 */
	public SAP_ITSAMJ2eeJDBCSystemDataSourceSettings( 
	  String DataSourceName,   String DriverName,   int MaxConnections,   int IsolationLevel,   int InitConnections,   int MaxTimeToWaitConnection,   int ConnectionLifetime,   int RunCleanupThread,   String SQLEngine,   String Deployer,   String Caption,   String Description,   String ElementName)
	{
		this.DataSourceName = DataSourceName;
		this.DriverName = DriverName;
		this.MaxConnections = MaxConnections;
		this.IsolationLevel = IsolationLevel;
		this.InitConnections = InitConnections;
		this.MaxTimeToWaitConnection = MaxTimeToWaitConnection;
		this.ConnectionLifetime = ConnectionLifetime;
		this.RunCleanupThread = RunCleanupThread;
		this.SQLEngine = SQLEngine;
		this.Deployer = Deployer;
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}

	/**
	 * Makes the same assignments as the constructor above, plus props1x stored third. No value is
	 * checked, so negative counts or times are kept as given.
	 */
	public SAP_ITSAMJ2eeJDBCSystemDataSourceSettings( 
	  String DataSourceName,   String DriverName,   String props1x,   int MaxConnections,   int IsolationLevel,   int InitConnections,   int MaxTimeToWaitConnection,   int ConnectionLifetime,   int RunCleanupThread,   String SQLEngine,   String Deployer,   String Caption,   String Description,   String ElementName)
	{
		this.DataSourceName = DataSourceName;
		this.DriverName = DriverName;
		this.props1x = props1x;
		this.MaxConnections = MaxConnections;
		this.IsolationLevel = IsolationLevel;
		this.InitConnections = InitConnections;
		this.MaxTimeToWaitConnection = MaxTimeToWaitConnection;
		this.ConnectionLifetime = ConnectionLifetime;
		this.RunCleanupThread = RunCleanupThread;
		this.SQLEngine = SQLEngine;
		this.Deployer = Deployer;
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}

	public String getDataSourceName()
	{
		return this.DataSourceName;
	}

	public String getDriverName()
	{
		return this.DriverName;
	}

	public String getProps1x()
	{
		return this.props1x;
	}

	public int getMaxConnections()
	{
		return this.MaxConnections;
	}

	public int getIsolationLevel()
	{
		return this.IsolationLevel;
	}

	public int getInitConnections()
	{
		return this.InitConnections;
	}

	public int getMaxTimeToWaitConnection()
	{
		return this.MaxTimeToWaitConnection;
	}

	public int getConnectionLifetime()
	{
		return this.ConnectionLifetime;
	}

	public int getRunCleanupThread()
	{
		return this.RunCleanupThread;
	}

	public String getSQLEngine()
	{
		return this.SQLEngine;
	}

	public String getDeployer()
	{
		return this.Deployer;
	}

	public String getCaption()
	{
		return this.Caption;
	}

	public String getDescription()
	{
		return this.Description;
	}

	public String getElementName()
	{
		return this.ElementName;
	}

}
