/*
 * Declares the administrative operations on the secure storage that can be invoked remotely. These
 * include counts of clients, objects and keys, listings of key and object IDs, security checks,
 * deletion, re-encryption, key generation and configuration checks. Because the interface extends
 * Remote, each method declares RemoteException alongside its storage-specific exceptions. The
 * skeleton's operations table names each method with its parameter types and unmarshals the
 * arguments in exactly the order declared here, so changing a signature also means changing that
 * table entry and its dispatch case.
 */
package com.sap.security.core.server.securestorage.remote;

import com.sap.security.core.server.securestorage.exception.CreateConfigurationsException;
import com.sap.security.core.server.securestorage.exception.KeyGenerationException;
import com.sap.security.core.server.securestorage.exception.KeyStoreAccessException;
import com.sap.security.core.server.securestorage.exception.NoKeyForClientException;
import com.sap.security.core.server.securestorage.exception.ObjectDeletionException;
import com.sap.security.core.server.securestorage.exception.ObjectEncryptionException;
import com.sap.security.core.server.securestorage.exception.ObjectModificationException;
import com.sap.security.core.server.securestorage.exception.SecureStorageException;
import com.sap.security.core.server.securestorage.exception.StorageLocationOpenException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Remote interface for administering the secure storage.
 */
public interface RemoteSecureStorageAdministratorContextInterface extends Remote {

    public String getLatestKeyID(int storeLocation, String clientID) throws NoKeyForClientException, KeyStoreAccessException, RemoteException;

    /**
     * The Vector results here are raw, so their element type is not fixed by the signature.
     */
    public Vector getClientIDs(int storeLocation) throws StorageLocationOpenException, RemoteException;

    public Vector getObjectIDs(int storeLocation, String clientID) throws StorageLocationOpenException, RemoteException;

    /**
     * Unlike the neighbouring methods, this one takes the client ID before the store location, and
     * the skeleton reads the arguments in this same order.
     */
    public Vector getSecretKeyIDs(String clientID, int storeLocation) throws NoKeyForClientException, KeyStoreAccessException, RemoteException;

    public boolean isSecure(int storeLocation, String clientID, String objectID) throws SecureStorageException, RemoteException;

    public boolean isClientSecure(int storeLocation, String clientID) throws SecureStorageException, RemoteException;

    public int getNumberOfServiceClients() throws StorageLocationOpenException, RemoteException;

    public int getNumberOfWebAppClients() throws StorageLocationOpenException, RemoteException;

    public int getNumberOfAllClients() throws StorageLocationOpenException, RemoteException;

    public int getNumberOfServiceClientObjects() throws StorageLocationOpenException, RemoteException;

    public int getNumberOfWebAppClientObjects() throws StorageLocationOpenException, RemoteException;

    public int getNumberOfAllClientObjects() throws StorageLocationOpenException, RemoteException;

    public int getNumberOfEncryptedObjects() throws SecureStorageException, RemoteException;

    public int getNumberOfEncodedObjects() throws SecureStorageException, RemoteException;

    public int getEncryptionRate() throws SecureStorageException, RemoteException;

    public int getNumberOfServiceKeys() throws StorageLocationOpenException, KeyStoreAccessException, NoKeyForClientException, RemoteException;

    public int getNumberOfWebAppKeys() throws StorageLocationOpenException, KeyStoreAccessException, NoKeyForClientException, RemoteException;

    public int getNumberOfKeys() throws StorageLocationOpenException, KeyStoreAccessException, NoKeyForClientException, RemoteException;

    /**
     * Declares only RemoteException, as checkConfiguration does; every other method here also
     * names a storage exception.
     */
    public boolean isCryptoLibDepolyed() throws RemoteException;

    public void deleteObject(int storeLocation, String clientID, String objectID) throws ObjectDeletionException, RemoteException;

    /**
     * Takes no arguments, so the skeleton reads nothing from the call stream for it.
     */
    public void reEncryptAllCentralStoredObjects() throws ObjectEncryptionException, RemoteException;

    public void reEncryptCentralStoredObject(int storeLocation, String clientID) throws ObjectModificationException, RemoteException;

    public void generateSecretKeyID(int storeLocation, String clientID) throws KeyGenerationException, RemoteException;

    /**
     * The boolean is a primitive, read by the skeleton after the root name; failures surface as
     * CreateConfigurationsException.
     */
    public void checkRootConfiguration(String rootName, boolean security) throws RemoteException, CreateConfigurationsException;

    public void checkConfiguration(String rootName, boolean aControlPanelLoad) throws RemoteException;

}
