package com.sap.engine.tools.offlinelikeyinst;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.exception.BaseException;
import com.sap.security.core.server.likey.Persistence;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Stores license keys as string entries of the root configuration named by ROOT_CONF_NAME. Every
 * public operation is synchronized and closes all configurations of the handler when it finishes,
 * so calls never share an open configuration.
 */
public class PersistenceImplStandAlone implements Persistence{

       /**
        * The name if the root configuration, which stores
        * the keys.
        */
       protected static final String ROOT_CONF_NAME = "Licensing";

       /**
        * The name of the configuration, which stores
        * the list of the sw products.
        */
       protected static final String SW_PRODUCTS_CONF_NAME = "SW_Products";
       
       /**
        * The name is pointed in the system properties.
        */
       private String propertyFile = "";

       /**
        * the max number of attemps trying to lock the
        * configuration for modification.
        */
       private static final int MaxWriteAttemps = 30;

       /**
        * the max number of attemps trying to read the
        * configuration.
        */
       private static final int  MaxReadAttemps = 30;

       /**
        * A shortcut for the {@link ConfigurationHandler}.
        */
       private ConfigurationHandler configurationHandler;

       /**
        * Creates new instance.
        * Gets the name of the propety file.
        */
       public PersistenceImplStandAlone(){
           // If the system property "propertyfile" is not set, propertyFile becomes null and
           // init() then fails.
           propertyFile = System.getProperty("propertyfile");
       }

       /**
        * Must be called and return true before any other method, since configurationHandler is
        * only assigned here. On failure it prints the stack trace and returns false rather than
        * throwing.
        */
       public boolean init(){
           System.out.println("PersistenceImpl:init()");
           //read the properties
           Properties props = new Properties();
           if(propertyFile == null){
               System.out.println("PersistenceImpl:init() system property propertyfile is not set");
               return false;
           }
           FileInputStream fis = null;
           try{
               fis = new FileInputStream(propertyFile);
               props.load(fis);
           }catch(IOException ioe){
               ioe.printStackTrace();
               return false;
           }finally{
               // The stream is closed whether or not load succeeds.
               if(fis != null){
                   try{
                       fis.close();
                   }catch(IOException cioe){
                       //do nothing
                   }
               }
           }

           try{
               ConfigurationManagerBootstrapImpl cfgBootstrapImpl = new ConfigurationManagerBootstrapImpl(props);
               configurationHandler = cfgBootstrapImpl.getConfigurationHandler();
           }catch(ConfigurationException cfe){
               ((BaseException)cfe).printStackTrace();
               return false;
           }
           return true;
       }

    /**
     * Inserts a key.
     *
     * @param key   the key alias.
     * @param keyValue  the value (file/ticket) of the key.
     * @return if the operation was successfully.
     */
    public synchronized boolean insertKey(String key, String keyValue){
        System.out.println("PersistenceImpl: begin insertKey(String, String)");
        // Returns null after MaxWriteAttemps failed tries of about one second each, roughly 30
        // seconds, and then the method returns false without touching the store.
        Configuration rootConfiguration = getLicensingConfigurationForModification();
        if(rootConfiguration != null){
            try{
                // Any ConfigurationException here, for example a key that already exists, rolls
                // the change back and the method returns false.
                rootConfiguration.addConfigEntry(key, keyValue);
                configurationHandler.commit();
                System.out.println("PersistenceImpl: end insertKey(String, String) with return value true");
                return true;
            }catch(ConfigurationException ce){
                try{
                    configurationHandler.rollback();
                }catch(ConfigurationException conf_ex){
                    //do nothing
                }
            }finally{
                // Runs on success too, after commit, so the write lock on the root configuration
                // is always released.
                closeAllConfigurations();
            }

        }
        System.out.println("PersistenceImpl: end insertKey(String, String) with return value false");
        return false;
    }

