/*
 * Static helpers for connector deployment: building file and directory names, creating folders on
 * disk and nested configuration nodes along a slash path, and copying file entries, property
 * sheets and streams into or out of the configuration tree. Connection factories are added and
 * started, or stopped and removed, through ResourceObjectFactory, and objects are bound into a
 * naming context whose missing subcontexts are created. Hard failures become
 * BaseDeploymentException with a message key, while cleanup failures are appended as text to a
 * caller-supplied warnings Vector. The only shared state is the static Class fields that
 * getPrimaryTypeClass fills on first use.
 */
package com.sap.engine.services.connector.jca15.deploy;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingException;
import javax.resource.ResourceException;

public class AdminUtils {
	
	/**
	 * Matched in getAllFiles as a whole path segment, with a separator on each side, so a folder
	 * named "mydrivers" does not qualify.
	 */
	public static final String DRIVERS = "drivers";
	/**
	 * Suffix test only, so the match is case-sensitive and "X.JAR" is not collected.
	 */
	public static final String JARS			= ".jar";
	public static final char   SEPARATOR_CHAR   = File.separatorChar;

	
	/**
	 * When isFile is true the parent folder is created instead; a bare name such as "a.txt" has no
	 * parent and returns without work. A path that already exists, even as a plain file, is left
	 * as is, and an error is raised only when mkdirs reports failure.
	 */
	public static void makeAllSubDirs( File file, boolean isFile ) throws DeploymentException {
		if ( isFile ) {
			file = file.getParentFile();
			if ( file == null ) { return; }
		}
		if (!file.exists()) {
			if ( !file.mkdirs() ) {
				throw new BaseDeploymentException("connector_0015", file.getAbsolutePath() );
			}
		}
	}
	
	/**
	 * Joins with the platform separator, e.g. ("work", "rar") gives "work/rar" on Unix; no check
	 * is made for a separator already at the end of the parent.
	 */
	public static String makeSubDirectory( String parentDirName, String subDirName ) {
		return new StringBuffer().append( parentDirName ).append( SEPARATOR_CHAR ).append( subDirName ).toString(); 
	}
	
    /**
     * With local true, ("ra", "/tmp", true, "xml") gives "/tmp/ra.xml"; with local false the work
     * directory is ignored and the result is just "ra.xml".
     */
    public static String makeFileName( String fileName, String workDirName, 
    								   boolean local, String fileExtension ) {
        if ( local ) {
            return new StringBuffer( workDirName ).append( SEPARATOR_CHAR ).
            	       append( fileName ).append( '.' ).append( fileExtension ).toString();
        } else {
            return new StringBuffer().append( fileName ).
            					  append( '.' ).append( fileExtension ).toString(); 
        }
    }
    
    /**
     * Dash-joined name, e.g. ("app", "lib", "x.jar") gives "app-lib-x.jar", which keeps jars from
     * different driver folders apart.
     */
    public static String makeDriverJarName( String fileName, String driverDir, String jarName ) {
    	StringBuffer resultingName = new StringBuffer();
    	resultingName.append( fileName ).append( '-' ).append( driverDir ).append( '-' ).
    				  append( jarName );
    	return resultingName.toString();
    }
    
    /**
     * Walks the path one segment at a time, reusing an existing child or creating it with the
     * given type, and returns the deepest node. StringTokenizer skips empty segments, so "a//b"
     * acts like "a/b" and an empty path returns config unchanged. On failure the error names the
     * failing segment and the parent's path, since config still points at the parent then.
     */
    public static Configuration createSubConfiguration( Configuration config, String path, int type ) throws DeploymentException {
        StringTokenizer tokens = new StringTokenizer( path, "/" );
        
        while ( tokens.hasMoreElements() ) {
        	path = tokens.nextToken();
        	try {
        		config = config.getSubConfiguration( path );
        	} catch ( ConfigurationException e ) {
        		try {
        			config = config.createSubConfiguration( path, type );
        		} catch ( ConfigurationException confExc ) {
					throw new BaseDeploymentException("connector_0000", new String[] {path, config.getPath() }, confExc );
        		}
        	}
        }
        return config;
    }            
     
    /**
     * Adds the factory, then starts it; if adding fails the start is never tried, and each step
     * reports its own message key.
     */
    public static void startFactory( String appName, String cfName, String connFactoryInterface, 
    					             boolean supportContainerAuth, boolean isStandAlone ) throws DeploymentException {  
		try{
			ResourceObjectFactory.addConnectionFactory( appName, cfName, connFactoryInterface, supportContainerAuth, null, isStandAlone );
        } catch( ResourceException re ){
			throw new BaseDeploymentException("connector_0041", cfName, re );
        }
		try{
    		ResourceObjectFactory.startConnectionFactory( cfName );
		} catch( ResourceException re ){
			throw new BaseDeploymentException("connector_0043", cfName, re );
		}
    }
    
