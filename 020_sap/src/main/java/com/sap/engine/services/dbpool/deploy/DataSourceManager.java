/*
 * Declares the remote management interface that the dbpool shell commands call. Through it they
 * deploy and remove JDBC drivers, manage DataSource applications, run and remove initialization
 * statements, test DataSources and read pool sizes and connections. Every method throws
 * RemoteException, which the commands report as the failure.
 */
package com.sap.engine.services.dbpool.deploy;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.util.ArrayLong;
import com.sap.engine.lib.util.HashMapLongObject;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

public interface DataSourceManager extends ManagementInterface, Remote {

  public static final String SYS_DRV_NAME = "SYSTEM_DRIVER";
  public static final String ADD_DATASOURCE = "add";
  public static final String REMOVE_DATASOURCE = "remove";

  public void deployJdbcDriver(String name, SerializableFile[] files) throws RemoteException;

  /**
   * Returns nothing; UndeployJDBCDriver treats a call that completes without exception as success.
   */
  public void undeployJdbcDriver(String name) throws RemoteException;

  public String defineJdbcDriver(String name) throws RemoteException;

  public String undefineJdbcDriver(String name) throws RemoteException;

  public String deploy(SerializableFile file) throws RemoteException;

  public String createDataSource(String appName, JDBCDescriptor jdbcDescriptor) throws RemoteException;

  public void removeApplication(String appName) throws RemoteException;

  public void startApplication(String appName) throws RemoteException;

  public void stopApplication(String appName) throws RemoteException;

  /**
   * RemoveDataSource passes the application's full replacement list here, so the Vector is the
   * complete new set of descriptors rather than a change.
   */
  public void updateDataSourceApplication(String appName, Vector dss, boolean isDDApp) throws RemoteException;

  public void updateAliasesApplication(String appName, Hashtable aliases) throws RemoteException;

  public boolean isApplicationStarted(String appName) throws RemoteException;

  public String[] getMyApplications() throws RemoteException;

  public boolean isStandAloneApplication(String appName) throws RemoteException;

  /**
   * TestDS passes the SQL rebuilt from its arguments, with a leading space, and prints the
   * returned text.
   */
  public String testDS(String dsName, String sql) throws RemoteException;

  /**
   * RemoveDataSource reads the result as application names mapped to Vectors of JDBCDescriptor.
   */
  public Hashtable getDataSources() throws RemoteException;

  public java.util.Hashtable getAliases() throws java.rmi.RemoteException;

  public Hashtable getDrivers() throws RemoteException;

  public Hashtable getServerLibraries() throws RemoteException;

  public String dbInit(SerializableFile file) throws RemoteException;

  public void addInitStatements(String appDS, StatementEntry[] sEntries) throws RemoteException;

  /**
   * Returns a message that RemoveInitStatements prints unchanged.
   */
  public String removeInitStatements(String appDS) throws RemoteException;

  public java.util.Hashtable getInitStatements() throws java.rmi.RemoteException;

  public String executeInitStatements(String dsName) throws RemoteException;

  public ArrayLong listFreeConnections(String datasourceName) throws RemoteException;

  public HashMapLongObject listUsedConnections(String datasourceName) throws RemoteException;

  /**
   * RemoveDataSource allows for a null result before comparing the descriptor's name.
   */
  public JDBCDescriptor getSystemDataSourceDescriptor() throws RemoteException;

  public int getInitSize(String datasourceName) throws RemoteException;

  public int getMinSize(String datasourceName) throws RemoteException;

  public int getMaxSize(String datasourceName) throws RemoteException;

  public int getCurrentSize(String datasourceName) throws RemoteException;

  public int getIncrementStep(String datasourceName) throws RemoteException;

  public int getUsedConnectionsCount(String datasourceName) throws RemoteException;

} // end of DataSourceManager