    /**
     * Updates key value.
     *
     * @param key   the key alias.
     * @param keyValue  the new value.
     * @return if the operation was successfully.
     */
    public synchronized boolean updateKey(String key, String keyValue){
        System.out.println("PersistenceImpl: begin updateKey(String, String)");
        Configuration rootConfiguration = getLicensingConfigurationForModification();
        if(rootConfiguration != null){
            try{
                // A missing key makes this throw, which ends in rollback and false; updateKey
                // never creates an entry.
                rootConfiguration.modifyConfigEntry(key, keyValue);
                configurationHandler.commit();
                System.out.println("PersistenceImpl: end updateKey(String, String) with return value true");
                return true;
            }catch(ConfigurationException ce){
                try{
                    configurationHandler.rollback();
                }catch(ConfigurationException conf_ex){
                    //do nothing
                }
            }finally{
                closeAllConfigurations();
            }

        }
        System.out.println("PersistenceImpl: end update(String, String) with return value false");
        return false;
    }

    /**
     * Deletes a key.
     *
     * @param key   the key alias to be deleted.
     * @return  if the operation was successful.
     */
    public synchronized boolean deleteKey(String key){
        System.out.println("PersistenceImpl: begin deleteKey(String");
        Configuration rootConfiguration = getLicensingConfigurationForModification();
        if(rootConfiguration != null){
            try{
                rootConfiguration.deleteConfigEntry(key);
                configurationHandler.commit();
                System.out.println("PersistenceImpl: end deleteKey(String) with return value true");
                return true;
            }catch(ConfigurationException ce){
                try{
                    configurationHandler.rollback();
                }catch(ConfigurationException conf_ex){
                    //do nothing
                }
            }finally{
                closeAllConfigurations();
            }
        }
        System.out.println("PersistenceImpl: end deleteKey(String) with return value false");
        return false;
    }


    /**
     * Returns a value of key.
     *
     * @param key   the key alias.
     * @return  the value if operation was successfull,
     *          otherwise returns null.
     */
    public synchronized String getKey(String key){
        // Returns null both when the key is absent and when reading fails.
        System.out.println("PersistenceImpl: begin getKey(String)");
        String result = null;
        Configuration rootConfiguration = null;
        boolean successfullyRead = false;
        int readAttemps = 0;
        // Only an InconsistentReadException, a read clashing with a concurrent write, is retried,
        // up to MaxReadAttemps times with no pause between tries. Any other ConfigurationException
        // stops the loop at once.
        while(!successfullyRead && (readAttemps < MaxReadAttemps)){
            readAttemps++;
            try{
                // Mode 0 opens the configuration without a write lock, so reads do not block
                // writers.
                rootConfiguration = getRootConfiguration(0);
                result = (String)rootConfiguration.getConfigEntry(key);
                successfullyRead = true;
            }catch(InconsistentReadException ire){
                //do nothing
                // try it again
            }catch(ConfigurationException ce){
                break;
            }finally{
                closeAllConfigurations();
            }
        }
        System.out.println("PersistenceImpl: end getKey(String) with result value "+result);
        return result;
    }

    /**
     * Returns all the keys.
     *
     * @return  all the keys, which are stored in table,
     *          otherwise returns empty table.
     */
    public synchronized Properties getKeys(){
        System.out.println("PersistenceImpl: begin getKeys()");
        Properties result = new Properties();
        int readAttemps = 0;
        boolean successfullyRead = false;
        // Each try starts from an empty table, so entries from a partial read are dropped before
        // a retry. If every try fails, the partial or empty table is returned.
        while(!successfullyRead && (readAttemps < MaxReadAttemps)){
            readAttemps++;
            result.clear();
            try{
                Configuration rootConfiguration = getRootConfiguration(0);
                String[] entryNames = rootConfiguration.getAllConfigEntryNames();
                for(int i=0; i<entryNames.length; i++){
                    String value = (String)rootConfiguration.getConfigEntry(entryNames[i]);
                    result.setProperty(entryNames[i], value);
                }
                successfullyRead = true;
            }catch(InconsistentReadException ire){
                //do nothing
                // try it again
            }catch(ConfigurationException ce){
                break;
            }finally{
                closeAllConfigurations();
            }
        }
        System.out.println("PersistenceImpl: end getKeys() with result value "+result);
        return result;
    }


