/*
 * Manages keystore views, which are named keystores addressed by a view alias. Callers can check
 * for, list, create and destroy views, get a view as a java.security.KeyStore, and read or change
 * the string properties stored with each view. It also hands out the SecurityConnector used for
 * permission work. Every method except getSecurityConnector declares RemoteException.
 */
package com.sap.engine.interfaces.keystore;

import java.rmi.RemoteException;
import java.security.KeyStore;
import java.util.Properties;

public interface KeystoreManager extends Constants {
    

    public KeyStore getKeystore(String keystoreViewAlias) throws RemoteException;

    public boolean existKeystoreView(String keystoreViewAlias) throws RemoteException;

    public String[] getKeystoreViewAliases() throws RemoteException;
    
    /**
     * The Properties passed here become the new view's initial properties.
     */
    public void createKeystoreView(String keystoreViewAlias, Properties props ) throws RemoteException;


    public void destroyKeystoreView(String keystoreViewAlias) throws RemoteException;

    public Properties getKeystoreViewProperties(String keystoreViewAlias) throws RemoteException;

    public void setProperty(String keystoreViewAlias, String name, String value) throws RemoteException;

    public void removeProperty(String keystoreViewAlias, String name) throws RemoteException;

    public String getProperty(String keystoreViewAlias, String name) throws RemoteException;
    
    /**
     * Declares no RemoteException, unlike the view operations.
     */
    public SecurityConnector getSecurityConnector();
}
