package com.sap.engine.services.webdynpro;

import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.webdynpro.spi.IConfigurationChangeListener;
import com.sap.tc.webdynpro.spi.IConfigurationFactory;
import com.sap.tc.webdynpro.spi.WebDynproRuntimeException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Servce to provide configuration entries from the system configuration(config tool) to components   
 */
public class WebDynproConfigurationFactory implements IConfigurationFactory {
    
	/**
     * The configuration handler factory
     */
    private ConfigurationHandlerFactory cfgHandlerFactory = null ;
      
    
	/**
     * The location to log messages
     */
    private static final Location logger = Location.getLocation( WebDynproConfigurationFactory.class.getName() ) ;
    
    
    /**
     * The name of the root node under which all Web Dynpro related configuration entries are stored. 
     */
    private static final String WEBDYNPRO_CONFIGURATION_ROOT_NAME = "webdynpro";
    
    static{ 
    	Location.getLocation( "ID.com.sap.engine.services.webdynpro" ).infoT( "$Id: //tc/WebDynproRuntime/630_VAL_REL/src/_webdynpro_j2ee_container/java/com/sap/engine/services/webdynpro/WebDynproConfigurationFactory.java#2 $" ) ;
    }
    
    /**
     * The length of the WEBDYNPRO_CONFIGURATION_ROOT_NAME. This is used to handle
     * cases where we get prefixed with this root name.
     */
    private static final int rootLength = WEBDYNPRO_CONFIGURATION_ROOT_NAME.length() + 1; 
	
    /**
     * Keeps the passed factory; every public method asks it for a fresh configuration handler per
     * call, so no handler or open configuration outlives a single operation.
     */
    public WebDynproConfigurationFactory(final ConfigurationHandlerFactory configurationHandlerFactory) { 
        this.cfgHandlerFactory = configurationHandlerFactory;
        
        
    }
    
    /**
	 * {@inheritDoc}
     * @throws WebDynproRuntimeException 
	 */
    public Properties getConfigurationProperties( final String[] configNames, final IConfigurationChangeListener listener ) 
    	throws WebDynproRuntimeException {
        
		Configuration configuration = null ;
        Properties properties = null ;
        ConfigurationHandler configHandler = null ;      
        
        try {
        	if( logger.beDebug() ) {            	
            	logger.debugT( "Getting configuration for: " + getConfigurationString( configNames ) ) ;
            }
            
        	configHandler = cfgHandlerFactory.getConfigurationHandler() ;
        	// open the root read-only
        	configuration = configHandler.openConfiguration( WEBDYNPRO_CONFIGURATION_ROOT_NAME, 0 ) ;                                  
            // Each name descends one level below the root; an empty array reads the root itself. A
            // missing level surfaces as NameNotFoundException and is reported with the full path.
            for( int i=0; i<configNames.length;i++ ) {
                configuration = configuration.getSubConfiguration( configNames[ i ]);
            }
        
        	properties = loadConfigurations( configuration ) ;
        
            // The listener is registered on the path of the leaf actually read, so only changes at
            // that node reach the caller. Registration happens after loading, so a change between
            // the two is not reported.
            configHandler.addConfigurationChangedListener( new ConfigurationChangeListenerProxy( listener ), configuration.getPath()) ;
        } catch( NameNotFoundException nnfExp ) {
            throw new WebDynproRuntimeException( "Configuration not found: " + getConfigurationString( configNames ), nnfExp ) ;
        } catch( ConfigurationException cfgExp ) {
            throw new WebDynproRuntimeException( "Exception in configuration: " + getConfigurationString( configNames ), cfgExp ) ;
        } finally {
            try {
                if( configHandler != null ) {
                    // Runs on success and failure alike; an exception here replaces any exception
                    // already being thrown from the try block.
                    configHandler.closeAllConfigurations() ; 
                }
            } catch( Exception exp ) {
                throw new WebDynproRuntimeException( "close of configuration: " + getConfigurationString( configNames ), exp ) ;
            }                 
        }
        
        // Null only if an exception escaped, which cannot reach this line, so callers always get a
        // Properties instance.
        return properties ;        
    }

