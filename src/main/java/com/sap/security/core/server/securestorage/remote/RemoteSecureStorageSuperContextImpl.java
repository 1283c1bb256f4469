package com.sap.security.core.server.securestorage.remote;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.ServerInternalLocking;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.interfaces.keystore.KeystoreManager;
import com.sap.engine.interfaces.keystore.SecurityConnector;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.security.domain.ProtectionDomainFactory;
import com.sap.security.core.server.securestorage.SecureStorageImplMessage;
import com.sap.security.core.server.securestorage.exception.CreateConfigurationsException;
import com.sap.security.core.server.securestorage.exception.KeyGenerationException;
import com.sap.security.core.server.securestorage.exception.KeyStoreAccessException;
import com.sap.security.core.server.securestorage.exception.NoKeyForClientException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.AccessController;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Properties;

import javax.crypto.KeyGenerator;
import javax.rmi.PortableRemoteObject;

public abstract class RemoteSecureStorageSuperContextImpl extends PortableRemoteObject implements Remote{


	private LockingContext _lockingContext = null;
	private ServerInternalLocking _internalLock = null;
	
	/**
	 * Holds the handle for the configuration handler.
	 */
	protected ConfigurationHandler _secureStorageConfigurationHandler = null;
	protected ApplicationServiceContext _serviceContext = null;
	protected KeyStore _J2EEEngineKeystore = null ;
	private int number_of_keys_generated_today = 0;	
	private ProtectionDomain[] _protectionDomainStack;
	private KeystoreManager keystoreManager;
	
	private String _keyAlias; 
	private String _permissionKeyAlias;
	protected String _constants;
	protected String _param1;
	protected String _param2;

	static final Location LOCATION = Location.getLocation(RemoteSecureStorageSuperContextImpl.class);
	final Category CATEGORY = Category.getCategory(LoggingHelper.SYS_SECURITY, "SecureStorage");
	
	/**
	 * Creates a context without configuration handler and service context.
	 * 
	 * @throws RemoteException
	 */
	public RemoteSecureStorageSuperContextImpl() throws RemoteException{}
	
	
	/**
	 * Creates a context that uses the given configuration handler and service context.
	 * 
	 * @throws RemoteException
	 */	
	public RemoteSecureStorageSuperContextImpl(ConfigurationHandler secureStorageConfigurationHandler, 
											   ApplicationServiceContext serviceContext) throws RemoteException{
		_secureStorageConfigurationHandler = secureStorageConfigurationHandler;
		_serviceContext = serviceContext;
	}
	
	
/*
 * Makes sure that the root configuration exists (creating it if check is set)
 * and loads the keystore.
 */
	public void checkRootConfiguration(String rootName, boolean check)
	throws CreateConfigurationsException
	{
		String method = "checkRootConfiguration(String rootName, boolean check)";
		
		LOCATION.entering(method);
		
		Configuration storageLocation = null;
		try{
			storageLocation = _secureStorageConfigurationHandler.openConfiguration(rootName, 0);
			_secureStorageConfigurationHandler.closeAllConfigurations();
		}catch(Exception e){
			if (check) {
				createRoot(rootName);
			}
		}

		try {
			_J2EEEngineKeystore = getKeystore();
		} catch(KeyStoreAccessException e) {
			SecureStorageImplMessage.ID0301_ERROR_CREATE_KEYSTOREVIEW.create(
				e.getMessage()).log(500, CATEGORY, LOCATION, method);
			CreateConfigurationsException cce = new CreateConfigurationsException(e, "Could not create key store view");
			LOCATION.exiting(cce);
			throw cce;
		}
		
		LOCATION.exiting();
	}
	

