/*
 * Remote form of KeystoreManager that adds entry-level operations. Entries are addressed by a view
 * alias plus an entry alias and travel as KeyStoreSpiEntry, which is Serializable, so they can
 * cross an RMI boundary. Extending Remote, and declaring RemoteException on every method, makes
 * the interface exportable through RMI. The KeystoreManager methods are redeclared with the same
 * signatures, differing only in parameter names.
 */
package com.sap.engine.services.keystore.interfaces;

import com.sap.engine.interfaces.keystore.KeystoreManager;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.KeyStore;
import java.util.Properties;

public interface KeystoreManagerWrapper extends Remote, KeystoreManager {

    /**
     * Takes the same kind of action parameter array as SecurityConnector, and reports a denial
     * through the declared exception rather than a return value.
     */
    public void checkPermission(String[] actionParams) throws RemoteException;

    public String[] aliases(String keystoreViewAlias) throws RemoteException;

    public void deleteEntry(String keystoreViewAlias, String alias) throws RemoteException;

    /**
     * Looks in the given view for an entry matching the one passed and returns its alias.
     */
    public String findAlias(String keystoreViewAlias, KeyStoreSpiEntry cert) throws RemoteException;

    public KeyStoreSpiEntry readEntry(String keystoreViewAlias, String alias) throws RemoteException;

    public int size(String keystoreViewAlias) throws RemoteException;

    /**
     * Stores the entry under the given alias in the named view.
     */
    public void writeEntry(String keystoreViewAlias, String alias, KeyStoreSpiEntry entry) throws RemoteException;

    public boolean exists(String keystoreViewAlias, String alias) throws RemoteException;

    public boolean isKeyEntry(String keystoreViewAlias, String alias) throws RemoteException;

    /**
     * This method renames keyStore Entry.
     * 
     * @param keystoreViewAlias - Keystore view name.
     * @param oldAlias - current alias of the entry.
     * @param newAlias - new alias of the entry.
     * @throws RemoteException
     */
    public void renameEntry(String keystoreViewAlias, String oldAlias, String newAlias) throws RemoteException;

    // *** public KeyStore's API ***

    public KeyStore getKeystore(String keystoreViewAlias) throws RemoteException;

    public boolean existKeystoreView(String keystoreViewAlias) throws RemoteException;

    public String[] getKeystoreViewAliases() throws RemoteException;
    
    /**
     * The signature matches KeystoreManager.createKeystoreView; only the parameter name differs.
     */
    public void createKeystoreView(String keystoreViewAlias, Properties keyviewProperties) 
                                    throws RemoteException;


    public void destroyKeystoreView(String keystoreViewAlias) throws RemoteException;

    public Properties getKeystoreViewProperties(String keystoreViewAlias) throws RemoteException;

    public void setProperty(String keystoreViewAlias, String key, String value) throws RemoteException;

    public void removeProperty(String keystoreViewAlias, String key) throws RemoteException;

    public String getProperty(String keystoreViewAlias, String key) throws RemoteException;

}