    /** 
     * Loads all properties from the passed configuration instance.
     * @param configuration - the configuration, which entries should be used
     * @return a <code>java.util.Properties</code> instance with the read properties
     * @throws ConfigurationException
     */
    private Properties loadConfigurations( final Configuration configuration ) 
    	throws ConfigurationException, InconsistentReadException { 
    
        Properties properties = null ;
        
        // type 1: property sheet configuration
        if( configuration.getMetaData().getConfigurationType() == 1 ) {
    
        	// Type 1 nodes keep their values in a property sheet rather than as plain config
        	// entries, so they must be read through the sheet interface.
        	final PropertySheet sheet = configuration.getPropertySheetInterface() ;            
        	properties = sheet.getProperties() ;
        } else {
        	properties = new Properties() ;            
        	// Plain entries are copied into a new Properties; an empty node yields an empty,
        	// non-null result.
        	properties.putAll( configuration.getAllConfigEntries() ) ;
        }

        return properties ;
    }
    
    /**
     * {@inheritDoc}
     * @throws WebDynproRuntimeException 
     */
    public void createConfiguration( final String[] configNames, final InputStream inputStream ) 
    	throws WebDynproRuntimeException {
       
        Configuration configuration=null, rootConfiguration=null ;
		ConfigurationHandler configHandler = null ;
                
        try {
        	if( logger.beDebug() ) {
            	logger.debugT( "createConfiguration: " + getConfigurationString( configNames ) ) ;
            }             
            configHandler = cfgHandlerFactory.getConfigurationHandler() ;
            // Opens the root with access 1, creating it if absent, because the following steps add
            // nodes and write entries.
            rootConfiguration = openRootConfiguration( configHandler, true, 1 ) ;            
            // force is true, so this never returns null; missing levels are created on the way
            // down.
            configuration = openConfiguration( rootConfiguration, configHandler, configNames, true ) ;
                        
            Properties properties = new Properties();
            // The stream is read but not closed here; closing it stays with the caller.
            properties.load( inputStream ) ;
            
            // Replaces rather than merges: existing entries on the node are deleted first, so keys
            // absent from the stream disappear.
            writeEntries( configuration, properties );

            // Nothing is persisted until this commit; on any failure below the rollback discards
            // the partial hierarchy and entries.
            configHandler.commit();
            rootConfiguration.close();
        } catch( ConfigurationException cfgExp ) {
            // A rollback failure is swallowed so the original cause is the one reported.
            try {configHandler.rollback();} catch( ConfigurationException exp ) {}
            throw new WebDynproRuntimeException( "can not create configuration entries: " + getConfigurationString( configNames ), cfgExp ) ;
        } catch( IOException ioExp ) {
            try {configHandler.rollback();} catch( ConfigurationException exp ) {}
            throw new WebDynproRuntimeException( "can not create configuration entries: " + getConfigurationString( configNames ), ioExp ) ;
        } finally {
            try {
                // configHandler is null only if the factory call itself failed, in which case this
                // line throws a NullPointerException.
                configHandler.closeAllConfigurations() ; 
            } catch( ConfigurationException cfgExp ) {
                throw new WebDynproRuntimeException( "can not create configuration entries: ", cfgExp ) ;
            }
        }
    }

    /**
     * Stores all passed entries (properties) as properties or config entries in the passed
     * configuration
     * @param configuration - the configuration, where we have to store the entries
     * @param properties - the entries to be stored 
     * @throws ConfigurationException
     */
    private void writeEntries( final Configuration configuration, final Properties properties )
    	throws ConfigurationException, NoWriteAccessException, NameAlreadyExistsException, 
    	InvalidValueException {            
        
        if( configuration.getMetaData().getConfigurationType() == 1 ) {
    
            final PropertySheet sheet = configuration.getPropertySheetInterface() ;
            // Writing uses the same type-1 check as reading, so the store format matches what
            // loadConfigurations expects later.
            sheet.deleteAllPropertyEntries() ;
            sheet.createPropertyEntries( properties ) ;
        } else {
        	configuration.deleteAllConfigEntries() ;        
        	configuration.addConfigEntries( properties ) ;
        }        
    }
 