	public void checkConfiguration(String name, boolean check)
	{
		String method = "checkConfiguration(String name, boolean check)";
		
		Configuration storageLocation = null;
		try{
			storageLocation = _secureStorageConfigurationHandler.openConfiguration("securestorage", 0);
			storageLocation = storageLocation.getSubConfiguration(name);
			
			_secureStorageConfigurationHandler.closeAllConfigurations();
		}catch(Exception e){
			if (check) {
				try{
					storageLocation = _secureStorageConfigurationHandler.openConfiguration("securestorage", 1);
					storageLocation = createConfiguration(name, storageLocation);
				}catch (ConfigurationLockedException d){
					SecureStorageImplMessage.ID0311_ERROR_CREATE_CONFIGURATION.create(
		    							d.getMessage()).log(500, CATEGORY, LOCATION, method);
				}catch (ConfigurationException d){
					SecureStorageImplMessage.ID0311_ERROR_CREATE_CONFIGURATION.create(
		    							d.getMessage()).log(500, CATEGORY, LOCATION, method);
				}catch (CreateConfigurationsException d){
					SecureStorageImplMessage.ID0311_ERROR_CREATE_CONFIGURATION.create(
		    							d.getMessage()).log(500, CATEGORY, LOCATION, method);
				}						
			}
		}

		try{
		_secureStorageConfigurationHandler.closeAllConfigurations();
		}catch(ConfigurationException e){
			LOCATION.traceThrowableT(300, method, 
										"An exception occurred when close configurations. The exception was: ", e);
		}
	}

/**
 * Creates a root configuration.
 * @param	rootName Adds a new root configuration.
 * 
 * 
 * @throws  CreateConfigurationsException  Thrown if an error occurs while creating 
 *  structure of the configuration in the persistance layer.
 * 	
 */
	public void createRoot(String rootName)
	throws CreateConfigurationsException
	{
		String method="createRoot(String rootName)";
		
		LOCATION.entering(method);
		Configuration StorageLocation = null;
		try {
			StorageLocation = _secureStorageConfigurationHandler.createRootConfiguration(rootName);
			_secureStorageConfigurationHandler.commit();
			_secureStorageConfigurationHandler.closeAllConfigurations();
		} catch (ConfigurationLockedException e) {
			SecureStorageImplMessage.ID0311_ERROR_CREATE_CONFIGURATION.create(
    							e.getMessage()).log(500, CATEGORY, LOCATION, method);
			CreateConfigurationsException cce = new CreateConfigurationsException(e, "Could not create configuration securestorage");
			LOCATION.exiting(cce);
			throw cce;
		} catch (ConfigurationException e) {
			SecureStorageImplMessage.ID0311_ERROR_CREATE_CONFIGURATION.create(
														e.getMessage()).log(500, CATEGORY, LOCATION, method);
			CreateConfigurationsException cce = new CreateConfigurationsException(e, "Could not create configuration for securestorage");
			LOCATION.exiting(cce);
			throw cce;
		} finally {
			try{
				_secureStorageConfigurationHandler.closeAllConfigurations();
			}catch(ConfigurationException e){
				LOCATION.traceThrowableT(300, method, 
											"An exception occurred when close configurations. The exception was: ", e);
			}
		}
		LOCATION.exiting();
	}
	
	
	/**
	 * Creates a sub configuration with the given name below the given configuration.	
	 * 
	 * @return Configuration The configuration created.
	 * 
	 * @throws CreateConfigurationsException Thrown if an error occurs while creating 
	 * the configuration in the persistance layer.
	 */
	public Configuration createConfiguration (String configurationName, Configuration storageLocation) throws CreateConfigurationsException
	{
		
		String method="Configuration createConfiguration(String configurationName, Configuration storageLocation)";
		LOCATION.entering(method);	
		Configuration newConfig = null;
		try{	

			newConfig = storageLocation.createSubConfiguration(configurationName);
			_secureStorageConfigurationHandler.commit();
			LOCATION.exiting();
			return newConfig;
		}catch(ConfigurationLockedException e){
			SecureStorageImplMessage.ID0311_ERROR_CREATE_CONFIGURATION.create(
						e.getMessage()).log(500, CATEGORY, LOCATION, method);
			CreateConfigurationsException cce = new CreateConfigurationsException(e, "Could not create configuration");
			LOCATION.exiting(cce);
			throw cce;
		}catch(NoWriteAccessException e){
			SecureStorageImplMessage.ID0311_ERROR_CREATE_CONFIGURATION.create(
						e.getMessage()).log(500, CATEGORY, LOCATION, method);
			CreateConfigurationsException cce = new CreateConfigurationsException(e, "Could not create configuration");
			LOCATION.exiting(cce);
			throw cce;
		}catch(ConfigurationException e){
			SecureStorageImplMessage.ID0311_ERROR_CREATE_CONFIGURATION.create(
				e.getMessage()).log(500, CATEGORY, LOCATION, method);
			CreateConfigurationsException cce = new CreateConfigurationsException(e, "Could not create configuration");
			LOCATION.exiting(cce);
			throw cce;
		}
	}


	
	/**
	 * 
	 * Returns the engine keystore
	 */
	protected KeyStore getKeystore()
	throws KeyStoreAccessException{
		String method = "KeyStore getKeystore()";
		LOCATION.entering(method);		
		boolean locked = false;
		try{
			if (keystoreManager == null || _internalLock == null) {
				setKeystoreReference();
			}
			if (_internalLock == null) {
				throw new KeyStoreAccessException("Could not create key storage lock");
			}
			lock();		
			locked = true;
			Object result = AccessController.doPrivileged(new LoadKeyStore(keystoreManager));
			if (result instanceof KeyStore) {
				_J2EEEngineKeystore = (KeyStore)result;
				LOCATION.exiting();
				return _J2EEEngineKeystore;
			} else {
				throw new KeyStoreAccessException((Exception)result);
			}			
		}catch(InterruptedException e){
			SecureStorageImplMessage.ID0302_ERROR_ACCESSING_KEYSTORE.create(
							e.getMessage()).log(500, CATEGORY, LOCATION, method);
			KeyStoreAccessException kse = new KeyStoreAccessException(e, "Could not lock key storage");
			LOCATION.exiting(kse);
			throw kse;
		}finally{
			try{
				if (locked) releaseLock();
			}catch(TechnicalLockException e){
				SecureStorageImplMessage.ID0302_ERROR_ACCESSING_KEYSTORE.create(
									e.getMessage()).log(500, CATEGORY, LOCATION, method);
				KeyStoreAccessException kse = new KeyStoreAccessException(e, "Could not release key storage lock");
				LOCATION.exiting(kse);
				throw kse;
			}
		}
	}

	
	/**
	 * Asks the keystore for the key with the highest index value. The latest key will always 
	 * have the highest index value.
	 * 
	 * In this implementation, all keys belonging to the same client will be stored in totally new entries
	 * in the keystore and not as lists to keys in the same entry.  
	 * 
	 * @param clientType Indicates whether the client is a service or a web application.
	 * @param clientID The id of the client asking for the key.
	 * 
	 * @return String The id of the latest key
	 * 
	 * @throws NoKeyForClientException  No key for the client exists in the keystore.
	 */	
	protected String getLatestKeyID(int clientType, String clientID)
	throws KeyStoreAccessException, NoKeyForClientException 
	{
		String method = "String getLatestKeyID(int clientType, String clientID)";
		LOCATION.entering(method);	
	
		int numberSecretKeysForClient = 0;		
		String latestKeyID = null, keyIDToCheck = null; //keyIDToCHeck serves as an intermediate alias until the right key is found
		int id = 0, biggestIDValue = 0, keysGeneratedOnGenerationDate = 0,  //ID from alias
		biggestKeysGeneratedOnGenerationDateValue = 0;
		int secondUnderLinePosition = 0; //position of the second undeline in the key alias
		Calendar calendar = Calendar.getInstance();
		Enumeration keyIDs = null;
		String secondLevelSubConfName = null;
		if(clientType == 1){
			secondLevelSubConfName = "services";
		}
		else if(clientType == 2){
			secondLevelSubConfName = "webapps";
		}
	
		//getting aliases of all keys
		if(_J2EEEngineKeystore == null){
			_J2EEEngineKeystore = getKeystore();
		}
	
		Object result = AccessController.doPrivileged(new AliasesPrivilegedAction());
		
		if (result instanceof Enumeration) {
			keyIDs = (Enumeration)result;
		} else {
			throw new KeyStoreAccessException((Exception)result, "Error reading keys from keystore");
		}	    
	    
		//checking out each entry of the keystore to see if the keyIDToCheck
		//belongs to the clientID.
		while(keyIDs.hasMoreElements()){
			keyIDToCheck = (String)keyIDs.nextElement();
			if (keyIDToCheck.startsWith(secondLevelSubConfName+"_"+clientID+"_")){
		
				//the keyID belongs to the clients
				numberSecretKeysForClient++;
				secondUnderLinePosition = keyIDToCheck.indexOf('_', keyIDToCheck.indexOf('_') + 1);
		    
				//caulculating id and generation date
				id = Integer.parseInt(keyIDToCheck.substring(secondUnderLinePosition + 1,
															 secondUnderLinePosition + 9));
			    keysGeneratedOnGenerationDate = Integer.parseInt(keyIDToCheck.substring(secondUnderLinePosition + 10));
			    if (id > biggestIDValue){
			    	biggestIDValue = id;
			    	biggestKeysGeneratedOnGenerationDateValue = keysGeneratedOnGenerationDate;
			    	latestKeyID = keyIDToCheck;
	
			    }
			    else if ( id == biggestIDValue && keysGeneratedOnGenerationDate >= biggestKeysGeneratedOnGenerationDateValue ){
			    	biggestKeysGeneratedOnGenerationDateValue = keysGeneratedOnGenerationDate;
			    	latestKeyID = keyIDToCheck;
	
			    }
			}	    
		}
		if(numberSecretKeysForClient < 1){
			throw new NoKeyForClientException("No Key for client " + clientID + " found in keystore");
		}
	
		LOCATION.exiting();
		return latestKeyID;
	}
	