    /**
     * Writes a sw product to configuration.
     *
     * @param swProduct the name of the sw product to be added.
     * @return if the operation was successfully.
     */
    boolean addSwProductToConfiguration(String swProduct){
        // Package-private and not synchronized, unlike the public methods. The product list lives
        // in the SW_PRODUCTS_CONF_NAME subconfiguration, which is created on first use.
        Configuration rootConfiguration = getLicensingConfigurationForModification();
        if(rootConfiguration != null){
            try{
                Configuration swProductsConfiguration = null;
                if(rootConfiguration.existsSubConfiguration(SW_PRODUCTS_CONF_NAME) == false){
                    swProductsConfiguration = rootConfiguration.createSubConfiguration(SW_PRODUCTS_CONF_NAME);
                }
                else{
                    swProductsConfiguration = rootConfiguration.getSubConfiguration(SW_PRODUCTS_CONF_NAME);
                }
                try{
                    // Adding a product twice is a no-op: an existing entry is left as it is, and
                    // only a NameNotFoundException leads to the add.
                    swProductsConfiguration.getConfigEntry(swProduct);
                }
                catch (NameNotFoundException nnfe){
                    //swProduct doesn't exists
                    swProductsConfiguration.addConfigEntry(swProduct, "");
                }
                configurationHandler.commit();
                return true;
            }
            catch(ConfigurationException ce){
                try{
                    configurationHandler.rollback();
                }catch(ConfigurationException conf_ex){
                    //do nothing
                }
            }finally{
                closeAllConfigurations();
            }
        }
        return false;
    }

    /**
     * Creates/opens a root configuration.
     *
     * @param accessMode    the access mode of the opening configuration.
     * @return  the {@link Configuration} with the specified access mode.
     * @throws ConfigurationException
     */
    private Configuration getRootConfiguration(int accessMode) throws ConfigurationException{
        // The first call creates the root configuration and commits it at once, so the
        // configuration exists before any entry is written. Later calls reach
        // NameAlreadyExistsException and open it with the requested mode.
        System.out.println("PersistenceImpl: begin getRootConfiguration()");
        Configuration rootConfiguration;
        try{
            rootConfiguration = configurationHandler.createRootConfiguration(ROOT_CONF_NAME);
            // Cache mode is applied only when the configuration is created, not when it is opened.
            rootConfiguration.setCacheMode(18);
            configurationHandler.commit();
        }catch(NameAlreadyExistsException naee){
            rootConfiguration = configurationHandler.openConfiguration(ROOT_CONF_NAME, accessMode);
        }catch(ConfigurationException ce){
            ((BaseException)ce).printStackTrace();
            throw ce;
        }
        System.out.println("PersistenceImpl: end getRootConfiguration() with result value "+rootConfiguration);
        return rootConfiguration;
    }

    /**
     * Closes all the opening configurations.
     */
    private void closeAllConfigurations(){
        try{
            configurationHandler.closeAllConfigurations();
        }catch(ConfigurationException ce){
            //do nothing
        }
    }

    /**
     * Returns the root configuration for modification.
     *
     * @return  {@link Configuration}, if opening successfully,
     *          otherwise null.
     */
    private Configuration getLicensingConfigurationForModification(){
        // Waits one second after each failure, such as the configuration being locked by another
        // writer, and tries again.
        int writeAttemps = 0;
        Configuration rootConfiguration = null;
        while(writeAttemps < MaxWriteAttemps){
            writeAttemps++;
            try{
                rootConfiguration = getRootConfiguration(1);
                return rootConfiguration;
            }catch(ConfigurationException ce){
                try{
                    Thread.sleep(1000);
                }catch(InterruptedException ie){
                    //do nothing
                }
            }
        }
        // Still null here, because every try has failed.
        return rootConfiguration;
    }

}