    /**
     * Opens/Creates the configuration with the passed ConfigHandler
     * @param rootConfiguration - the root configuration from which we will start the open/creation
     * @param configHandler - the configuration handler used to create the configuration handle
     * @param configNames - the configuration path
     * @param force - if true and the configuration hierarachy does not exists, we will
     * try to create the hierarchy 
     * @return The opened configuration handle
     * for the passed configuration hierarchy
     * @throws ConfigurationException - if something goes wrong during creation
     */
    private Configuration openConfiguration( final Configuration rootConfiguration, 
    		final ConfigurationHandler configHandler, final String[] configNames, final boolean force ) 
    	throws ConfigurationException {
        
        Configuration configuration = rootConfiguration;

        for( int i=0; i<configNames.length; i++ ) {
    
            if( configuration.existsSubConfiguration( configNames[ i ] ) ) {
                configuration = configuration.getSubConfiguration( configNames[ i ] );
            } else if( force ) {
                // Only the last level is created as type 1, a property sheet; intermediate levels
                // are plain nodes that just hold children. For ["app", "comp"], "app" is plain and
                // "comp" is a sheet.
                if ( i + 1 >= configNames.length ) {
                    configuration = configuration.createSubConfiguration( configNames[ i ], 1 );
                } else {
                    configuration = configuration.createSubConfiguration( configNames[ i ] );
                }
            } else {
                // With force false, a missing level ends the walk with null instead of an
                // exception; callers must check for it.
                return null ;            
            }
        }        
        
        return configuration ;
    }
    
    /**
     * Builds a readable path of the configuration below the Web Dynpro root.
     * @param configNames the configuration path
     * @return the path, separated by '/'
     */
    private String getConfigurationString( final String[] configNames ) {
        
		// Used only for messages; ["app", "comp"] gives "webdynpro/app/comp".
		final StringBuffer buffer = new StringBuffer( WEBDYNPRO_CONFIGURATION_ROOT_NAME ) ;
        
        for( int i=0; i<configNames.length; i++ ) {
            buffer.append( '/' ).append( configNames[ i ] ) ;
        }        
        
        return buffer.toString() ;
    }
    
    /**
     * {@inheritDoc}
     * @throws WebDynproRuntimeException 
     */
    public void removeConfigurations( final String[] deployableObjectName ) 
    	throws WebDynproRuntimeException {
    
        Configuration configuration = null, rootConfiguration = null ;
        ConfigurationHandler configHandler = null ;
        
        try {
            configHandler = cfgHandlerFactory.getConfigurationHandler() ;
            // force is false, so a system with no Web Dynpro root is not changed; the null checks
            // below make removal a no-op then.
            rootConfiguration = openRootConfiguration( configHandler, false, 1 ) ;
            
            if( rootConfiguration != null ) {
                configuration = openConfiguration( rootConfiguration, configHandler, deployableObjectName, false ) ;
                
                if( configuration != null ) {
                    // Removes only the child nodes; the node named by the path and its own entries
                    // remain.
                    configuration.deleteAllSubConfigurations() ;
                }
            }
            // Commits even when nothing was found, so the call succeeds quietly for an unknown
            // name.
            configHandler.commit() ;
            if( rootConfiguration != null ) {
                rootConfiguration.close() ;
            }
        } catch( ConfigurationException cfgExp ) {
            try {
				configHandler.rollback() ;
			} catch( ConfigurationException exp ) {}
            throw new WebDynproRuntimeException( "remove deployableobject: " + getConfigurationString( deployableObjectName ), cfgExp ) ;
        } finally {
            try {
    			configHandler.closeAllConfigurations() ;
        	} catch( ConfigurationException cfgExp ) {
        		throw new WebDynproRuntimeException( "remove deployableobject: " + getConfigurationString( deployableObjectName ), cfgExp ) ;
        	}
        }                   
    }