	/**
	 * Generates a new secret key for a client, stores it in the keystore
	 * and returns its id.
	 * 
	 * This implementation uses J2EE Engine Keystore for the key storage.
	 * 
	 * @param clientType Indicates whether the client is a service or a web application.
	 * @param clientID The id of the client asking for the key generator.
	 * 
	 * @return the ID of the generated key
	 * 
	 * @exception KeyGenerationException Exception while generating the key.
	 */	
	public String generateSecretKey(int clientType, String clientID)
	throws KeyGenerationException
	{
		String method ="String generateSecretKey(int clientType, String clientID)";
		LOCATION.entering(method);	
		
		try{
			//creating the key generator.
			KeyGenerator kg = null;
			kg = KeyGenerator.getInstance("DESede", "IAIK");
			Key clientsSecretKey = kg.generateKey();	
			
			//creating key ID. The key ID is made up of the client type, the client ID,
			//the generation date and the number of keys generated today.
	
			String  secondLevelSubConfName = null;
			if(clientType == 1){
				secondLevelSubConfName = "services";
			}
			else if(clientType == 2){
				secondLevelSubConfName = "webapps";
			}
			//specifying todays date
			Calendar keyGenerationDate = Calendar.getInstance();
			_keyAlias = secondLevelSubConfName +"_"+ clientID + "_" + firstCharZero(keyGenerationDate.get(Calendar.YEAR)) 
								 + firstCharZero(keyGenerationDate.get(Calendar.MONTH)) 
								 + firstCharZero(keyGenerationDate.get(Calendar.DAY_OF_MONTH)) + "_" 
								 + getNumberOfKeysGeneratedToday();
	
			Object result = AccessController.doPrivileged(new AddKeyPrivilegedAction(clientsSecretKey));		
			
			LOCATION.exiting();
	
			// a null result means the key was stored in the keystore
			if (result == null) {
				return _keyAlias;
			}
			else {
				if (result instanceof KeyStoreException) {
					throw new KeyGenerationException((KeyStoreException)result, "Could not generate secret key");
				} else {
					throw new KeyGenerationException("Could not generate secret key");
				}
			}
		}catch(NoSuchProviderException e){
			KeyGenerationException kge = new KeyGenerationException(e, "Could not generate secret key");
	        LOCATION.exiting(kge);
			throw kge;					
		}catch(NoSuchAlgorithmException e){
			KeyGenerationException kge = new KeyGenerationException(e, "Could not generate secret key");
	        LOCATION.exiting(kge);
			throw kge;
		}	
	}
	
