package com.sap.security.core.server.securestorage.remote;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.lib.security.Base64;
import com.sap.engine.lib.security.domain.ProtectedProtectionDomain;
import com.sap.security.core.server.securestorage.CustomObjectInputStream;
import com.sap.security.core.server.securestorage.SecureStorageObject;
import com.sap.security.core.server.securestorage.exception.CreateConfigurationsException;
import com.sap.security.core.server.securestorage.exception.KeyGenerationException;
import com.sap.security.core.server.securestorage.exception.KeyStoreAccessException;
import com.sap.security.core.server.securestorage.exception.NoKeyForClientException;
import com.sap.security.core.server.securestorage.exception.ObjectDecryptionException;
import com.sap.security.core.server.securestorage.exception.ObjectDeletionException;
import com.sap.security.core.server.securestorage.exception.ObjectEncryptionException;
import com.sap.security.core.server.securestorage.exception.ObjectModificationException;
import com.sap.security.core.server.securestorage.exception.ObjectRetrievalException;
import com.sap.security.core.server.securestorage.exception.ObjectStorageException;
import com.sap.security.core.server.securestorage.exception.SecureStorageException;
import com.sap.security.core.server.securestorage.exception.StorageLocationOpenException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.ProtectionDomain;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * This class defines the implementation of the
 * RemoteSecureStorageClientContextInterface interface. The methods defined by
 * the interface are implemented here.
 */