    /**
     * Opens up the root configuration into which all Web Dynpro related data is stored.
     * 
     * @param configHandler the configuration handler to use
     * @param force whether we must create the configuration if it does not exist. if false the configuration 
     * 			    root is returned as <code>null</code>
     * @param access the access required to the configuration. E.g. ReadAccess or WriteAccess
     * @return the configuration node into which all Web Dynpro related data is stored. This is a non-errorprized
     * 		   method If no root configuration is found and force is set to false null is returned.
     * @throws ConfigurationException
     * @see ConfigurationHandler
     */
    private Configuration openRootConfiguration( final ConfigurationHandler configHandler, 
    		final boolean force, final int access ) 
    	throws ConfigurationException {
    
        Configuration configuration = null ;
        
        try {
			// Only a missing root is handled; any other failure propagates to the caller's
			// rollback handling.
			configuration = configHandler.openConfiguration( WEBDYNPRO_CONFIGURATION_ROOT_NAME, access ) ;
		} catch( NameNotFoundException nnfExp ) {
		    if( force ) {
			    // The root is created with whatever access createRootConfiguration grants; the
			    // access argument is not applied to a newly created root.
			    configuration = configHandler.createRootConfiguration( WEBDYNPRO_CONFIGURATION_ROOT_NAME ) ;
		    } // end if
		} // end try-catch
        
        return configuration;
    }
    
    /**
     * This proxy class implements the ConfigurationListener interface and is responsible to notify
     * registered IConfigurationChangeListener instances.
     */
    private class ConfigurationChangeListenerProxy implements ConfigurationChangedListener {
        
        /**
         * The IConfigurationChangeListener instance which must be notified regarding
         * configuration changes
         */
        private final IConfigurationChangeListener listener;
        
        
        /**
         * Construct a new ChangeListenerProxy instance
         * @param listener The IConfigurationChangeListener instance which must be notified regarding
         * configuration changes
         */
        public ConfigurationChangeListenerProxy( final IConfigurationChangeListener listener ) {
            this.listener = listener;
        }
        
        /**
         * {@inheritDoc}
         */
        public void configurationChanged( final ChangeEvent changeEvent ) {
            
            Properties properties = null ;
            ConfigurationHandler configHandler = null ;
            String path = changeEvent.getPath() ;
            final int action = changeEvent.getAction() ;
            
			try {
				switch( action ) {
				    // Actions 0 and 1 reload the changed node and hand its full current contents
				    // to the listener; action 2 only reports the path. Other actions are ignored.
				    case 0:
				    case 1:                
				        configHandler = cfgHandlerFactory.getConfigurationHandler() ;
				        // Uses its own handler, separate from the one the listener was registered
				        // on, since that handler was closed when getConfigurationProperties
				        // returned.
				        final Configuration configuration = configHandler.openConfiguration( path, 0 ) ;
				        
				        properties = loadConfigurations( configuration ) ;
				            				        
				        // Paths outside the Web Dynpro root are read but not forwarded, so the
				        // listener only ever sees paths relative to the root.
				        if( path.startsWith( WEBDYNPRO_CONFIGURATION_ROOT_NAME ) ) {
					    	// rootLength is the root name plus one character for the separator, so
					    	// "webdynpro/app/comp" becomes "app/comp", the same relative path a
					    	// caller passed in as configNames.
					    	path = path.substring( rootLength ) ;
				            listener.propertiesChanged( properties, path) ;
				        }
				        break;
				    case 2:  
				    	if( path.startsWith( WEBDYNPRO_CONFIGURATION_ROOT_NAME ) ) {
				    		path = path.substring( rootLength ) ;
				    		listener.propertiesRemoved( path ) ;   					    
				    	}
				        break;
				    default: break;
				}
			} catch( ConfigurationException cfgException ) {
				// Errors cannot be thrown out of the callback, so they are logged and the listener
				// is simply not notified.
				if( Category.SYS_USER_INTERFACE.beFatal() ) {
					Category.SYS_USER_INTERFACE.logThrowableT( Severity.FATAL, logger, "configurationChanged", cfgException );
				}
			} finally {
				if( configHandler != null ) {
					try {
						configHandler.closeAllConfigurations() ;
					} catch( ConfigurationException closeExp ) {
						if( Category.SYS_USER_INTERFACE.beFatal() ) {
							Category.SYS_USER_INTERFACE.logThrowableT( Severity.FATAL, logger, "configurationChanged", closeExp );
						}
					}
				}
			}                        
        }        
    }
}