	/**
	 * @param latestKeyID key id
	 * @return key
	 */
	public Key getKey(String latestKeyID)
	throws KeyStoreException 
	{
		Object result = AccessController.doPrivileged(new GetKeyPrivilegedAction(latestKeyID));

		if (result instanceof Key) {
			return (Key)result;
		} else {
			throw new KeyStoreException("Could not retrieve key from keystore");
		}
	}

	private String firstCharZero(int number){
		if (number < 10){
			return  "0" + Integer.toString(number);			 
		}
		else return Integer.toString(number) ;  
	}
	//retrieves from the last key the date and number of that key
	//and checks if it was generated today. If it was, the number of keys 
	//generated today is set to that number plus one, otherwise it is set to zero.
	protected void setNumberOfKeys(String latestKeyID){

		Calendar today = Calendar.getInstance();
		int secondUnderLinePosition = latestKeyID.indexOf("_", 
											latestKeyID.indexOf("_") + 1);
		int year = Integer.parseInt(latestKeyID.substring(secondUnderLinePosition + 1,
														   secondUnderLinePosition + 5));
		int month = Integer.parseInt(latestKeyID.substring(secondUnderLinePosition + 5, 
														   secondUnderLinePosition + 7));
		int day = Integer.parseInt(latestKeyID.substring(secondUnderLinePosition + 7, 
															 secondUnderLinePosition + 9));
		int keyID = Integer.parseInt(latestKeyID.substring(secondUnderLinePosition + 10));
		if( day == today.get(Calendar.DAY_OF_MONTH) 
			&& month == today.get(Calendar.MONTH) 
			&& year == today.get(Calendar.YEAR)){
			keyID++;
			number_of_keys_generated_today = keyID;
		}
		else{
			number_of_keys_generated_today = 0;
		}
	}
	