    /**
     * Failures of stop and remove are turned into warnings so removal is still tried after a
     * failed stop. Aliases are unregistered only when more than one rar name is given; a null or
     * single-entry array skips that step.
     */
    public static void stopFactory( String jndiName, String[] rarNames, Vector warnings ) {
    	
    	try{
    		ResourceObjectFactory.stopConnectionFactory(jndiName);
		} catch( ResourceException re ){
			warnings.add("Can not stop factory '" + jndiName + "', reason : " +  re.toString());
	    }
    	try{
			ResourceObjectFactory.removeConnectionFactory( jndiName );
		} catch( ResourceException re ){
			warnings.add("Can not remove factory '" + jndiName + "', reason : " +  re.toString());
	    }
		if ( ( rarNames != null ) && ( rarNames.length > 1 ) ) {
			ResourceObjectFactory.unregisterAliases( rarNames );
		}
    }
    
    /**
     * Recurses depth-first and appends absolute paths to v. listFiles returns null when f is not a
     * directory or cannot be read, and such a node adds nothing.
     */
    public static void getAllFiles( File f, Vector v, boolean legacyApp ) {
        //collecting all files recursively; for legacy apps only driver entries and jars

        File[] resultingFiles = f.listFiles();
        String abstractFileName;
        if( resultingFiles != null ) {
            for ( int i = 0; i < resultingFiles.length; i++ ) {
                if ( resultingFiles[ i ].isDirectory() ) {
                    getAllFiles( resultingFiles[ i ], v, legacyApp );
                } else {
                    abstractFileName = resultingFiles[ i ].getAbsolutePath();
                    
                    if ( ! legacyApp ) {
                        v.add( abstractFileName );
                    } else {
                        // Matches against the absolute path, so a file counts as a driver entry
                        // when it lies below a folder named DRIVERS.
                        if ( abstractFileName.indexOf( SEPARATOR_CHAR + DRIVERS + SEPARATOR_CHAR ) >= 0 || 
                        	 abstractFileName.endsWith( JARS ) ) {
                            v.add(abstractFileName);
                        }
                    }
                }
            }
       	}
    }
    
    /**
     * Fills resultFiles with keys built from configName plus each nested node name, e.g.
     * configName "root" with a file "a.xml" in child "sub" gives "root/sub/a.xml". Values are
     * whatever getAllFileEntries returns, and a repeated key overwrites the earlier value.
     */
    public static void getAllConfigFileEntries( String configName, Configuration config, Map resultFiles )
    							throws ConfigurationException {
        Map fileEntries = config.getAllFileEntries();
        String fileName;
        String subConfigName;
        
        Iterator i = fileEntries.keySet().iterator();
        while ( i.hasNext() ) {
        	fileName = ( String ) i.next();
        	resultFiles.put( new StringBuffer().append( configName ).append( '/' ).
        					   append( fileName ).toString(), fileEntries.get( fileName ) );
        }

        Map subConfigs = config.getAllSubConfigurations();
        i = subConfigs.keySet().iterator();
        while ( i.hasNext() ) {
        	subConfigName = ( String ) i.next();
        	getAllConfigFileEntries( new StringBuffer().append( configName ).append( '/' ).
        							   append( subConfigName ).toString(), 
        							 ( Configuration ) subConfigs.get( subConfigName ), resultFiles ); 
       }
    }
	    