public class RemoteSecureStorageClientContextImpl extends RemoteSecureStorageSuperContextImpl 
implements RemoteSecureStorageClientContextInterface, Runnable{

	private String _oldClientID = null;
	private String _clientID = null;
	private String _permissionName = null;
	private int _clientType;
	// a context given no object to notify (of a client named by type and id) runs on its own
	private Object _mySyncObject = new Object();

	final static Location LOCATION = Location.getLocation(com.sap.security.core.server.securestorage.remote.RemoteSecureStorageClientContextImpl.class);

	
	/**
	 * Builds a client context for the calling module. The client identifier
	 * and client type are derived from the name of the caller's protection
	 * domain.
	 * @param secureStorageConfigurationHandler
	 *            Configuration handler of an administrator or client context
	 *            remote access to the secure storage configurations.
	 * @param mySyncObject
	 *            Object used to synchronize with and notify waiting threads
	 *            when {@link #run()} has finished.
	 * @param serviceContext Instance of service context.
	 * @throws RemoteException
	 */
	public RemoteSecureStorageClientContextImpl(
		ConfigurationHandler secureStorageConfigurationHandler,
		 Object mySyncObject, ApplicationServiceContext serviceContext)
		throws RemoteException {
		final String method =
			"RemoteSecureStorageClientContextImpl(ConfigurationHandler secureStorageConfigurationHandler, Object mySyncObject, ApplicationServiceContext serviceContext)";
		_mySyncObject = mySyncObject;

		// get name of the caller
		setProtectedProtectionDomainStack();
		ProtectionDomain[] myProtectionDomain = getProtectedProtectionDomainStack();
		
		_clientID = ((ProtectedProtectionDomain)myProtectionDomain[1]).getName();
		_permissionName = _clientID;

		// check of the caller is a service or an application
		if (_clientID.startsWith("service")) {
			_clientType = 1;
		} else {
			_clientType = 2;
		}

		// get last name from the calling module
		_clientID = _clientID.replace('/', '~');
		_clientID = _clientID.replace('.', '~');
		_clientID = _clientID.replace('_','~');
		_oldClientID =  _clientID;
		// cut off container specific suffixes; indexOf returns -1 if absent, which is ignored
		try{
			_clientID = _clientID.substring(0, _clientID.indexOf("~servlet~jsp"));
		} catch (IndexOutOfBoundsException e) {
			
		}
		try{
			_clientID = _clientID.substring(0, _clientID.indexOf("~webservices~container"));
		} catch (IndexOutOfBoundsException e) {
			
		}
		try{
			_clientID = _clientID.substring(0, _clientID.indexOf("~EJBContainer"));
		} catch (IndexOutOfBoundsException e) {
			
		}
		_secureStorageConfigurationHandler = secureStorageConfigurationHandler;
		_secureStorageConfigurationHandler = secureStorageConfigurationHandler;
		_serviceContext = serviceContext;
		
		try {
			
			setKeystoreReference();

			if (_J2EEEngineKeystore == null) {
				getKeystore();
			}
		} catch (KeyStoreAccessException e) {
			LOCATION.traceThrowableT(Severity.DEBUG, method
					, "Could not load key storage. That occure incorrect behaviour in later opperations. The exception was: ", e);
		}					

	}

	
	/**
	 * Builds a client context for the calling module. The client identifier
	 * and client type are derived from the name of the caller's protection
	 * domain; the given extension is appended to the client identifier.
	 * @param clientExt
	 *            Extension appended to the client identifier.
	 * @param secureStorageConfigurationHandler
	 *            Configuration handler of an administrator or client context
	 *            remote access to the secure storage configurations.
	 * @param mySyncObject
	 *            Object used to synchronize with and notify waiting threads
	 *            when {@link #run()} has finished.
	 * @param serviceContext Instance of service context.
	 * @throws RemoteException
	 */
	public RemoteSecureStorageClientContextImpl(
		String clientExt,
		ConfigurationHandler secureStorageConfigurationHandler,
		 Object mySyncObject, ApplicationServiceContext serviceContext)
		throws RemoteException {
		final String method =
			"RemoteSecureStorageClientContextImpl(String clientExt, ConfigurationHandler secureStorageConfigurationHandler, Object mySyncObject, ApplicationServiceContext serviceContext)";

		_mySyncObject = mySyncObject;

		// get name of the caller
		setProtectedProtectionDomainStack();
		ProtectionDomain[] myProtectionDomain = getProtectedProtectionDomainStack();
		_clientID = ((ProtectedProtectionDomain)myProtectionDomain[1]).getName();
		_permissionName = _clientID;

		// check of the caller is a service or an application
		if (_clientID.startsWith("service")) {
			_clientType = 1;
		} else {
			_clientType = 2;
		}

		// get last name from the calling module
		_clientID = _clientID.replace('/', '~');
		_clientID = _clientID.replace('.', '~');
		_clientID = _clientID.replace('_','~');

		_oldClientID =  new StringBuffer().append(_clientID).append(clientExt).toString();
		// cut off container specific suffixes; indexOf returns -1 if absent, which is ignored
		try{
			_clientID = _clientID.substring(0, _clientID.indexOf("~servlet~jsp"));
		} catch (IndexOutOfBoundsException e) {
			
		}
		try{
			_clientID = _clientID.substring(0, _clientID.indexOf("~webservices~container"));
		} catch (IndexOutOfBoundsException e) {
			
		}
		try{
			_clientID = _clientID.substring(0, _clientID.indexOf("~EJBContainer"));
		} catch (IndexOutOfBoundsException e) {
			
		}

		_clientID = new StringBuffer().append(_clientID).append(clientExt).toString();
		_secureStorageConfigurationHandler = secureStorageConfigurationHandler;
		_secureStorageConfigurationHandler = secureStorageConfigurationHandler;
		_serviceContext = serviceContext;
		
		try {
			
			setKeystoreReference();

			if (_J2EEEngineKeystore == null) {
				getKeystore();
			}
		} catch (KeyStoreAccessException e) {
			LOCATION.traceThrowableT(Severity.DEBUG, method
					, "Could not load key storage. That occure incorrect behaviour in later opperations. The exception was: ", e);
		}		
	}

	
	/**
	 * Builds a client context for the given client.
	 * @param clientID
	 *            Client-identifier to retrieve users storage-location.
	 * @param clientType
	 *            Constant extension of client (Service, Application) to
	 *            retrieve users storage-location.
	 * @param secureStorageConfigurationHandler
	 *            Configuration handler of an administrator or client context
	 *            remote access to the secure storage configurations.
	 * @param serviceContext Instance of service context.
	 * @throws RemoteException
	 */
	public RemoteSecureStorageClientContextImpl(
		String clientID,
		int clientType,
		ConfigurationHandler secureStorageConfigurationHandler,
		ApplicationServiceContext serviceContext
		)
		throws RemoteException {
		final String method =
			"RemoteSecureStorageClientContextImpl(String clientID, int clientType, ConfigurationHandler secureStorageConfigurationHandler, ApplicationServiceContext serviceContext)";
			_oldClientID = " ";
			_clientID = clientID;
		_clientType = clientType;
		_secureStorageConfigurationHandler = secureStorageConfigurationHandler;
		_secureStorageConfigurationHandler = secureStorageConfigurationHandler;
		_serviceContext = serviceContext;
		
		try {
			
			setKeystoreReference();

			if (_J2EEEngineKeystore == null) {
				getKeystore();
			}
		} catch (KeyStoreAccessException e) {
			LOCATION.traceThrowableT(Severity.DEBUG, method
					, "Could not load key storage. That occure incorrect behaviour in later opperations. The exception was: ", e);
		}				
	}

	
	/**
	 * @param clientID
	 * @param accessMode Access mode to get the configuration handler.
	 * @param check
	 * @return returns the client location in the secure storage configuration
	 * @throws ObjectRetrievalException
	 * @throws StorageLocationOpenException
	 * @throws ConfigurationLockedException
	 */
	private Configuration getClientsStorageLocation(
		String clientID,
		int accessMode,
		boolean check)
		throws
			ObjectRetrievalException,
			StorageLocationOpenException,
			ConfigurationLockedException {
				
		try {
			Configuration clientsStorageLocation = null;

			_secureStorageConfigurationHandler.closeAllConfigurations();
			String secondLevelSubConfName = null;
			if (_clientType == 1) {
				secondLevelSubConfName = "services";

			} else if (_clientType == 2) {
				secondLevelSubConfName = "webapps";

			}
			try {
				clientsStorageLocation =
					_secureStorageConfigurationHandler
						.openConfiguration("securestorage", accessMode)
						.getSubConfiguration(secondLevelSubConfName)
						.getSubConfiguration(clientID);
			} catch (ConfigurationException e) {
				if (accessMode != ConfigurationHandler.WRITE_ACCESS) {
					throw new ObjectRetrievalException(e, "Could not find clientID");
				} else {
					// create the client's storage-location when opened for writing
					_secureStorageConfigurationHandler.closeAllConfigurations();
					clientsStorageLocation =
						_secureStorageConfigurationHandler
							.openConfiguration("securestorage", accessMode)
							.getSubConfiguration(secondLevelSubConfName);
					clientsStorageLocation =
						createConfiguration(clientID, clientsStorageLocation);

				}

			}
			return clientsStorageLocation;
		} catch (InconsistentReadException e) {
			throw new StorageLocationOpenException(e);
		} catch (ConfigurationException e) {
			throw new StorageLocationOpenException(e);
		} catch (CreateConfigurationsException e) {
			throw new StorageLocationOpenException(e);
		}

	}
	
	
	/**
	 * 
	* This method uses the symmetric encryption algorithm TripleDES to
					* encrypt the passed object. If the algorithm is not available or no key
					* can be generated it returns a base64 encoded object.
	 * 
	 * @param objectToEncrypt 
	 * 			Object to encrypt. 
	 * @return 
	 * 			SecureStorageObject with key-identifier and as encrypted object. 
	 * @throws  ObjectEncryptionException Thrown when encryption fails.
	 */
	public synchronized SecureStorageObject encrypt(Serializable objectToEncrypt)throws ObjectEncryptionException {
	
		String latestKeyID	= null;
		byte [] encryptedObject;
		SecretKey encryptionKey	= null;
		// get the client key for encryption
		try{
			try {
				latestKeyID = getLatestKeyID(_clientType, _clientID);
			} catch (NoKeyForClientException e) {
				//generate new key if no key exists for current client
				latestKeyID	= generateSecretKey(_clientType, _clientID);
			}
			// get secretKey from key storage
		encryptionKey = (SecretKey)getKey(latestKeyID);
			Cipher encryptionCipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			encryptionCipher.init(Cipher.ENCRYPT_MODE, encryptionKey);

			//
			// Serialize the object and encrypt it
			//
			ByteArrayOutputStream baos =	new ByteArrayOutputStream();
			ObjectOutputStream oos =		new ObjectOutputStream(baos);
			oos.writeObject(objectToEncrypt);
			oos.flush();
			oos.close();
			baos.close();					
			encryptedObject	=	encryptionCipher.doFinal(baos.toByteArray());
		} catch (KeyStoreAccessException e) {
			throw new ObjectEncryptionException(e, "Warning could not store Object in a secure behaviour because encryption algorithm is missing.");

		} catch (NoSuchAlgorithmException e) {
			
			latestKeyID		=	"Base64";
			encryptedObject	=	base64Encoding(objectToEncrypt);

		} catch (KeyGenerationException e) {
			
			latestKeyID		=	"Base64";
			encryptedObject	=	base64Encoding(objectToEncrypt);

		} catch (InvalidKeyException e) {
			throw new ObjectEncryptionException(e, "could not encrypt object");

		} catch (KeyStoreException e) {
			throw new ObjectEncryptionException(e, "could not encrypt object");

		} catch (NoSuchPaddingException e) {
			throw new ObjectEncryptionException(e, "could not encrypt object");

		} catch (IllegalBlockSizeException e) {
			throw new ObjectEncryptionException(e, "could not encrypt object");

		} catch (IOException e) {
			throw new ObjectEncryptionException(e, "could not encrypt object");

		} catch (BadPaddingException e) {
			throw new ObjectEncryptionException(e, "could not encrypt object");

		}
		//return object
		return new SecureStorageObject(1, latestKeyID, encryptedObject);


	}

	/**
	 * 
	 * Base-64 encoding is used to encode the object. This encoding is only used
	 * when there is no algorithm known to encrypt object.
	 * @param objectToEncode Object to encode.
	 * @return Byte array of base-64 encoded object.
	 * @throws ObjectEncryptionException
	 *  
	 */
	public synchronized byte [] base64Encoding(Serializable objectToEncode) throws ObjectEncryptionException{
	byte [] base64EncodedObject	=	null;
	try {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(objectToEncode);
		oos.flush();
		oos.close();
		baos.close();
		base64EncodedObject	=	Base64.encode(baos.toByteArray());
	} catch (IOException e) {
		throw new ObjectEncryptionException(e, "could not encrypt object");
	} catch (Exception e) {
		throw new ObjectEncryptionException(e, "could not encrypt object");
	}
return base64EncodedObject;


}
	
	/**
	 * Re-encryption of secure storage objects whose key identifier differs from
	 * the latest key identifier of the client.<p>
	 * re-encrypted objects uses latest latestKeyID.
	 * @param objectsToReEncrypt	Array of SecureStorageObjects to re-encrypt.
	 */
	public synchronized SecureStorageObject[] reEncrypt(SecureStorageObject[] objectsToReEncrypt)throws ObjectEncryptionException {
		try {
			SecureStorageObject [] reEncryptedObjects	=	null;
			reEncryptedObjects	=	new SecureStorageObject[objectsToReEncrypt.length];

			
		for(int i=0; i<objectsToReEncrypt.length; i++){

			if(!objectsToReEncrypt[i].getSecretKeyID().equals(getLatestKeyID(_clientType, _clientID))){

				SecureStorageObject reEncryptedObject	= encrypt((Serializable)decrypt(objectsToReEncrypt[i]));
			
				reEncryptedObjects[i] =	reEncryptedObject;

			}
		}
		return reEncryptedObjects;
	} catch (KeyStoreAccessException e) {
		throw new ObjectEncryptionException(e, "Could not re-encrypt objects");

	} catch (NoKeyForClientException e) {
		throw new ObjectEncryptionException(e, "Could not re-encrypt objects");
		
	} catch (ObjectEncryptionException e) {
		throw new ObjectEncryptionException(e, "Could not re-encrypt objects");

	} catch (ObjectDecryptionException e) {
		throw new ObjectEncryptionException(e, "Could not re-encrypt objects");

	}

}
	
	/**
	 * Decryption of objects<p>
	* Base64 encoded objects have 'Base64' as key identifier.
	* Other objects are decrypted with the key of their key identifier.
	* @param objectToDecrypt	Object to decrypt.
	* @return Decrypted Object contentual of objectToDecrypt	
	* @throws ObjectDecryptionException Thrown if decryption fails.
							 */
	public synchronized Object decrypt(SecureStorageObject objectToDecrypt)	throws ObjectDecryptionException {
		try {
			byte [] encryptedData = objectToDecrypt.getEncryptedData();
			String encryptionSecretKeyID =	objectToDecrypt.getSecretKeyID();
			byte [] decryptedByteArray;
		
			// decoding data with base64 if no algorithm was known to encrypt it
			if (encryptionSecretKeyID.equals("Base64"))
			{
				decryptedByteArray = base64Decoding(encryptedData);
			}
			else
			{
				// get secretKey from key storage
				SecretKey encryptionSecretKey =	(SecretKey) getKey(encryptionSecretKeyID);
				Cipher encryptionCipher	= Cipher.getInstance("DESede/ECB/PKCS5Padding");
				encryptionCipher.init(Cipher.DECRYPT_MODE, encryptionSecretKey);
				decryptedByteArray = encryptionCipher.doFinal(encryptedData);
			}
			//
			// Extract the Serialized object and deserialize it
			//
			ByteArrayInputStream bais = new ByteArrayInputStream(decryptedByteArray);
			ObjectInputStream ois = new CustomObjectInputStream(bais, Thread.currentThread().getContextClassLoader());
			Object decryptedObject = ois.readObject();
			bais.close();
			ois.close();
			//return object
			return decryptedObject;
	
		} catch (InvalidKeyException e3) {
			throw new ObjectDecryptionException(e3, "Could not decrypt the object");

		} catch (KeyStoreException e4) {
			throw new ObjectDecryptionException(e4, "Extraordinary exception occurred. Trying to load the keystore failed");

		} catch (NoSuchAlgorithmException e5) {
			throw new ObjectDecryptionException(e5, "Extraordinary exception occurred. Perhaps key was saved manually with another algorithm or SAP Java Crypto Lib is no longer available on this server");

		} catch (ClassNotFoundException e6) {
			throw new ObjectDecryptionException(e6, "Could not decrypt the object");

		} catch (IOException e7) {
			throw new ObjectDecryptionException(e7, "Could not decrypt the object");

		} catch (NoSuchPaddingException e) {
			throw new ObjectDecryptionException(e, "Could not decrypt the object");

		} catch (IllegalBlockSizeException e) {
			throw new ObjectDecryptionException(e, "Could not decrypt the object");

		} catch (BadPaddingException e) {
			throw new ObjectDecryptionException(e, "Could not decrypt the object");

		}
	
	
	}
	
	/**
	 * Wrapper to decrypt objects and return it as byte-array
	 * @return byte array of decrypted SecureStorageObject 
	 */
	public synchronized byte [] decryptReturnBytes(SecureStorageObject objectToDecrypt)throws ObjectDecryptionException {
		try {
			String	encryptionSecretKeyID	=	objectToDecrypt.getSecretKeyID();
			byte [] encryptedData			=	objectToDecrypt.getEncryptedData();
			byte [] decryptedByte;
		
		
			if (encryptionSecretKeyID.equals("Base64"))
			{
				decryptedByte = base64Decoding(encryptedData);
			}
			else
			{
				// get secretKey from key storage
				SecretKey encryptionSecretKey =	(SecretKey) getKey(encryptionSecretKeyID);
				Cipher encryptionCipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
				encryptionCipher.init(Cipher.DECRYPT_MODE, encryptionSecretKey);
				decryptedByte	=	encryptionCipher.doFinal(encryptedData);
			}

			return decryptedByte;
	
		} catch (InvalidKeyException e3) {
			throw new ObjectDecryptionException(e3, "Could not decrypt the object");

		} catch (KeyStoreException e4) {
			throw new ObjectDecryptionException(e4, "Extraordinary exception occurred. Trying to load the keystore failed");

		} catch (NoSuchAlgorithmException e5) {
			throw new ObjectDecryptionException(e5, "Extraordinary exception occurred. Perhaps key was saved manually with another algorithm");

		} catch (NoSuchPaddingException e) {
			throw new ObjectDecryptionException(e, "Could not decrypt the object");

		} catch (IllegalBlockSizeException e) {
			throw new ObjectDecryptionException(e, "Could not decrypt the object");

		} catch (BadPaddingException e) {
			throw new ObjectDecryptionException(e, "Could not decrypt the object");

		}
	
	
	}
	
	/**
	 * Base-64 decoding is used to decrypt objects.<p>
	 * 
	 * @param objectToDecod Object to decode.
	 * @return Byte array of base-64 decoded object.
	 * @throws ObjectDecryptionException
	 */
public synchronized byte [] base64Decoding(byte [] objectToDecod)	throws ObjectDecryptionException {

	byte [] decodedObject	=	null;

	try{
	decodedObject	=	Base64.decode(objectToDecod);
	} catch (Exception e){
		throw new ObjectDecryptionException(e, "Could not decrypt the object");
	}
	return decodedObject;
}
	
	/**
	 * Commits the pending changes of the secure storage configurations and
	 * closes all configurations afterwards.
	 * @throws ObjectModificationException Thrown if the commit fails.
	 */
	public void commit() throws ObjectModificationException {
		final String method = "commit()";
		try {
			_secureStorageConfigurationHandler.commit();
		} catch (ConfigurationException e) {
			LOCATION.traceThrowableT(Severity.DEBUG, method
				, "An exception occurred when commit. Changes will not be persisted. client {0} {1} was calling.", new Object [] {new Integer(_clientType), _clientID}, e);
			throw new ObjectModificationException(e);
		} finally {
			try {
				_secureStorageConfigurationHandler.closeAllConfigurations();
			} catch (ConfigurationException e) {
				LOCATION.traceThrowableT(Severity.INFO, method
					, "An exception occurred when close configurations. It could occur incorrect behaviour in later opperations. The exception was: ", e);
			}
		}
	}

	/**
	 *  Temporarly store object in database for the client. 
	 *  The object will not persisted until it is committed. <p>
	  *If an object with the same objectID is already stored in clients 
	 * storage-location it will be overwritten.
	 * @param object Object to store.
	 * @param objectID Object-identifier for object.
	 * @throws ObjectStorageException	
	 */
	public synchronized void storeObjectWithoutCommit(Serializable object, String objectID)
	throws
		ObjectStorageException {
		final		String	method = "storeObjectWithoutCommit(Serializable object, String objectID)";
			ByteArrayOutputStream		baos								=	null;
			ObjectOutputStream			oos									=	null;
			ByteArrayInputStream		myByteArrayInputStream				=	null;
			boolean success													=	false;

			try {
				// use the class loader of this class while encrypting and storing
				ClassLoader applicationLoader = Thread.currentThread().getContextClassLoader();
				Thread.currentThread().setContextClassLoader(com.sap.security.core.server.securestorage.remote.RemoteSecureStorageClientContextImpl.class.getClassLoader());
				SecureStorageObject encryptedObject		=	encrypt(object);
				Configuration clientsStorageLocation	=	getClientsStorageLocation(_clientID, ConfigurationHandler.WRITE_ACCESS, true);
				baos									=	new ByteArrayOutputStream();
				oos										=	new ObjectOutputStream(baos);
				oos.writeObject(encryptedObject);
				oos.flush();
				byte [] encryptedObjectInBytes			=	baos.toByteArray();
				myByteArrayInputStream					=	new ByteArrayInputStream(encryptedObjectInBytes);
				
				clientsStorageLocation.addFileAsStream(objectID, myByteArrayInputStream);	
				
				oos.close();
				baos.close();
				myByteArrayInputStream.close();
				Thread.currentThread().setContextClassLoader(applicationLoader);
			} catch (ObjectEncryptionException e1) {
				LOCATION.traceThrowableT(Severity.INFO, method
					, "Object could not stored because an exception occurred. client {0} {1} was calling for object {2}",new Object [] {new Integer(_clientType), _clientID, objectID}, e1);
				throw new ObjectStorageException(e1, new StringBuffer().append("Could not store object ").append(objectID).toString());

			} catch (StorageLocationOpenException e) {
				LOCATION.traceThrowableT(Severity.INFO, method
						, "Object could not stored because an exception occurred. client {0} {1} was calling for object {2}",new Object [] {new Integer(_clientType), _clientID, objectID}, e);
				throw new ObjectStorageException(e, new StringBuffer().append("Could not store object ").append(objectID).toString());

			} catch (NoWriteAccessException e) {
				LOCATION.traceThrowableT(Severity.INFO, method
						, "Object could not stored because an exception occurred. client {0} {1} was calling for object {2}",new Object [] {new Integer(_clientType), _clientID, objectID}, e);
				throw new ObjectStorageException(e, new StringBuffer().append("Could not store object ").append(objectID).toString());

			} catch (InvalidValueException e) {
				LOCATION.traceThrowableT(Severity.INFO, method
						, "Object could not stored because an exception occurred. client {0} {1} was calling for object {2}",new Object [] {new Integer(_clientType), _clientID, objectID}, e);
				throw new ObjectStorageException(e, new StringBuffer().append("Could not store object ").append(objectID).toString());

			} catch (ConfigurationException e) {				
				LOCATION.traceThrowableT(Severity.INFO, method
						, "Object could not stored because an exception occurred. client {0} {1} was calling for object {2}",new Object [] {new Integer(_clientType), _clientID, objectID}, e);
				throw new ObjectStorageException(e, new StringBuffer().append("Could not store object ").append(objectID).toString());

			} catch (ObjectRetrievalException e) {
				LOCATION.traceThrowableT(Severity.INFO, method
						, "Object could not stored because an exception occurred. client {0} {1} was calling for object {2}",new Object [] {new Integer(_clientType), _clientID, objectID}, e);
				throw new ObjectStorageException(e, new StringBuffer().append("Could not store object ").append(objectID).toString());

			} catch (IOException e) {				
				LOCATION.traceThrowableT(Severity.INFO, method
						, "Object could not stored because an exception occurred. client {0} {1} was calling for object {2}",new Object [] {new Integer(_clientType), _clientID, objectID}, e);
				throw new ObjectStorageException(e, new StringBuffer().append("Could not store object ").append(objectID).toString());

			}

		

	}

	
	
	/**
	 * This method stores an object in the client's storage-location.<P>
	  * If an object with the same objectID is already stored in clients 
	 * storage-location it will be overwritten. <p>
	 * This storeObject method commits immediately. If the same object needs to be stored with a wide 
	 * range of commits use storeObjectWithoutCommit method followed by the commit method.
	 * @param object Object to store.
	 * @param objectID Object-identifier for object.
	 * @throws ObjectStorageException	
	 */
	public synchronized void storeObject(Serializable object, String objectID)	throws ObjectStorageException {
		
		final		String	method = "storeObject(Serializable object, String objectID)";
		
			try {
				storeObjectWithoutCommit(object, objectID);
				commit();

				// if old and new ID differ delete object with old ID
				if(_clientID.equals(_oldClientID));
				else
				{
				try{
					RemoteSecureStorageAdministratorContextImpl adminContext = new RemoteSecureStorageAdministratorContextImpl(_secureStorageConfigurationHandler,_serviceContext);
						adminContext.deleteObject(_clientType, _oldClientID, objectID);
				} catch (ObjectDeletionException e1){
				
				} catch (RemoteException e2){
					LOCATION.traceThrowableT(Severity.DEBUG, method
							, "An exception occurred. Incorrect behaviour can occur in later opperations. The exception was: ", (Throwable)e2);								
				}
				}
		
			} catch (ObjectModificationException e1) {
				throw new ObjectStorageException(e1);
			} finally {
				try {
					_secureStorageConfigurationHandler.closeAllConfigurations();
				} catch (ConfigurationException e3) {
					LOCATION.traceThrowableT(Severity.INFO, method
							, "An exception occurred when close configurations. Incorrect behaviour can occur in later opperations. The exception was: ", e3);								
					}
			


	}
	}
	
	/**
	 * This method generates a new secret key for the calling client. Always when calling this method a new secret key
	 * is generated.
	 * @throws KeyGenerationException Thrown when there was an error generating a key.
	 */
	public synchronized void generateNewKey()throws KeyGenerationException{
		try {
			String latestKeyID	=	null;
			
			try{
				
				latestKeyID = super.getLatestKeyID(_clientType, _clientID);

				//
				// Store the number of keys for this client
				//
				super.setNumberOfKeys(latestKeyID);

				latestKeyID = super.generateSecretKey(_clientType, _clientID);
				
			}catch(Exception e){
				 latestKeyID = super.generateSecretKey(_clientType, _clientID);
						}
						
		
				
							
		} catch (Exception e1) {
			
			throw new KeyGenerationException(e1, new StringBuffer().append("Error, could not generate new key for client ").append(_clientID).toString());

		}
	}
		

	/** 
 * Deletes the object stored under the old and under the new client id.
 * Fails only if deleting it under both ids fails.
 */
public synchronized void deleteObject(String objectID) throws ObjectDeletionException {
	final		String	method = "deleteObject(String objectID)";
		boolean newID;
		boolean oldID;
		
		try{
		
		RemoteSecureStorageAdministratorContextImpl adminContext =new RemoteSecureStorageAdministratorContextImpl(_secureStorageConfigurationHandler, _serviceContext);

			adminContext.deleteObject(_clientType, _oldClientID, objectID);		
			oldID=false;
			_secureStorageConfigurationHandler.closeAllConfigurations();
		} catch (Exception e1){
			oldID=true;
			try {
				_secureStorageConfigurationHandler.closeAllConfigurations();
			} catch (ConfigurationException e3) {
				LOCATION.traceThrowableT(Severity.INFO, method
					, "An exception occurred when close configurations. Incorrect behaviour can occur in later opperations. The exception was: ", new Object [] {new Integer(_clientType), _clientID, objectID}, e3);								
			}
		}
		try {
			RemoteSecureStorageAdministratorContextImpl adminContext =
				new RemoteSecureStorageAdministratorContextImpl(_secureStorageConfigurationHandler, _serviceContext);
					adminContext.deleteObject(_clientType, _clientID, objectID);					
					newID=false;
					_secureStorageConfigurationHandler.closeAllConfigurations();
		} catch (Exception e1){
			newID=true;

			try {
				_secureStorageConfigurationHandler.closeAllConfigurations();
			} catch (ConfigurationException e3) {
				LOCATION.traceThrowableT(Severity.INFO, method
					, "An exception occurred when close configurations. Incorrect behaviour can occur in later opperations. The exception was: ", new Object [] {new Integer(_clientType), _clientID, objectID}, e3);								
			}
		}
		if(oldID && newID)throw new ObjectDeletionException(new StringBuffer().append("Could not delete object ").append(objectID).toString());



	}
	
	
	/**
	 * Retrieves and decrypts an object of the client. Objects not encrypted with
	 * the latest key of the client are stored again with the latest key.
	 * @param objectID Object-identifier for object.
	 * @return the decrypted object
	 * @throws ObjectRetrievalException
	 */
	public synchronized Object retrieveObject(String objectID)	throws ObjectRetrievalException {
	final		String	method = "retrieveObject(String objectID)";
			SecureStorageObject				encryptedObject					=	null;
			ObjectInputStream				myObjectInputStream				=	null;
			InputStream						myInputStream					=	null;
			
			try {
				// use the class loader of this class while reading the stored object
				ClassLoader applicationLoader = Thread.currentThread().getContextClassLoader();
				Thread.currentThread().setContextClassLoader(com.sap.security.core.server.securestorage.remote.RemoteSecureStorageClientContextImpl.class.getClassLoader()); 
				Configuration clientsStorageLocation;
				try {
					clientsStorageLocation = getClientsStorageLocation(_oldClientID, ConfigurationHandler.READ_ACCESS, true);
			} catch (ObjectRetrievalException e3) {
					clientsStorageLocation = getClientsStorageLocation(_clientID, ConfigurationHandler.READ_ACCESS, true);
			}

				
				if(clientsStorageLocation.existsConfigEntry(objectID)){
					encryptedObject	=	(SecureStorageObject)clientsStorageLocation.getConfigEntry(objectID);	
				}else{
					//get object a ByteArrayInputStream
					try {
				myInputStream = clientsStorageLocation.getFile(objectID);
					} catch (NameNotFoundException e) {
						clientsStorageLocation = getClientsStorageLocation(_clientID, ConfigurationHandler.READ_ACCESS, true);
						myInputStream = clientsStorageLocation.getFile(objectID);
					}										
					myObjectInputStream	= new CustomObjectInputStream(myInputStream, Thread.currentThread().getContextClassLoader());
					//get de-serialized object
					encryptedObject = (SecureStorageObject)myObjectInputStream.readObject();
					myObjectInputStream.close();
					myInputStream.close();
				}
			
				// check if object was secured
				if(encryptedObject.getSecretKeyID().equals("Base64")){
							try {
											getLatestKeyID(_clientType, _clientID);
									} catch (NoKeyForClientException e) {
											try {
											generateSecretKey(_clientType, _clientID);
												} catch (KeyGenerationException e1) {
								}
						}
				}
				
				// re-encrypt the SecureStorageObject if key_ID is not equal to latest key_ID
				try{
				if(!encryptedObject.getSecretKeyID().equals(getLatestKeyID(_clientType, _clientID))){
					
					try{
						
						Thread.currentThread().setContextClassLoader(applicationLoader);
				Object decryptedObject = decrypt(encryptedObject);
						deleteObject(objectID);
					storeObject((Serializable)decryptedObject, objectID);
								// write file to store
								_secureStorageConfigurationHandler.commit();												
			
					}catch(Exception e2){
								
						}

							 }
						}catch(NoKeyForClientException e){
					
				}
				Thread.currentThread().setContextClassLoader(applicationLoader);
				return decrypt(encryptedObject);
			} catch (KeyStoreAccessException e1) {
				LOCATION
					.traceThrowableT(
						Severity.INFO, method
					,
						"Could not retrieve object " 
							+ objectID
							+ ". The exception was: ", new Object [] {new Integer(_clientType), _clientID, objectID},
						  e1);
				throw new ObjectRetrievalException(e1, new StringBuffer().append("could not retrieve object ").append(objectID).toString());
			} catch (StorageLocationOpenException e) {
				LOCATION
					.traceThrowableT(
							Severity.INFO, method
						,
							new StringBuffer().append("Could not retrieve object ").append( objectID).append(". The exception was: ").toString(), new Object [] {new Integer(_clientType), _clientID, objectID},
							  e);
					throw new ObjectRetrievalException(e, new StringBuffer().append("could not retrieve object ").append(objectID).toString());
			} catch (InconsistentReadException e) {
				LOCATION
				.traceThrowableT(
						Severity.INFO, method
					,
						new StringBuffer().append("Could not retrieve object ").append(objectID).append(
							". The exception was: ").toString(), new Object [] {new Integer(_clientType), _clientID, objectID},
						  e);
				throw new ObjectRetrievalException(e, new StringBuffer().append("could not retrieve object ").append(objectID).toString());
			} catch (ObjectDecryptionException e) {
				LOCATION
				.traceThrowableT(
						Severity.INFO, method
					,
						new StringBuffer().append("Could not retrieve object ").append( objectID).append(". The exception was: ").toString(), new Object [] {new Integer(_clientType), _clientID, objectID},
						  e);
				throw new ObjectRetrievalException(e, new StringBuffer().append("could not retrieve object ").append(objectID).toString());
			} catch (ConfigurationException e) {
				LOCATION
				.traceThrowableT(
						Severity.INFO, method
					,
						new StringBuffer().append("Could not retrieve object ").append(objectID).append(
							". The exception was: ").toString(), new Object [] {new Integer(_clientType), _clientID, objectID},
						  e);
				throw new ObjectRetrievalException(e, new StringBuffer().append("could not retrieve object ").append(objectID).toString());
			} catch (IOException e) {
				LOCATION
				.traceThrowableT(
						Severity.INFO, method
					,
						new StringBuffer().append("Could not retrieve object ").append(objectID).append(
							". The exception was: ").toString(), new Object [] {new Integer(_clientType), _clientID, objectID},
						  e);
				throw new ObjectRetrievalException(e, new StringBuffer().append("could not retrieve object ").append(objectID).toString());
			} catch (ClassNotFoundException e) {

				LOCATION
				.traceThrowableT(
						Severity.INFO, method
					,
						new StringBuffer().append("Could not retrieve object ").append(objectID).append(
							". The exception was: ").toString(), new Object [] {new Integer(_clientType), _clientID, objectID},
						  e);
				throw new ObjectRetrievalException(e, new StringBuffer().append("could not retrieve object ").append(objectID).toString());
			
				
			} finally {
				try {
					_secureStorageConfigurationHandler.closeAllConfigurations();
				} catch (ConfigurationException e2) {
					LOCATION
					.traceThrowableT(
							Severity.INFO, method
						,
							"An exception occurred when close configurations. Incorrect behaviour can occur in later opperations. The exception was: ", new Object [] {new Integer(_clientType), _clientID, objectID},
							  e2);								
				}
			}
									
	}

	/**
	 * This method retrieves an object of the client and returns its
	 * decrypted data as byte array.
	 * @param objectID Object-identifier for object.
	
	 * @throws ObjectRetrievalException */
	
	public synchronized byte []retrieveBytes(String objectID)throws ObjectRetrievalException {


		final String method = "retrieveBytes(String objectID)";
		SecureStorageObject encryptedObject = null;
		ObjectInputStream myObjectInputStream = null;
		InputStream myInputStream = null;

		try {

			Thread.currentThread().setContextClassLoader(com.sap.security.core.server.securestorage.remote.RemoteSecureStorageClientContextImpl.class.getClassLoader()); 
			Configuration clientsStorageLocation;
			try {
				clientsStorageLocation = getClientsStorageLocation(_oldClientID, ConfigurationHandler.READ_ACCESS, true);
			} catch (ObjectRetrievalException e3) {
				clientsStorageLocation = getClientsStorageLocation(_clientID, ConfigurationHandler.READ_ACCESS, true);
			}
				
			
			if (clientsStorageLocation.existsConfigEntry(objectID)) {
				encryptedObject =
					(SecureStorageObject) clientsStorageLocation.getConfigEntry(objectID);
			} else {
				//get object a ByteArrayInputStream
				try {
					myInputStream = clientsStorageLocation.getFile(objectID);
				} catch (NameNotFoundException e) {
						clientsStorageLocation =
							getClientsStorageLocation(_clientID, ConfigurationHandler.READ_ACCESS, true);
					myInputStream = clientsStorageLocation.getFile(objectID);
					}

				myObjectInputStream = new CustomObjectInputStream(myInputStream, Thread.currentThread().getContextClassLoader());
				//get de-serialized object
				encryptedObject = (SecureStorageObject)myObjectInputStream.readObject();
				myObjectInputStream.close();
				myInputStream.close();

			}
			
			if (encryptedObject.getSecretKeyID().equals("Base64")) {
				try {
					getLatestKeyID(_clientType, _clientID);
				} catch (NoKeyForClientException e) {
					try {
						generateSecretKey(_clientType, _clientID);
					} catch (KeyGenerationException e1) {
					}
				}
			}


			try {
				if (!encryptedObject.getSecretKeyID().equals(
					getLatestKeyID(_clientType, _clientID))) {
					try {

						Object decryptedObject =  decrypt(encryptedObject);
						deleteObject(objectID);
						storeObject((Serializable) decryptedObject, objectID);
						// write file to store
						_secureStorageConfigurationHandler.commit();

					} catch (Exception e2) {

					}

				}
			} catch (NoKeyForClientException e) {

			}

			return decryptReturnBytes(encryptedObject);

		} catch (KeyStoreAccessException e1) {
			LOCATION.traceThrowableT(
				Severity.INFO,
				method,
				"Could not retrieve object " + objectID + ". The exception was: ",
				new Object[] { new Integer(_clientType), _clientID, objectID },
				e1);
			throw new ObjectRetrievalException(
				e1,
				new StringBuffer().append("could not retrieve object ").append(objectID).toString());
		} catch (StorageLocationOpenException e) {
			LOCATION.traceThrowableT(
				Severity.INFO,
				method,
				new StringBuffer().append("Could not retrieve object ").append(objectID).append(
					". The exception was: ").toString(),
				new Object[] { new Integer(_clientType), _clientID, objectID },
				e);
			throw new ObjectRetrievalException(
				e,
				new StringBuffer().append("could not retrieve object ").append(objectID).toString());
		} catch (InconsistentReadException e) {
			LOCATION.traceThrowableT(
				Severity.INFO,
				method,
				new StringBuffer().append("Could not retrieve object ").append(objectID).append(
					". The exception was: ").toString(),
				new Object[] { new Integer(_clientType), _clientID, objectID },
				e);
			throw new ObjectRetrievalException(
				e,
				new StringBuffer().append("could not retrieve object ").append(objectID).toString());
		} catch (ObjectDecryptionException e) {
			LOCATION.traceThrowableT(
				Severity.INFO,
				method,
				new StringBuffer().append("Could not retrieve object ").append(objectID).append(
					". The exception was: ").toString(),
				new Object[] { new Integer(_clientType), _clientID, objectID },
				e);
			throw new ObjectRetrievalException(
				e,
				new StringBuffer().append("could not retrieve object ").append(objectID).toString());
		} catch (ConfigurationException e) {
			LOCATION.traceThrowableT(
				Severity.INFO,
				method,
				new StringBuffer().append("Could not retrieve object ").append(objectID).append(
					". The exception was: ").toString(),
				new Object[] { new Integer(_clientType), _clientID, objectID },
				e);
			throw new ObjectRetrievalException(
				e,
				new StringBuffer().append("could not retrieve object ").append(objectID).toString());
		} catch (IOException e) {
			LOCATION.traceThrowableT(
				Severity.INFO,
				method,
				new StringBuffer().append("Could not retrieve object ").append(objectID).append(
					". The exception was: ").toString(),
				new Object[] { new Integer(_clientType), _clientID, objectID },
				e);
			throw new ObjectRetrievalException(
				e,
				new StringBuffer().append("could not retrieve object ").append(objectID).toString());
		} catch (ClassNotFoundException e) {

			LOCATION.traceThrowableT(
				Severity.INFO,
				method,
				new StringBuffer().append("Could not retrieve object ").append(objectID).append(
					". The exception was: ").toString(),
				new Object[] { new Integer(_clientType), _clientID, objectID },
				e);
			throw new ObjectRetrievalException(
				e,
				new StringBuffer().append("could not retrieve object ").append(objectID).toString());

		} finally {
			try {
				_secureStorageConfigurationHandler.closeAllConfigurations();
			} catch (ConfigurationException e2) {
				LOCATION.traceThrowableT(
					Severity.INFO,
					method,
					"An exception occurred when close configurations. Incorrect behaviour can occur in later opperations. The exception was: ",
					new Object[] { new Integer(_clientType), _clientID, objectID },
					e2);
			}
		}
	}

	/** This mehtod searches in the client's storage-location for all entries
					* (=objects's ID) stored to this configuration and returns an array.
					*
					* @return an array containing all objects ID under current subconfig
					* @throws StorageLocationOpenException
					*           if the client's storage-location could not be read.
					* @throws ObjectRetrievalException
					*/
	public synchronized String[] getObjectIDs()throws StorageLocationOpenException, ObjectRetrievalException { 
	final		String	method = "getObjectIDs()";
		try {
			Configuration clientsStorageLocation = getClientsStorageLocation(_clientID, ConfigurationHandler.READ_ACCESS, true);
			String[] configEntries = clientsStorageLocation.getAllConfigEntryNames();
			String[] fileEntries = clientsStorageLocation.getAllFileEntryNames();

			String[] allEntries =
				new String[configEntries.length + fileEntries.length];
			int i = 0;
			for (i = 0; i < configEntries.length; i++) {
				allEntries[i] = configEntries[i];
			}
			for (int x = 0; x < fileEntries.length; x++) {
				allEntries[x + i] = fileEntries[x];

			}

			return allEntries;
		} catch (InconsistentReadException e) {
			throw new StorageLocationOpenException(e, "Error reading objects in client's storage-location");
		} catch (ConfigurationLockedException e) {
			throw new StorageLocationOpenException(e, "Error reading objects in client's storage-location");

		} catch (ConfigurationException e) {
			throw new StorageLocationOpenException(e, "Error reading objects in client's storage-location");

		} finally {
			try {
								_secureStorageConfigurationHandler.closeAllConfigurations();
							} catch (ConfigurationException e2) {
								LOCATION
								.traceThrowableT(
										Severity.INFO, method
									,
										"An exception occurred when close configurations. Incorrect behaviour can occur in later opperations. Client {0} {1} was calling. The exception was: ", new Object [] {new Integer(_clientType), _clientID},
										  e2);								
							}
			}
						}	

	/**
	 * For doing more than one operation on objects or to optimize speed
					* while deleting/storing (updating) objects it is possible to use this
					* method. With this method it is possible to update objects without
					* committing.
					*
					* @param object
					*           object to be stored.
					* @param objectID
					*           ID of the object to be stored.
					*
					* @throws ObjectModificationException
					*           if the object could not be updated.
					*/
	public void updateObjectNoCommit(
				Serializable object,
				String objectID)
				throws ObjectModificationException {
				try {
	
					Configuration clientsStorageLocation	   = 	getClientsStorageLocation(_clientID, ConfigurationHandler.WRITE_ACCESS, true);
					clientsStorageLocation.deleteFile(objectID);
									
					storeObjectWithoutCommit(object, objectID);
	
				} catch (ConfigurationLockedException e) {
					throw new ObjectModificationException(e);
				} catch (NameNotFoundException e) {
					throw new ObjectModificationException(e);
				} catch (NoWriteAccessException e) {
					throw new ObjectModificationException(e);
				} catch (ConfigurationException e) {
					throw new ObjectModificationException(e);
				} catch (ObjectRetrievalException e) {
					throw new ObjectModificationException(e);
				} catch (StorageLocationOpenException e) {
					throw new ObjectModificationException(e);
				} catch (ObjectStorageException e) {
					throw new ObjectModificationException (e);				
				}

				
				
			}
			

	/**
	 * Try to close all the configurations, when the object is destroyed.
	 * Failures while closing are only traced.
	 */
	protected void finalize() throws Throwable {
		final String method = "finalize()";
		try {
			_secureStorageConfigurationHandler.closeAllConfigurations();
		} catch (ConfigurationException e) {
			LOCATION.traceThrowableT(Severity.INFO, method, "An exception occurred when close configurations. Incorrect behaviour can occur in later opperations. Client {0} {1} was calling. The exception was: ", new Object [] {new Integer(_clientType), _clientID}, e);
		}		
		
		super.finalize();
	}

	
	/**
	 * This method checks if an object is already stored to this secure
					* storage. Returns false if the client's storage-location does not exist.
	 * @param objectID  Object-identifier for object.
	 * @throws SecureStorageException 
	 * 
	 */
			public synchronized boolean exist(String objectID)throws SecureStorageException {
			final		String method = "isStored(String objectID)";
				try {
					Configuration clientLocation	=	getClientsStorageLocation(_clientID, ConfigurationHandler.READ_ACCESS, false);
					
								if(clientLocation.existsConfigEntry(objectID)){
									return true;
								}else{
								   return clientLocation.existsFile(objectID);
								}
				   } catch (ConfigurationLockedException e) {
					   throw new SecureStorageException(e, "Could not check object");
				   } catch (ObjectRetrievalException e) {
					   return false;
				   } catch (StorageLocationOpenException e) {
					   throw new SecureStorageException(e, "Could not check object");
				   } catch (InconsistentReadException e) {
					   throw new SecureStorageException(e, "Could not check object");
				   } catch (ConfigurationException e) {
					   throw new SecureStorageException(e, "Could not check object");					   
				   } finally {
					try {
										_secureStorageConfigurationHandler.closeAllConfigurations();
									} catch (ConfigurationException e2) {
										LOCATION
										.traceThrowableT(
												Severity.INFO, method
											,
												"An exception occurred when close configurations. Incorrect behaviour can occur in later opperations. The exception was: ", new Object [] {new Integer(_clientType), _clientID, objectID},
												  e2);								
									}
					}
				}	

	
	/**
	 * This method checks if the object is secured, i.e. if it is encrypted.
					* @param	objectID of object to be checked.
	 * @throws ObjectModificationException*/
	public synchronized boolean isSecure(String objectID)throws ObjectModificationException {
	final		String	method = "isSecure(String objectID)";
			boolean								secure							=	false;
			SecureStorageObject					encryptedObject					= 	null;
			InputStream							myInputStream					=	null;
			ObjectInputStream					myObjectInputStream				=	null;
		
			try {			
											Configuration clientsStorageLocation	=	getClientsStorageLocation(_clientID, ConfigurationHandler.READ_ACCESS, true);
						
											if(clientsStorageLocation.existsConfigEntry(objectID)){
												encryptedObject	=	(SecureStorageObject)clientsStorageLocation.getConfigEntry(objectID);
											}else{
										myInputStream					= 	clientsStorageLocation.getFile(objectID);
										myObjectInputStream				=	new CustomObjectInputStream(myInputStream, Thread.currentThread().getContextClassLoader());
												encryptedObject 				= 	(SecureStorageObject)myObjectInputStream.readObject();
												myInputStream.close();
												myObjectInputStream.close();

											}
							if (!encryptedObject.getSecretKeyID().equals("Base64")){
												secure	=	true;
												}

								} catch (ObjectRetrievalException e) {
										throw new ObjectModificationException(e, "Could not load Object");

								} catch (StorageLocationOpenException e) {
									throw new ObjectModificationException(e, "Could not load Object");		

								} catch (NameNotFoundException e) {
									throw new ObjectModificationException(e, "Could not load Object");		

								} catch (InconsistentReadException e) {
									throw new ObjectModificationException(e, "Could not load Object");		

								} catch (ConfigurationException e) {
									throw new ObjectModificationException(e, "Could not load Object");		

								} catch (IOException e) {
									throw new ObjectModificationException(e, "Could not deserialize the object");

								} catch (ClassNotFoundException e) {
									throw new ObjectModificationException(e, "Could not find class of the object");			
				} finally {
					try {
										_secureStorageConfigurationHandler.closeAllConfigurations();
									} catch (ConfigurationException e2) {
										LOCATION
										.traceThrowableT(
												Severity.INFO, method
											,
												"An exception occurred when close configurations. Incorrect behaviour can occur in later opperations. Client {0} {1} was calling for object {2}. The exception was: ", new Object [] {new Integer(_clientType), _clientID, objectID},
												  e2);								
									}
				}		

				return secure;
								}	

	
	/**
	 * Gets the permission name of the client and grants the view permission
					* on the secure storage. When done, all threads waiting on
					* _mySyncObject are notified.
	 */
		public void run () {
			final String method = "run()";
			synchronized (_mySyncObject) {
				try {
						getPermissionName(_clientType, _clientID);
						grantPermissions("GET_VIEW", "securestorage", null);
				} catch (KeyStoreAccessException e) {
					LOCATION.traceThrowableT(Severity.DEBUG, method
						, "An exception occurred when access to Key Storage service. Incorrect behaviour will occur in later opperations. Client {0} {1} was calling. The exception was: ",new Object [] {new Integer(_clientType), _clientID}, e);
				} catch (Exception e) {
					LOCATION.traceThrowableT(Severity.INFO, method
							, "An exception occurred when check permissions of Key Storage. Incorrect behaviour can occur in later opperations. Client {0} {1} was calling. The exception was: ",new Object [] {new Integer(_clientType), _clientID}, e);
				} finally {
					_mySyncObject.notifyAll();
				}
			}
		}
	}