	private int getNumberOfKeysGeneratedToday(){
		return number_of_keys_generated_today;
	}
	
	/**
	 * @return 	the stored protection domain stack of the client
	 */
	public ProtectionDomain[] getProtectedProtectionDomainStack() {
	
		return _protectionDomainStack;
	}

	public void setProtectedProtectionDomainStack(){
		
		_protectionDomainStack = ProtectionDomainFactory.getFactory()
														.getProtectionDomainStack();
	}

	
	/**
	 * Grants the "view-creator" permission with the given parameters 
	 * to the group "Everyone" through the keystore security connector.
	 * 
	 * @param constants  First permission parameter.
	 * @param param1  Second permission parameter.
	 * @param param2  Third permission parameter.
	 * 
	 */
	protected void grantPermissions(String constants, String param1, String param2)
	{
		String method = "grantPermissions()";
		LOCATION.entering(method);
		_constants = constants;
		_param1 = param1;
		_param2 = param2;
		try {
			if (keystoreManager == null) {
				setKeystoreReference();
			}

			SecurityConnector security = keystoreManager.getSecurityConnector();

			security.grantPermissionForGroup("Everyone", "view-creator", new String[]{_constants, _param1, _param2});
		}catch (Exception e) {
		  LOCATION.traceThrowableT(500, 
		    									"An exception occurred at granting permissions. The exception was: ", 
		    									method, e);
		}
		LOCATION.exiting();
	}

	
	/**
	 * Returns the permission name for the keys of a client.
	 * The name is similar to the key alias. If anything in the generateSecretKey method 
	 * changes, then that should be changed to reflect those changes. 
	 * @return	String  the permission which will be granted. 
	 * @exception KeyStoreAccessException  Thrown if the client type is unknown.
	 */	

	protected String getPermissionName (int clientType, String clientID) throws KeyStoreAccessException {
		
		String temp;
		if (clientType == 1) {
			temp = "services";
		} else if (clientType == 2) {
			temp = "webapps";
		} else {
			throw new KeyStoreAccessException("Error granting permission to application");
		}
		
		_permissionKeyAlias = temp +"_"+ clientID + "_" + "*";
		return _permissionKeyAlias;
	}

	
	protected void setKeystoreReference()
	throws KeyStoreAccessException
	{
		String method = "setKeystoreReference()";
		keystoreManager = (KeystoreManager) ((ServiceContainerContext) _serviceContext.getContainerContext())
															.getObjectRegistry()
															.getServiceInterface("keystore");
		try {
			_lockingContext = ((ServiceContext)_serviceContext).getCoreContext().getLockingContext();
			_internalLock = _lockingContext.createServerInternalLocking("$service.securestorage",
															  "Global Synchronization For Security Service");
		}catch(TechnicalLockException tle) {
			LOCATION.traceThrowableT(300, 
				   "An exception occurred when instantiate ServerInternalLocking. The exception was:",
				   method,
				   tle);
		}

	}
	
	
	private void lock()
	throws InterruptedException 
	{
			//If acquiring the cluster wide lock waits more than 10 minutes 
			//the transaction will be assumed to be interrupted.
			
			//this is not the best way to wait
			//(the operation for acquiring the lock is synchronous and there is no notifyall calls)
			long beginTime = System.currentTimeMillis();
			while (System.currentTimeMillis() <= (beginTime + 600000 )) 
			{
				try 
				{
					_internalLock.lock("$service.securestorage",
																		   "",
																		   'X' );
					return;
				}catch(Exception e){
					synchronized(this) 
					{
						try {
							wait(100);
						}catch(InterruptedException ie) 
						{
							throw ie;
						}
					}
				}
									
			}
			throw new InterruptedException();
	}
	
	private void releaseLock()
	throws TechnicalLockException
	{
		//Releases the cluster wide exclusive lock.
	  	_internalLock.unlock("$service.securestorage",
										     "",
										     'X');
	}

