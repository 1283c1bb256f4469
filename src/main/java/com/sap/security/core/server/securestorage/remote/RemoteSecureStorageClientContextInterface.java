/*
 * Declares per-client secure storage operations: encrypting and decrypting objects, Base64
 * encoding and decoding, storing, retrieving and deleting objects by ID, key generation, and
 * existence and security checks. The interface does not extend java.rmi.Remote, and only some of
 * its methods declare RemoteException.
 */
package com.sap.security.core.server.securestorage.remote;

import com.sap.security.core.server.securestorage.SecureStorageObject;
import com.sap.security.core.server.securestorage.exception.KeyGenerationException;
import com.sap.security.core.server.securestorage.exception.ObjectDecryptionException;
import com.sap.security.core.server.securestorage.exception.ObjectDeletionException;
import com.sap.security.core.server.securestorage.exception.ObjectEncryptionException;
import com.sap.security.core.server.securestorage.exception.ObjectModificationException;
import com.sap.security.core.server.securestorage.exception.ObjectRetrievalException;
import com.sap.security.core.server.securestorage.exception.ObjectStorageException;
import com.sap.security.core.server.securestorage.exception.SecureStorageException;
import com.sap.security.core.server.securestorage.exception.StorageLocationOpenException;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * Client-side operations of the secure storage that can be called remotely.
 */
public interface RemoteSecureStorageClientContextInterface {

    /**
     * Takes any Serializable and returns a SecureStorageObject, the type that decrypt accepts to
     * yield an Object again.
     */
    public SecureStorageObject encrypt(Serializable aSerializableObject) throws ObjectRetrievalException, ObjectEncryptionException, RemoteException;

    /**
     * Like base64Decoding, generateNewKey, exist and isSecure, this method does not declare
     * RemoteException; the other methods in this interface do.
     */
    public byte[] base64Encoding(Serializable aSerializableObject) throws ObjectEncryptionException;

    public Object decrypt(SecureStorageObject aSecureStorageObject) throws ObjectDecryptionException, RemoteException;

    public void storeObject(Serializable anObject, String anObjectID) throws ObjectStorageException, RemoteException;

    public byte[] base64Decoding(byte[] aByteArray) throws ObjectDecryptionException;

    public void generateNewKey() throws KeyGenerationException;

    public void deleteObject(String anObjectID) throws ObjectDeletionException, RemoteException;

    public Object retrieveObject(String anObjectID) throws ObjectRetrievalException, RemoteException;

    public byte[] retrieveBytes(String anObjectID) throws ObjectRetrievalException, RemoteException;

    /**
     * Returns a String array and takes no parameters, unlike the administrator interface's
     * getObjectIDs, which returns a Vector for a given store location and client ID.
     */
    public String[] getObjectIDs() throws StorageLocationOpenException, ObjectRetrievalException, RemoteException;

    public boolean exist(String anObjectID) throws SecureStorageException;

    /**
     * Takes only an object ID, whereas the administrator interface's isSecure also needs a store
     * location and client ID.
     */
    public boolean isSecure(String anObjectID) throws ObjectModificationException;

}