    /**
     * Same path scheme as getAllConfigFileEntries, but each value is the property's String encoded
     * to bytes with the platform default charset and wrapped in a ByteArrayInputStream. Children
     * are still searched when the current node is not a property sheet.
     */
    public static void getAllSecurePropertyEntries( String configName, Configuration config, Map resultFiles )
    		throws DeploymentException, ConfigurationException {
        String propertyName;
        String subConfigName;
        PropertySheet propertySheet = null;
        
        // configuration type 1 holds a property sheet
        if ( config.getMetaData().getConfigurationType() == 1 ) {
        	propertySheet = config.getPropertySheetInterface(); 
           	Map propertyEntries = propertySheet.getPropertyMap();
           	
            Iterator i = propertyEntries.keySet().iterator();
            while ( i.hasNext() ) {
            	propertyName = ( String ) i.next();
            	resultFiles.put( new StringBuffer().append( configName ).append( '/' ).
            					   append( propertyName ).toString(), new ByteArrayInputStream( (( String ) propertyEntries.get( propertyName )).getBytes( )) );
            }
        }
        
        Map subConfigs = config.getAllSubConfigurations();
        Iterator i = subConfigs.keySet().iterator();
        while ( i.hasNext() ) {
        	subConfigName = ( String ) i.next();
        	getAllSecurePropertyEntries( new StringBuffer().append( configName ).append( '/' ).
        							   append( subConfigName ).toString(), 
        							   ( Configuration ) subConfigs.get( subConfigName ), resultFiles ); 
      	}
    }

    
    /**
     * Builds a setter name, e.g. "userName" gives "setUserName"; an empty string fails in
     * charAt(0) with StringIndexOutOfBoundsException.
     */
    public static String setMethodName( String methodName ) {
    	return "set" + methodName.toUpperCase().charAt( 0 ) + methodName.substring( 1 );
    }
    
    
                                                                  
    /**
     * These Class fields are filled on first use by getPrimaryTypeClass through classForName and
     * reused afterwards.
     */
    static Class integerClass;                                    
    static Class byteClass;                                       
    static Class characterClass;                                  
    static Class shortClass;                                      
    static Class longClass;                                       
    static Class doubleClass;                                     
    static Class floatClass;                                      
    static Class stringClass;                                     
    static Class booleanClass;                                    
                                                                  
    // maps wrapper or primitive type names to the primitive class; String maps to itself
    public static Class getPrimaryTypeClass( String typeName ) {  
    	// A null name gives null rather than an exception.
    	if( typeName == null ){
       		return null;                                          
    	}                                                             
       	// Each wrapper check compares against the fully qualified name, so "java.lang.Integer" and
       	// "int" both give int.class, while a simple name such as "Integer" matches nothing and
       	// falls through to null.
       	if( typeName.equals( ( ( integerClass == null ) ?           
       			( integerClass = classForName( "java.lang.Integer" ) ) : integerClass ).getName() ) ){   
       		return Integer.TYPE;                                       
       	}                                                             
    	if( typeName.equals( "int" ) ){                               
    		return Integer.TYPE;                                      
    	}                                                             
       	if( typeName.equals( ( ( byteClass == null ) ? byteClass =      
       			classForName( "java.lang.Byte" ) : byteClass ).getName() ) ){               
       		return Byte.TYPE;                                         
    	}                                                             
    	if( typeName.equals( "byte" )){                               
    		return Byte.TYPE;                                         
    	}                                                             
       	if( typeName.equals( ( ( characterClass == null ) ?         
       			( characterClass = classForName( "java.lang.Character" ) ) : characterClass ).getName() ) ){ 
       		return Character.TYPE;                                    
       	}                                                             
       	if( typeName.equals( "char" ) ){                              
       		return Character.TYPE;                                    
       	}                                                             
       	if( typeName.equals( ( ( shortClass == null ) ? shortClass = 
       			classForName( "java.lang.Short" ) : shortClass ).getName() ) ){             
       		return Short.TYPE;                                        
       	}                                                             
       	if( typeName.equals( "short" ) ){                             
       		return Short.TYPE;                                        
       	}                                                             
       	if( typeName.equals( ( ( longClass == null ) ? longClass =      
       			classForName( "java.lang.Long" ) : longClass ).getName() ) ){               
       		return Long.TYPE;                                         
       	}                                                             
       	if( typeName.equals( "long" ) ){                              
       		return Long.TYPE;                                         
       	}                                                             
       	if( typeName.equals( ( ( doubleClass == null ) ?                
       			( doubleClass = classForName( "java.lang.Double" ) ) : doubleClass ).getName() ) ){  
       		return Double.TYPE;                                       
       	}                                                             
       	if( typeName.equals( "double" ) ){                            
       		return Double.TYPE;                                       
       	}                                                             
       	if( typeName.equals( ( ( floatClass == null ) ? floatClass =    
       			classForName( "java.lang.Float" ) : floatClass ).getName() ) ){               
       		return Float.TYPE;                                        
       	}                                                             
       	if( typeName.equals( "float" ) ){                             
       		return Float.TYPE;                                        
       	}                                                             
       	if( typeName.equals( ( ( stringClass == null ) ? stringClass =  
       			classForName( "java.lang.String" ) : stringClass ).getName() ) ){             
       		// String has no primitive form, so String.class itself is returned.
       		return ( stringClass == null ) ? stringClass = classForName("java.lang.String") : stringClass; 
   		}                                                              
       	if( typeName.equals( ( ( booleanClass == null ) ? booleanClass =  
       			classForName( "java.lang.Boolean" ) : booleanClass ).getName() ) ){             
       		return Boolean.TYPE;                                        
       	}                                                             
       	if( typeName.equals( "boolean" ) ){                             
       		return Boolean.TYPE;                                        
       	}                                                             
        // Any other name, including a primitive such as "void", gives null.
        return null;                                                  
    }                                                                 
                                                                      