  private void addKeyInternal(Key secretKey)
  throws KeyStoreException {
    String method = "addKeyInternal(Key)";
    try {
      _J2EEEngineKeystore.setKeyEntry(_keyAlias, secretKey, new char[0], new Certificate[0]);
    }catch(KeyStoreException e){
      SecureStorageImplMessage.ID0322_ERROR_STORE_SECRET_KEY.create(
        e.getMessage()).log(500, CATEGORY, LOCATION, method);
      throw new KeyStoreException("Error. Could not store key in keystore:"+e.getMessage());
    }
  }
  
  private Key getKeyInternal(String latestKeyID)
  throws KeyStoreException {
          String method = "getKeyInternal(Key)";

          try {
                  return _J2EEEngineKeystore.getKey(latestKeyID, new char[0]);
          }catch(KeyStoreException e){
                  SecureStorageImplMessage.ID0302_ERROR_ACCESSING_KEYSTORE.create(
                          e.getMessage()).log(500, CATEGORY, LOCATION, method);
                  throw new KeyStoreException("Error. Could not retrieve key from keystore:"+e.getMessage());

          }catch(NoSuchAlgorithmException e){
                  SecureStorageImplMessage.ID0302_ERROR_ACCESSING_KEYSTORE.create(
                          e.getMessage()).log(500, CATEGORY, LOCATION, method);
                  throw new KeyStoreException("Error. Could not retrieve key from keystore:"+e.getMessage());
          }catch(UnrecoverableKeyException e){
                  SecureStorageImplMessage.ID0302_ERROR_ACCESSING_KEYSTORE.create(
                          e.getMessage()).log(500, CATEGORY, LOCATION, method);
                  throw new KeyStoreException("Error. Could not retrieve key from keystore:"+e.getMessage());
          }
  }
  
  private Enumeration getAliasesInternal() throws KeyStoreException
  {
    return _J2EEEngineKeystore.aliases();
  }
  
  private KeyStore loadKeyStoreInternal(KeystoreManager keystoreManager) throws RemoteException
	{
	    if (!keystoreManager.existKeystoreView("securestorage")) {
			try {
				keystoreManager.createKeystoreView("securestorage", new Properties());
			} catch (RemoteException e) {
				// Another server node may have created the view after this node last read the
				// views; the view is then loaded below like any existing one.
				LOCATION.traceThrowableT(300, "The keystore view securestorage was not created", "loadKeyStoreInternal", e);
			}
	    } 
		
		_J2EEEngineKeystore = keystoreManager.getKeystore("securestorage");
		
		try{
			_J2EEEngineKeystore.load(null,null);
			return _J2EEEngineKeystore;
		}catch(NoSuchAlgorithmException e){
			throw new RemoteException("Error. Could not load keystore");
		}catch(CertificateException e){
			throw new RemoteException("Error. Could not load keystore");
	    }catch(IOException e){
			throw new RemoteException("Error. Could not load keystore");	
		}		
	}
	
	public class AliasesPrivilegedAction implements PrivilegedAction {
		
		public Object run() {
			try	{
				return getAliasesInternal();
			} catch(Exception ex) {
				return ex;
			}
		}
	}
	
	public class GetKeyPrivilegedAction implements PrivilegedAction {
		
		String latestKeyID;
		
		GetKeyPrivilegedAction(String latestKeyID) {
			this.latestKeyID = latestKeyID;
		}
		
		public Object run() {
			try	{
				return getKeyInternal(latestKeyID);
			} catch(Exception ex) {
				return ex;
			}
		}
	}
	
	public class AddKeyPrivilegedAction implements PrivilegedAction {
		
		Key secretKey;
		
		AddKeyPrivilegedAction(Key secretKey) {
			this.secretKey = secretKey;
		}
		
		public Object run() {
			try	{
				addKeyInternal(secretKey);
				return null;
			} catch(Exception ex) {
				return ex;
			}
		}
	}
	
	
	public class LoadKeyStore implements PrivilegedAction {
		
		KeystoreManager keystoreManager;
		
		LoadKeyStore(KeystoreManager keystoreManager) {
			this.keystoreManager = keystoreManager;
		}
		
		public Object run() {
			try	{
				return loadKeyStoreInternal(keystoreManager);
			} catch(Exception ex) {
				return ex;
			}
		}
	}
	
}
