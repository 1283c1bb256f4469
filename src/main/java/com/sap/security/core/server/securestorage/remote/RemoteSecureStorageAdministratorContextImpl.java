package com.sap.security.core.server.securestorage.remote;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.security.core.server.securestorage.CustomObjectInputStream;
import com.sap.security.core.server.securestorage.SecureStorageObject;
import com.sap.security.core.server.securestorage.exception.CreateConfigurationsException;
import com.sap.security.core.server.securestorage.exception.KeyGenerationException;
import com.sap.security.core.server.securestorage.exception.KeyStoreAccessException;
import com.sap.security.core.server.securestorage.exception.NoKeyForClientException;
import com.sap.security.core.server.securestorage.exception.ObjectDeletionException;
import com.sap.security.core.server.securestorage.exception.ObjectEncryptionException;
import com.sap.security.core.server.securestorage.exception.ObjectModificationException;
import com.sap.security.core.server.securestorage.exception.ObjectRetrievalException;
import com.sap.security.core.server.securestorage.exception.SecureStorageException;
import com.sap.security.core.server.securestorage.exception.StorageLocationOpenException;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.rmi.RemoteException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Enumeration;
import java.util.Vector;

import javax.crypto.KeyGenerator;

public class RemoteSecureStorageAdministratorContextImpl
                         extends RemoteSecureStorageSuperContextImpl
                         implements RemoteSecureStorageAdministratorContextInterface {

    private ConfigurationHandler  _secureStorageConfigurationHandler = null;
    private ApplicationServiceContext _serviceContext               = null;
    static Class                      cachedClassLiteral;
    /**
     * The static field is still null during class initialisation, so classForName always runs once
     * here; the result is cached in cachedClassLiteral for any later reads.
     */
    static final Location             LOCATION                      = Location.getLocation(cachedClassLiteral == null ? (cachedClassLiteral = classForName("com.sap.security.core.server.securestorage.remote.RemoteSecureStorageAdministratorContextImpl")) : cachedClassLiteral);


  public RemoteSecureStorageAdministratorContextImpl (ConfigurationHandler secureStorageConfigurationHandler,
                                                      ApplicationServiceContext serviceContext              ) throws RemoteException  {

        super(secureStorageConfigurationHandler, serviceContext);
            
        _secureStorageConfigurationHandler = secureStorageConfigurationHandler;
        _serviceContext = serviceContext;
      
    }
    
    // functions that simply call others

  public void checkRootConfiguration (String rootName, boolean check) throws CreateConfigurationsException  {
        super.checkRootConfiguration( rootName,  check);
    }
    
  public void checkConfiguration (String name, boolean check)  {
        super.checkConfiguration( name, check);
    }

  public String getLatestKeyID(int  clientType, String  clientID)
                                                 throws NoKeyForClientException,
                                                        KeyStoreAccessException,
                                                        KeyStoreAccessException {
        return super.getLatestKeyID(clientType, clientID);
    }

 
 //methods specific for administrator 
    
   /**
    * @param clientType - type of the clients (1 = service, 2 = webapp)
    * @return all clients of same type under Secure-Storage Configuration.
    */
    public Vector getClientIDs (int clientType)
                                    throws StorageLocationOpenException
    {
        Vector secondLevelSubConfName = new Vector();
        
        try {
                
                // access mode 0: read access
                Configuration SecondLevelStorageLocation = getSecondLevelStorageLocation(clientType, 0);

                String[] subConfNames = SecondLevelStorageLocation.getAllSubConfigurationNames();
                for (int i=0; i<subConfNames.length; i++)
                    secondLevelSubConfName.add(i, subConfNames[i]);

                return secondLevelSubConfName;

        } catch(InconsistentReadException e) {
            throw new StorageLocationOpenException(e, "Error reading objects in client's storage-location");
        } catch(ConfigurationException e) {
            throw new StorageLocationOpenException(e, "Error reading objects in client's storage-location");
        }
        
    }
    

 
   /**
    * @param clientType - type of the client (1 = service, 2 = webapp)
    * @param clientID - ID of the client
    * @return all objectIDs of one client under Secure-Storage Configuration.
    */
    public Vector getObjectIDs (int clientType, String clientID)
                                    throws StorageLocationOpenException
    {
        try {
                Vector objectIDs = new Vector();
                // These counters are declared outside the loops because the second loop uses the
                // final value of i as its offset.
                int i = 0, x=0;
                
                // Every configuration opened earlier through this shared handler is closed here.
                // getSecondLevelStorageLocation closes them again, so callers cannot keep a
                // configuration open across calls into this class.
                _secureStorageConfigurationHandler.closeAllConfigurations();
               
                // access mode 0: read access
                Configuration clientsStorageLocation = getSecondLevelStorageLocation(clientType, 0).getSubConfiguration(clientID);
                
                String[] fileIDString = clientsStorageLocation.getAllFileEntryNames();
                String[] configIDString = clientsStorageLocation.getAllConfigEntryNames();

                for (i=0; i<configIDString.length; i++)
                    objectIDs.add(i, configIDString[i]);
                    
                for (x=0; x<fileIDString.length; x++)
                    objectIDs.add(x+i, fileIDString[x]);
              
                return objectIDs;

        } catch(InconsistentReadException e) {
            throw new StorageLocationOpenException(e, "Error reading objects in client's storage-location");
        } catch(ConfigurationException e) {
            throw new StorageLocationOpenException(e, "Error reading objects in client's storage-location");
        }
        
    }
    
 
  /**
    * @param clientID - ID of the client
    * @param clientType - type of the client (1 = service, 2 = webapp)
    * @return the keystore aliases of all secret keys belonging to the given client.
    */
  public Vector getSecretKeyIDs (String clientID, int clientType)
                                   throws KeyStoreAccessException,
                                          NoKeyForClientException
  {
        try {
                // The keystore is fetched again on each call and kept in the inherited field
                // before its aliases are enumerated.
                _J2EEEngineKeystore = super.getKeystore();
              
                Enumeration allKeys = _J2EEEngineKeystore.aliases();
              
                Vector clientsKeys = new Vector();
                String currentKeyAlias = null;
                String secondLevelSubConfName=null;
                String currentKeyAliasClientType=null, currentKeyAliasClientID=null;
                
                int firstUnderScorePosition = 0;
                int secondUnderScorePosition=0;
                
                int numberSecretKeysForClient = 0;
                
                if (clientType == 1)
                    secondLevelSubConfName = "services";
                else
                if (clientType == 2)
                    secondLevelSubConfName = "webapps";
                
                // aliases have the form <clientType>_<clientID>_...
                while( allKeys.hasMoreElements() )  {
                    
                  // The alias is expected to look like <"services"|"webapps">_<clientID>_..., so a
                  // service alias "services_abc_2" matches only when clientID is "abc".
                  currentKeyAlias = (String)allKeys.nextElement();
                  firstUnderScorePosition = currentKeyAlias.indexOf("_");
                  // The search starts after the first underscore, so the client ID is exactly the
                  // text between the first and second underscores. An underscore inside a client
                  // ID therefore stops the match at that point.
                  secondUnderScorePosition = currentKeyAlias.indexOf('_', firstUnderScorePosition+1);

                  currentKeyAliasClientType = currentKeyAlias.substring(0, firstUnderScorePosition);
                  currentKeyAliasClientID =   currentKeyAlias.substring(firstUnderScorePosition+1, secondUnderScorePosition);

                  // If clientType is neither 1 nor 2, secondLevelSubConfName stays null. The
                  // resulting NullPointerException is caught below and rethrown as
                  // KeyStoreAccessException.
                  if ((secondLevelSubConfName.equals(currentKeyAliasClientType)) &&
                      (clientID.equals(currentKeyAliasClientID))                   ) {                    
                      clientsKeys.add(currentKeyAlias);                      
                      // This counter is never read; the size of the returned vector carries the
                      // count.
                      numberSecretKeysForClient++;
                  }
                    
                }
           
                return clientsKeys;

        } catch (KeyStoreException e) {
            throw new KeyStoreAccessException(e, "Could not get the secret-keys for client "+clientID);
        } catch (NullPointerException e) {
            throw new KeyStoreAccessException(e, "Could not get the secret-keys for client "+clientID);
        }
    }
 
 
 /**
    * Deletes the object with the given objectID of one client under Secure-Storage Configuration.
    * @param clientType - type of the client (1 = service, 2 = webapp)
    * @param clientID - ID of the client
    * @param objectID - ID of the object to delete
    */
    public void deleteObject(int clientType, String clientID, String objectID)
                                    throws ObjectDeletionException
    {
        try {

                // Opening with write access below requires that no earlier configuration of this
                // handler is still open.
                _secureStorageConfigurationHandler.closeAllConfigurations();
                
                // access mode 1: write access
                Configuration clientsStorageLocation = getSecondLevelStorageLocation(clientType, 1).getSubConfiguration(clientID);
               
                // An object is stored either as a config entry or as a file. Config entries are
                // checked first, and anything else is treated as a file.
                if (clientsStorageLocation.existsConfigEntry(objectID))
                    clientsStorageLocation.deleteConfigEntry(objectID);
                else
                    clientsStorageLocation.deleteFile(objectID);

                // The deletion is only persisted by this commit. Configurations are closed
                // afterwards so the write lock is not held beyond this call.
                _secureStorageConfigurationHandler.commit();
                _secureStorageConfigurationHandler.closeAllConfigurations();

        } catch(InconsistentReadException e) {
            throw new ObjectDeletionException(e,"Could not delete object "+objectID );
        } catch(StorageLocationOpenException e) {
            throw new ObjectDeletionException(e,"Could not delete object "+objectID );    
        } catch(NoWriteAccessException e) {
            throw new ObjectDeletionException(e,"Could not delete object "+objectID );
        } catch(ConfigurationException e) {
            throw new ObjectDeletionException(e,"Could not delete object "+objectID );
        } finally {
            try {
                _secureStorageConfigurationHandler.rollback();
            } catch (ConfigurationException e) {}
            try {
                _secureStorageConfigurationHandler.closeAllConfigurations();
            } catch (ConfigurationException e) {}
        }
        
    }
 

  
    /**
     * 
     * If the value is smaller than 10, put the 0 character in front, else do nothing.
     * @param number - the value to be formatted
     * @return the String representing the formatted value
     */
  private String firstCharZero(int number){
    // Pads to two digits, for example 7 becomes "07" and 12 stays "12". Values of 100 or more are
    // returned unchanged.
    if(number < 10)
        return "0"+Integer.toString(number);
        else
            return Integer.toString(number);
    }
  

   /**
    * Generates a new secret key for the client. If the latest key of the client cannot be
    * determined, a secret key is generated directly.
    *   
    * @throws KeyGenerationException if error occurs in generating the secret-key 
    */    
 public void generateSecretKeyID (int clientType, String clientID)
                                   throws KeyGenerationException   {

        String latestKeyID = null;
                  
        try {
                // If the latest key ID cannot be found, the exception sends control to the catch
                // block, which generates a key without first setting the key count.
                latestKeyID = super.getLatestKeyID(clientType, clientID);

                super.setNumberOfKeys(latestKeyID);

                latestKeyID = super.generateSecretKey(clientType, clientID);
            } catch (Exception e) {
            	// This also runs when generateSecretKey in the try block throws, so generation is
            	// attempted a second time. A failure here propagates to the caller.
            	latestKeyID = super.generateSecretKey(clientType, clientID); 
            }
        
    }

 /**
  *  The method re-encrypts all objects of one client that are already stored
  *  
  * @param clientType - type of the client
  * @param clientID - clientID of the client
  * @throws ObjectModificationException
  */
  public void reEncryptCentralStoredObject(int clientType, String clientID)
                                              throws ObjectModificationException {
      
      String[] currentClientsObjectIDs = null;
      String currentObjectID = null;
      RemoteSecureStorageClientContextInterface clientContext = null;

      try {

          // A new client context is created per call; it shares this administrator's configuration
          // handler and service context.
          clientContext = new RemoteSecureStorageClientContextImpl(clientID, clientType, _secureStorageConfigurationHandler, _serviceContext);

          // Get all object IDs that are stored in the Secure-Storage for this client
          currentClientsObjectIDs = clientContext.getObjectIDs();

          // The bytes returned by retrieveBytes are not used. The call is made for its effect on
          // the stored object. The first failing object aborts the loop, and objects already
          // processed stay processed.
          for (int i=0; i<currentClientsObjectIDs.length; i++) {

              currentObjectID = currentClientsObjectIDs[i];

              // re-encrypt all current objects
              clientContext.retrieveBytes(currentObjectID);

          }

      } catch(StorageLocationOpenException e) {
          throw new ObjectModificationException(e);
      } catch(RemoteException e) {
          throw new ObjectModificationException(e);
      } catch(ObjectRetrievalException e) {
          throw new ObjectModificationException(e);
      }
   }
    
  /**
   *  The method generates a new secret key for every client and re-encrypts all objects that are already stored
   *  
   * @throws ObjectEncryptionException
   * @throws RemoteException
   */
 public void reEncryptAllCentralStoredObjects()
                                              throws ObjectEncryptionException,
                                                     RemoteException    {

     String[] currentClientsObjectIDs = null;
     String currentObjectID = null;
     RemoteSecureStorageClientContextInterface clientContext = null;
     String currentClientID = null;
     int currentClientType = 0;

     Vector allServiceClientIDs = null;
     Vector allWebappClientIDs = null;
    
     try {

         // Both client lists are read before any key is generated, so clients added during the run
         // are not included.
         allServiceClientIDs = getClientIDs(1);
         allWebappClientIDs  = getClientIDs(2);
         
         // Get all object IDs that are stored in the Secure-Storage for ALL clients in the "SERVICES" folder
         for (int i=0; i<allServiceClientIDs.size(); i++) {
              currentClientID = (String) allServiceClientIDs.get(i);
              currentClientType = 1;

              // The new key must exist before the objects are read again, so that the objects are
              // rewritten under it.
              generateSecretKeyID(currentClientType, currentClientID);

              clientContext = new RemoteSecureStorageClientContextImpl(currentClientID, currentClientType, _secureStorageConfigurationHandler, _serviceContext);

              currentClientsObjectIDs = clientContext.getObjectIDs();
                  
                  for (int j=0; j<currentClientsObjectIDs.length; j++) {
                      currentObjectID = currentClientsObjectIDs[j];
                  
                      // re-encrypt all current objects
                      clientContext.retrieveBytes(currentObjectID);
                  }                
              } 
              
         // Get all object IDs that are stored in the Secure-Storage for ALL clients in the "WEBAPPS" folder
         for (int i=0; i<allWebappClientIDs.size(); i++) {
             currentClientID = (String) allWebappClientIDs.get(i);
             currentClientType = 2;

             // Same order as for services: generate the new key first, then re-read every object
             // of the client.
             generateSecretKeyID(currentClientType, currentClientID);

             clientContext = new RemoteSecureStorageClientContextImpl(currentClientID, currentClientType, _secureStorageConfigurationHandler, _serviceContext);

             currentClientsObjectIDs = clientContext.getObjectIDs();
                 
                 for (int j=0; j<currentClientsObjectIDs.length; j++) {
                     currentObjectID = currentClientsObjectIDs[j];

                     // re-encrypt all current objects
                     clientContext.retrieveBytes(currentObjectID);

                 }                
             }                           

     } catch(StorageLocationOpenException e) {
         throw new ObjectEncryptionException(e);
     } catch(ObjectRetrievalException e) {
         throw new ObjectEncryptionException(e);
     } catch(KeyGenerationException e) {
         throw new ObjectEncryptionException(e);
     }
  } 

	/**
	 * Checks, whether an object was encrypted or encoded in Base 64
	 * 
	 * @param clientType - the clients type
	 * @param clientID - the clients ID
	 * @param objectID - the objects ID
     * @exception SecureStorageException
	 * @return boolean  true if encrypted, else false (Base 64)
	 */
	public boolean isSecure (int clientType, String clientID, String objectID)
	                                  throws SecureStorageException  {

	        Configuration myConfiguration = null;
	        SecureStorageObject mySecureStorageObject = null;
	        InputStream myInputStream = null;
	        ObjectInputStream myObjectInputStream = null;        

	    	 try {
	    	 	
				// access mode 0: read access
				myConfiguration = getSecondLevelStorageLocation(clientType, 0).
				                             getSubConfiguration(clientID);		    	 	
	
				 // This mirrors the two storage forms handled in deleteObject: config entry first,
				 // otherwise a serialized object stored as a file.
				 if (myConfiguration.existsConfigEntry(objectID))
					mySecureStorageObject = (SecureStorageObject) myConfiguration.getConfigEntry(objectID);
				else
				    try {
					      myInputStream = myConfiguration.getFile(objectID);
	
					      // The context class loader of the current thread is used to resolve the
					      // classes of the serialized object.
					      myObjectInputStream = new CustomObjectInputStream(myInputStream, 
																            Thread.currentThread().
					                                                            getContextClassLoader());
					      
					      mySecureStorageObject = (SecureStorageObject) myObjectInputStream.readObject();
					      // The streams are closed here when deserialization succeeds; on an
					      // exception they are closed in the finally block below.
					      myInputStream.close();
					      myObjectInputStream.close();
				    } catch (IOException e) {
			    			throw new SecureStorageException(e, "Error. Could not analyse object");
			    		} catch (ClassNotFoundException e) {
			    			throw new SecureStorageException(e, "Error. Could not analyse object");
			    		} finally {
			    			try {
			    				if (myObjectInputStream != null)
			    					myObjectInputStream.close();
			    				if (myInputStream != null)
			    					myInputStream.close();
			    			} catch (IOException e) {}
			    		}    	
			
				// The key ID "Base64" marks an object that is encoded, not encrypted. Every other
				// key ID counts as encrypted.
				if (mySecureStorageObject.getSecretKeyID().
						equals("Base64") == true) 
				        return false;
				else
					return true;	
				
	    	} catch (StorageLocationOpenException e) {
			    throw new SecureStorageException(e, "Error. Could not analyse object");
	    	} catch (NameNotFoundException e) {
			    throw new SecureStorageException(e, "Error. Could not analyse object");	
			} catch (InconsistentReadException e) {
			    throw new SecureStorageException(e, "Error. Could not analyse object");
			} catch (ConfigurationException e) {
			    throw new SecureStorageException(e, "Error. Could not analyse object");	
			} finally {
		            try {
			            // The configuration is closed even when reading fails. A failure while
			            // closing is ignored so it cannot mask the original outcome.
			            if (myConfiguration != null)
			                myConfiguration.close();
		            } catch (ConfigurationException e) {}
               }	 			 	

	}	

    /**
     * Checks, whether all objects of one client are stored with encryption
     * @param clientType - clientType of the client
     * @param clientID - clientID of the client
	 * 
     * @exception SecureStorageException
     * 
     * @return boolean - returns true if all client's objects are encrypted, else false
     */
    public boolean isClientSecure(int clientType, String clientID)
                                     throws SecureStorageException   {

      int secureMode = 0;

      // A client with no objects yields an empty vector, and the method then returns true.
      Vector myObjectIDs = getObjectIDs(clientType, clientID);

      for (int i=0; i<myObjectIDs.size(); i++) {
          // The scan stops at the first Base64-encoded object.
          if (isSecure(clientType, clientID, myObjectIDs.get(i).toString()) == false) {
              secureMode = 1;
              break;
          }
      }

      if (secureMode==0) return true;
      else return false;
      
  }
    
    /**
     * Returns the number of clients of type "service".
     * @return int - number of clients of type "service"
     * @exception StorageLocationOpenException
     */
    public int getNumberOfServiceClients ()
                                               throws StorageLocationOpenException {

      //Get all service clients in secure storage
  	  Vector allServiceClients = getClientIDs(1);

  	  return allServiceClients.size();
          
    }
    
    /**
     * Returns the number of clients of type "webapp".
     * @return int - number of clients of type "webapp"
     * @exception StorageLocationOpenException
     */
    public int getNumberOfWebAppClients ()
                                               throws StorageLocationOpenException {
        
        //Get all webapp clients in secure storage
        Vector allServiceClients = getClientIDs(2);

        return allServiceClients.size();
            
      }
    /**
     * Returns the number of clients in secure storage.
     * @return int - number of all clients
     * @exception StorageLocationOpenException
     */
  public int getNumberOfAllClients ()
                                          throws StorageLocationOpenException {

      int numberOfServiceClients = getNumberOfServiceClients();

      int numberOfWebAppClients = getNumberOfWebAppClients();

      // Each count opens the storage location separately, so the two counts are not taken from a
      // single consistent read.
      return (numberOfServiceClients + numberOfWebAppClients);
    
  }

  /**
   * Returns the number of all objects in service clients in secure storage
   * @return int - number of all objects in service clients
   * @exception StorageLocationOpenException
   */
public int getNumberOfServiceClientObjects ()
                                              throws StorageLocationOpenException {
    int numberOfObjects = 0;
  
    //Get all service clients in secure storage
    Vector allServiceClients = getClientIDs(1);

    for (int i=0; i<allServiceClients.size(); i++)
      numberOfObjects += getObjectIDs(1, 
                                             (String) allServiceClients.get(i)
                                     ).size();

    return numberOfObjects;                                              
                                              
}

/**
 * Returns the number of all objects in webapp clients in secure storage
 * @return int - number of all objects in webapp clients
 * @exception StorageLocationOpenException
 */

public int getNumberOfWebAppClientObjects ()
                                                   throws StorageLocationOpenException {
        int numberOfObjects = 0;

      	//Get all webapp clients in secure storage
      	Vector allWebAppClients = getClientIDs(2);

        for (int i=0; i<allWebAppClients.size(); i++)
          numberOfObjects += getObjectIDs(2, 
                                          (String) allWebAppClients.get(i)
                                         ).size();
 
        return numberOfObjects;
 
}

/**
 * Returns the number of all objects in all clients in secure storage
 * @return int - number of all objects in all clients
 * @exception StorageLocationOpenException
 */

public int getNumberOfAllClientObjects ()
                                              throws StorageLocationOpenException {

    // Every client's storage location is reopened for each object count, so the cost grows with
    // the number of clients.
    return (getNumberOfServiceClientObjects() + getNumberOfWebAppClientObjects());

}

 /**
  * Returns the number of totally encrypted objects
  * @return int - number of totally encrypted objects
  * @exception SecureStorageException
  */
public int getNumberOfEncryptedObjects ()
                                           throws SecureStorageException {

         boolean isSecure = false;
         
         int numberEncryptedObjects = 0;

      
 		//get all clienttypes (1 = service, 2 = webapp)
       for (int clientType=1;
	            clientType<3;
	            clientType++) {

           //get all clientIDs by clientType
           Vector myClientIDs = getClientIDs(clientType);
     	
           //get all objectIDs by clientID
           for (int i=0; i<myClientIDs.size(); i++) {

               Vector myObjectIDs = getObjectIDs(clientType, (String) myClientIDs.get(i));

               //check each object by each clientID, whether stored encrypted
               for (int objectIndex=0; objectIndex<myObjectIDs.size(); objectIndex++) {

                   // isSecure reopens the client's storage location for each object.
                   isSecure = isSecure(clientType, 
                                       (String) myClientIDs.get(i), 
                                       (String) myObjectIDs.get(objectIndex)
                                      );
                   if (isSecure==true)
                       numberEncryptedObjects++;
               
               }
           }
       }
       return numberEncryptedObjects;
        
}

   /**
    * Returns the number of totally Base64-encoded objects
    * @return int - number of totally Base64-encoded objects
    * @exception SecureStorageException
    */
public int getNumberOfEncodedObjects()
                                        throws SecureStorageException {

    // The total and the encrypted count come from two separate scans. If objects change in
    // between, the difference can be off.
    return (getNumberOfAllClientObjects() - getNumberOfEncryptedObjects());

}

public int getEncryptionRate ()
                                  throws SecureStorageException {
    
    // Both guards keep the division below from dividing by zero.
    if (getNumberOfAllClients() == 0)
            return 0;

    int numberOfAllClientObjects = getNumberOfAllClientObjects();
    if (numberOfAllClientObjects == 0)
            return 0;

    // This is integer percentage arithmetic that truncates, for example 2 encrypted out of 3 gives
    // 200/3 = 66. Multiplying before dividing keeps precision that dividing first would lose.
    return (100 * getNumberOfEncryptedObjects() / numberOfAllClientObjects );

}

/**
  * Returns the number of secret keys of all service clients
  * @return int - number of all keys for central key store in service clients
  * @exception StorageLocationOpenException
  * @exception KeyStoreAccessException
  * @exception NoKeyForClientException
  */
 public int getNumberOfServiceKeys()
                                     throws StorageLocationOpenException,
                                            KeyStoreAccessException,
                                            NoKeyForClientException {

     int numberOfKeys = 0;
                
     //Get all service clients in secure storage
     Vector allServiceClients = getClientIDs(1);

     // Each getSecretKeyIDs call enumerates the whole keystore again, once per client.
     for (int i=0; i<allServiceClients.size(); i++)
       numberOfKeys += getSecretKeyIDs( (String) allServiceClients.get(i), 
                                        1
                         ).size();

     
     return numberOfKeys;                                            
                                         
 }

 
 /**
  * Returns the number of secret keys of all webapp clients
  * @return int - number of keys of webapp clients
  * @exception StorageLocationOpenException
  * @exception KeyStoreAccessException
  * @exception NoKeyForClientException
  */
public int getNumberOfWebAppKeys()
                                    throws StorageLocationOpenException,
                                           KeyStoreAccessException,
                                           NoKeyForClientException {

      int numberOfKeys = 0;

    	//Get all webapp clients in secure storage
    	Vector allWebAppClients = getClientIDs(2);

      for (int i=0; i<allWebAppClients.size(); i++)
        numberOfKeys += getSecretKeyIDs( (String) allWebAppClients.get(i), 
                                         2
                                       ).size();


      return numberOfKeys;   
      
}
    
/**
 * Returns the number of secret keys of all clients
 * @return int - number of all keys for central key store
 * @exception StorageLocationOpenException
 * @exception KeyStoreAccessException
 * @exception NoKeyForClientException
 */
public int getNumberOfKeys()
                               throws StorageLocationOpenException,
                                      KeyStoreAccessException,
                                      NoKeyForClientException {

    // The key count only covers clients that have a storage location; keystore aliases of other
    // clients are not counted.
    return getNumberOfServiceKeys() + getNumberOfWebAppKeys();
    
}    
    
    
    /**
     * Checks whether the IAIK provider with the DESede algorithm is available
     * 
     * @return boolean - true if the IAIK DESede key generator is available, else false
     */
public boolean isCryptoLibDepolyed()   {
        
    KeyGenerator kg = null;
    
    try {
        // The generator is only requested to prove that provider and algorithm resolve; it is
        // never used.
        kg = KeyGenerator.getInstance("DESede", "IAIK");
        kg = null;
        return true;
     } catch (NoSuchAlgorithmException e) {
         // When IAIK DESede algorithm is not found, return false
         kg = null;
         return false;
     } catch (NoSuchProviderException f) {
         // When IAIK provider is not found, return false
         kg = null;
         return false;
     }
                 
}
    
    
    
    /**
     * accessMode 0 opens for reading and 1 for writing, as the callers' comments state. For a
     * clientType other than 1 or 2, the subconfiguration name stays null.
     */
    private Configuration getSecondLevelStorageLocation(int clientType, int accessMode)   
                                                           throws StorageLocationOpenException
    {
      try {
        
              // All configurations of the handler are closed before the root "securestorage"
              // configuration is opened, so a configuration returned by an earlier call becomes
              // unusable.
              _secureStorageConfigurationHandler.closeAllConfigurations();
              
              Configuration clientsStorageLocation = null;
              String secondLevelSubConfName = null;

              if (clientType == 1)
                  secondLevelSubConfName = "services";
              else
                  if (clientType == 2)
                      secondLevelSubConfName = "webapps";
              
              clientsStorageLocation = _secureStorageConfigurationHandler.openConfiguration("securestorage", 
                                                                                            accessMode
                                                                                           ).getSubConfiguration(secondLevelSubConfName);
              
              return clientsStorageLocation;
              
      } catch(InconsistentReadException e) {
          throw new StorageLocationOpenException(e);
      } catch(ConfigurationLockedException e) {
        throw new StorageLocationOpenException(e);
      } catch(ConfigurationException e) {
        throw new StorageLocationOpenException(e);
      }    
        
    }

    /**
     * The checked ClassNotFoundException is turned into NoClassDefFoundError so this can be used
     * in a static field initializer.
     */
    static Class classForName(String className) {
        try 
        {
            return Class.forName(className);
        } 
        catch(ClassNotFoundException e) 
        {
            // Only the message is carried over; the original exception is not attached as a cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

};