    /**
     * On a name clash the entry is updated only when update is true, reusing the same stream;
     * otherwise the clash is an error. The stream is closed here only on the general-failure path,
     * so on success or a clash the caller still owns it.
     */
    public static void addFileAsStream( String fileName, Configuration config, 
    				                    InputStream is, boolean update, Vector warnings ) throws DeploymentException {
		try {
			config.addFileAsStream( fileName, is );
		} catch ( NameAlreadyExistsException nex ) {
			if ( !update ) {
				throw new BaseDeploymentException( "connector_0002", new String[] { fileName, config.getPath() }, nex ); 
			} else {
				try {
					config.updateFileAsStream( fileName, is );
				} catch ( ConfigurationException cexc ) {
					throw new BaseDeploymentException( "connector_0005", new String[] { fileName, config.getPath() }, cexc ); 
				}
			}
		} catch ( ConfigurationException cexc ) {
			try {
				is.close();
			} catch ( IOException ioe) {
				warnings.add("Can not close stream, the reason is : " + ioe.toString());
			}
			throw new BaseDeploymentException( "connector_0002", new String[] { fileName, config.getPath() }, cexc );
		} 
    }
    
    /**
     * Reads the entry named alias plus ".properties", e.g. "myra" reads "myra.properties". Read
     * and configuration failures both map to connector_0012, and the finally block closes the
     * stream on every path, recording a failed close as a warning.
     */
    public static Properties getPropertiesFromConfig( Configuration resourceConfig, 
    									   String rarArchiveAlias, Vector warnings ) throws DeploymentException {
    	InputStream propIn = null;
    	Properties properties = new Properties();
    	try {
    		propIn = resourceConfig.getFile( rarArchiveAlias + ".properties" );
    		properties.load( propIn );
    	} catch ( IOException ioe ) {
			throw new BaseDeploymentException( "connector_0012", 
											 new String[]{ ( rarArchiveAlias + ".properties" ), resourceConfig.getPath() }, ioe );
    	} catch ( ConfigurationException confExc ) {
			throw new BaseDeploymentException( "connector_0012", 
					 						 new String[]{ ( rarArchiveAlias + ".properties" ), resourceConfig.getPath() }, confExc );
    	}  finally {
    		if ( propIn != null ) {
    			try {
    				propIn.close();
    			} catch ( IOException ioexc ) {
    				warnings.add(ioexc.toString());
    			}
    		}
    	}
    	return properties;
    }
    
	/**
	 * Every token but the last is treated as a context, looked up or created; the last is bound
	 * there with a leading '/'. For "jdbc/pool/ds" the contexts jdbc and pool are resolved and
	 * "/ds" is bound. An empty binding makes the first nextToken throw NoSuchElementException.
	 */
	public static void bind( Context ctx, String binding, Object obj, boolean rebind ) throws NamingException {
		Context intctx = ctx;
		Context prevctx = null;
		String  name;
		StringTokenizer st = new StringTokenizer( binding, "/" ); 
		for ( ; ; ) {
			name = st.nextToken(); 
			// Breaking before the lookup keeps the final token from being turned into a
			// subcontext.
			if ( !st.hasMoreTokens() ) { break; }
			try { 
				prevctx = ( Context ) intctx.lookup( name );
			} catch ( Exception e ) {
				try {
					// Any lookup failure leads here; a NameAlreadyBoundException means the name
					// exists after all, so it is looked up again.
					prevctx = intctx.createSubcontext( name );
				} catch ( NameAlreadyBoundException nabe ) {
					prevctx = ( Context ) intctx.lookup( name );
				}
			}
			intctx = prevctx;
		}
		if ( rebind ) {
			intctx.rebind( '/' + name, obj );
		} else {
			intctx.bind( '/' + name, obj );
		}
	}
    
    /**
     * ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError, so
     * getPrimaryTypeClass needs no throws clause.
     */
    static Class classForName(String className) {              
		try {
			return Class.forName(className);		
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}                                                     
	} 
}
