package com.sap.engine.services.keystore.interfaces;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.keystore.SecurityConnector;
import com.sap.engine.services.security.remote.RemoteSecurity;

import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Remote management of keystore views; every operation names its view and may fail with
 * RemoteException.
 */
public  interface KeystoreManagerManagement extends ManagementInterface
{

	/**
	 * Lists the entry aliases held in the given view.
	 */
	public String[] aliases(String viewName) throws RemoteException;

	  /**
	   *  Deletes from persistent memory an existing entry inside the keystore view.<br>
	   *  After successfully deleting the entry the keystore view is stored in persistent memory.
	   *
	   * @param viewName - the name of the keystore view where entry is deleted from
	   * @param keystoreViewEntryLogicalName - the logical name of the entry to delete
	   * @throws RemoteException
	   */
	  public void deleteEntry(String viewName, String keystoreViewEntryLogicalName) throws RemoteException;


	  /**
	   * Looks up the alias under which the given entry is stored in the view.
	   */
	  public String findAlias(String viewName, KeyStoreSpiEntry e) throws RemoteException;

	  public KeyStoreSpiEntry readEntry(String viewName, String alias) throws RemoteException;

	  public int size(String viewName) throws RemoteException;

	  public void writeEntry(String viewName, String alias, KeyStoreSpiEntry e) throws RemoteException;

	  public boolean exists(String viewName, String alias) throws RemoteException;

	  public boolean isKeyEntry(String viewName, String alias) throws RemoteException;

	  /**
	   * Moves an entry from one alias to another within the same view.
	   */
	  public void renameEntry(String viewName, String oldAlias, String newAlias) throws RemoteException;

	  public boolean existKeystoreView(String viewName) throws RemoteException;

	  public String[] getKeystoreViewAliases() throws RemoteException;

	  /**
	   * Creates a new view configured by the given properties.
	   */
	  public void createKeystoreView(String viewName, Properties props) throws RemoteException;

	  public void destroyKeystoreView(String viewName) throws RemoteException;

	  /**
	   * Returns a copy of the properties of the keystore view.
	   * Every time this method will be called - it should return new instance of Properties. So
	   * if we perform modification of the returned properties that other
	   * callers should not be modified.
	   *
	   */
	  public Properties getKeystoreViewProperties(String viewName) throws RemoteException;

	  /**
	   * Sets, removes or reads a single property of a view by key.
	   */
	  public void setProperty(String viewName, String key, String value) throws RemoteException;

	  public void removeProperty(String viewName, String key) throws RemoteException;

	  public String getProperty(String viewName, String key) throws RemoteException;


	public void exportPSEViewToFile(String viewName) throws RemoteException;

	public SecurityConnector getSecurityConnector() throws RemoteException ;

	public RemoteSecurity getRemoteSecurity() throws RemoteException ;

	  /**
	   * Tells whether the entry with this alias is used by the ICM.
	   */
	  public boolean isUsedByICM(String alias) throws RemoteException;

	  /**
	   * Summarizes expiration state for system views; user views are reported separately below.
	   */
	  public String getSystemViewsExpirationStatus() throws RemoteException;

	  public int getLowerSystemExpirationPeriod() throws RemoteException;

	  public String getUserViewsExpirationStatus() throws RemoteException;

	  /**
	   * Returns the connector whose operations wrap results and errors in WDResponse.
	   */
	  public WDConnector getWDConnector() throws RemoteException;
}
