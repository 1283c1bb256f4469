/*
 * Declares the remote management operations of the database pool service: deploying and defining
 * JDBC drivers, deploying or creating data sources and their applications, editing aliases and
 * init statements, and reading pool sizes and connection lists for each data source. Because it
 * extends Remote, each method declares RemoteException, so a caller in another process can reach
 * it over RMI. Arguments and results must be serializable or remote to cross that boundary. Only
 * the signatures are fixed here; an implementing class decides the behavior.
 */
package com.sap.engine.services.dbpool.deploy;

import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceSettings;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.util.ArrayLong;
import com.sap.engine.lib.util.HashMapLongObject;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public interface DataSourceManager extends ManagementInterface, Remote {

  /**
   * Fields of an interface are public, static and final whatever the modifiers say, so this name
   * is a shared constant readable without an instance.
   */
  public static final String SYS_DRV_NAME = "SYSTEM_DRIVER";

  public void deployJdbcDriver(String driver_name, SerializableFile files[]) throws RemoteException;

  public void undeployJdbcDriver(String driver_name) throws RemoteException;

  public String defineJdbcDriver(String driver_name) throws RemoteException;

  public String undefineJdbcDriver(String driver_name) throws RemoteException;

  public String deploy(SerializableFile dataSourceFile) throws RemoteException;
  
  public String createDataSource(String containerName, JDBCDescriptor descr) throws RemoteException;
  
  public void removeApplication(String applicationName) throws RemoteException;

  /**
   * Deprecated, so code that still calls it compiles with a warning; the same holds for
   * stopApplication below.
   */
  @Deprecated
  public void startApplication(String applicationName) throws RemoteException;

  @Deprecated
  public void stopApplication(String applicationName) throws RemoteException;

  public void updateDataSourceApplication(String applicationName, Vector dsparamsList, boolean b) throws RemoteException;
  
  /**
   * Unlike updateDataSourceApplication, this names a single data source inside the given
   * application and reports the outcome as a boolean.
   */
  public boolean safeUpdateDataSource(String dataSourceName, Vector dsparamsList, String applicationName) throws RemoteException;
  
  public void updateAliasesApplication(String applicationName, Hashtable aliasesHashtable) throws RemoteException;

  public boolean isApplicationStarted(String applicationName) throws RemoteException;

  public String[] getMyApplications() throws RemoteException;

  public boolean isStandAloneApplication(String applicationName) throws RemoteException;

  public String testDS(String dsName, String applicationName) throws RemoteException;

  public Hashtable getDataSources() throws RemoteException;

  public Hashtable getAliases() throws RemoteException;

  public Hashtable getDrivers() throws RemoteException;
  
  public Hashtable getServerLibraries() throws RemoteException;

  public String dbInit(SerializableFile sniipfile) throws RemoteException;

  public void addInitStatements(String aliasName, StatementEntry se[]) throws RemoteException;

  public String removeInitStatements(String aliasName) throws RemoteException;

  public Hashtable getInitStatements() throws RemoteException;

  public String executeInitStatements(String aliasName) throws RemoteException;

  public ArrayLong listFreeConnections(String dataSourceName) throws RemoteException;

  public HashMapLongObject listUsedConnections(String dataSourceName) throws RemoteException;

  public JDBCDescriptor getSystemDataSourceDescriptor() throws RemoteException;

  public JDBCDescriptor getSystemNativeDataSourceDescriptor() throws RemoteException;

  public int getInitSize(String dataSourceName) throws RemoteException;

  public int getMinSize(String dataSourceName) throws RemoteException;

  public int getMaxSize(String dataSourceName) throws RemoteException;

  public int getCurrentSize(String dataSourceName) throws RemoteException;

  public int getIncrementStep(String dataSourceName) throws RemoteException;

  public int getUsedConnectionsCount(String dataSourceName) throws RemoteException;

  public JDBCComponents getJDBCComponents(String appname) throws RemoteException;

  /**
   * Both this and pingDataSourceConnection take a settings object rather than the name of a
   * deployed data source, so they can be called with settings alone.
   */
  public List<String> getAvailableDataSourceProperties(SAP_ITSAMJ2eeJDBCCustomDataSourceSettings props) throws RemoteException;

  public long pingDataSourceConnection(SAP_ITSAMJ2eeJDBCCustomDataSourceSettings props) throws RemoteException;
}
