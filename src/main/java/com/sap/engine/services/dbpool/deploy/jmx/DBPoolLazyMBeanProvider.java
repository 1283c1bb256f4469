/*
 * Exposes the JDBC pool's management service, system and custom data sources, data source aliases
 * and drivers as lazily created JMX MBeans, and registers itself as an extended provider with the
 * server's provider interceptor. queryNames builds the concrete ObjectNames a query could match
 * from the data source manager's current state, then narrows them by the query pattern and
 * expression. instantiateMBean turns one of those names back into a wrapper adapter around an
 * ITSAM implementation object, using its cimclass, name, J2EEApplication and JDBCDataSource keys.
 * register must run before any name is built, because the cluster ObjectName comes from the
 * management model manager it stores and the MBean server it looks up. The invalidate methods and
 * the configuration listener pass MBeans that no longer fit the deployed state to the inherited
 * context.
 */
package com.sap.engine.services.dbpool.deploy.jmx;

import com.sap.engine.admin.model.ManagementModelManager;
import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCCustomDataSourceWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCDriverWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCManagementServiceWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCSystemDataSourceWrapperAdapter;
import com.sap.engine.admin.model.jsr77.JSR77ObjectNameFactory;
import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.deploy.ContainerImpl;
import com.sap.engine.services.dbpool.deploy.DSAliasProperties;
import com.sap.engine.services.dbpool.deploy.DataSourceManagerImpl;
import com.sap.engine.services.dbpool.deploy.JDBCComponents;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.deploy.XMLUtils;
import com.sap.jmx.provider.adapter.ComplexLazyMBeanProvider;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * Lazy MBeanProvider - provides instances of specific MBeans.
 */
public class DBPoolLazyMBeanProvider extends ComplexLazyMBeanProvider implements ConfigurationChangedListener {
    /**
     * Name of the JDBC resource that every data source and driver name is placed under; a query
     * without cimclass or j2eeType must carry exactly this value for its JDBCResource key.
     */
    public static final String JDBC_RM_NAME = "JDBCResourceManager";
    /**
     * Key under which ObjectNames carry the owning application; the value DefaultDataSource
     * selects the system data sources' aliases, and any other value names a deployed application,
     * service or library.
     */
    public static final String J2EE_APPLICATION = "J2EEApplication";
    /**
     * Key whose value becomes the InstanceID or alias Name of the ObjectNames built below, and by
     * which data sources, aliases and drivers are looked up when an MBean is instantiated.
     */
    public static final String COMPONENT_NAME = "name";
    
    public static final String J2EE_TYPE= "j2eeType";
    
    /**
     * Used as the application key value for aliases of the system data source and the system
     * native data source, and as the application passed to the system data source implementation.
     */
    public static final String DEFAULT_DATASOURCE = "DefaultDataSource";
    public static final String DEFAULT_DOMAIN = "com.sap.default";

    /**
     * Marker searched for in driver file paths; the part of a path from the separator just before
     * it onward is kept when the path is moved into the current instance's working directory.
     */
    public static final String J2EE_DIRECTORY = "j2ee"; 
	  
    /**
     * Attribute read from the instance MBean whose instance id equals the current cluster
     * participant's group id.
     */
    public static final String CURRENT_INSTANCE_WORKING_DIRECTORY_ATTRIBUTE = "WorkingDirectory"; 
    
    public static final String ALIAS_J2EE_TYPE = "JDBCDataSourceAlias";
    public static final String DATASOURCE_J2EE_TYPE = "JDBCDataSource";  
    public static final String DRIVER_J2EE_TYPE = "JDBCDriver";
    public static final String JDBCRESOURCE_J2EE_TYPE = "JDBCResource";
    
    /**
     * cimclass values of the five MBean kinds this provider builds; each one is also the prefix of
     * the InstanceID, Name or Deployer key in its ObjectNames.
     */
    public static final String CIM_MANAGEMENT_SERVICE =  "SAP_ITSAMJ2eeJDBCManagementService";
    public static final String CIM_SYSTEM_DATASOURCE  =  "SAP_ITSAMJ2eeJDBCSystemDataSource";
    public static final String CIM_CUSTOM_DATASOURCE  =  "SAP_ITSAMJ2eeJDBCCustomDataSource";
    public static final String CIM_DATASOURCE_ALIAS   =  "SAP_ITSAMJ2eeJDBCDataSourceAlias";
    public static final String CIM_DRIVER             =  "SAP_ITSAMJ2eeJDBCDriver";
    /**
     * Instance class that is only queried, to find the working directory; no MBean of this class
     * is built here.
     */
    public static final String CIM_J2EE_INSTANCE      =  "SAP_ITSAMJ2eeInstance";
    
    /**
     * Accepted values of the type key in a query without cimclass and j2eeType; each equals the
     * type value that addMetaPart writes for one of the five served classes.
     */
    public static final String []TYPES = new String[]{  
		"SAP_ITSAMJ2eeCluster." + CIM_MANAGEMENT_SERVICE,
                "SAP_ITSAMJ2eeCluster." + CIM_SYSTEM_DATASOURCE,
                "SAP_ITSAMJ2eeCluster." + CIM_CUSTOM_DATASOURCE,
                "SAP_ITSAMJ2eeCluster." + CIM_DATASOURCE_ALIAS,
                "SAP_ITSAMJ2eeCluster." + CIM_DRIVER};
    
    /**
     * Key of the instance id in the instance MBean's ObjectName, used to pick the current
     * instance.
     */
    public static final String J2EE_INSTANCE_ID = CIM_J2EE_INSTANCE + ".J2eeInstanceID";
    
    /**
     * Query keys that isOurEntry accepts whatever their value, so a query may ask for any version.
     */
    public static final Set<String> EXCLUDED_PROP_KEYS = new HashSet<String>();  
    static {
    	EXCLUDED_PROP_KEYS.add("version");
    }
    
    /**
     * Passed to the base class, and used to decide which cimclass values createMBeanWrapper serves
     * and which application MBeans invalidateMBeans touches.
     */
    public static final Set<String> CIMCLASSES = new HashSet<String>();
    static {
        CIMCLASSES.add(CIM_MANAGEMENT_SERVICE);
    	CIMCLASSES.add(CIM_SYSTEM_DATASOURCE);
    	CIMCLASSES.add(CIM_CUSTOM_DATASOURCE);
    	CIMCLASSES.add(CIM_DATASOURCE_ALIAS);
    	CIMCLASSES.add(CIM_DRIVER);
    }
    
    /**
     * j2eeType values passed to the base class; queryNames answers each of them with the matching
     * group of ObjectNames.
     */
    public static final Set<String> J2EETYPES = new HashSet<String>();
    static {
        J2EETYPES.add(JDBCRESOURCE_J2EE_TYPE);
    	J2EETYPES.add(DATASOURCE_J2EE_TYPE);
    	J2EETYPES.add(ALIAS_J2EE_TYPE);
    	J2EETYPES.add(DRIVER_J2EE_TYPE);
    }
    
    private static final Location location = Location.getLocation( DBPoolLazyMBeanProvider.class );
    
    /**
     * Source of descriptors, aliases, drivers and application names; it is read again on every
     * query and every instantiation.
     */
    private DataSourceManagerImpl dsManager;
    /**
     * Receives this provider on the first instantiation of a served class, and supplies the deploy
     * communicator and the system data source version.
     */
    private ContainerImpl         dsContainer;
    /**
     * Set by register and cleared by unregister; every ObjectName builder reads the cluster
     * ObjectName through it.
     */
    private ManagementModelManager mModelManager;
     
    /**
     * JMX server found under the naming entry jmx during register; the invalidation methods and
     * the working directory lookup do nothing while it is null.
     */
    private MBeanServer mBeanServer;
	/**
	 * The single provider interceptor found during register and the name it returned for this
	 * provider; unregister needs both.
	 */
	private ObjectName providerInterceptorObjectName;
	private String lazyMBeanProviderName;
	
	/**
	 * Makes sure dsContainer.setLazyMBeanProvider is called only on the first instantiation of a
	 * served class.
	 */
	private boolean needToSetProviderInContainer = true;
	
    /**
     * Key-value pairs that a query without cimclass or j2eeType may contain only with exactly
     * these values; filled once from the cluster ObjectName.
     */
    private Map<String, String> supportedONStaticProps = null;
    /**
     * Keys such a query may contain with any value. It is volatile because queryNames tests it for
     * null without taking the lock that initSupportedObjectNameProps holds, and a non-null value
     * signals that both tables are ready.
     */
    private volatile Set<String> supportedONDynamicKeys = null;
    
    public DBPoolLazyMBeanProvider(DataSourceManagerImpl _dsManager, ContainerImpl _dsContainer) {
        // Converts the two supported sets into arrays for the base class; each set's iteration
        // order decides its array order.
        super(CIMCLASSES.toArray(new String[CIMCLASSES.size()]), J2EETYPES.toArray(new String[J2EETYPES.size()]));
        dsManager = _dsManager;
        dsContainer = _dsContainer;
    }
    
    /**
     * Returns null rather than throwing when the name is null, when createMBeanWrapper finds no
     * match, or when it fails; failures are traced with the canonical name.
     */
    public Object instantiateMBean(ObjectName objectName) {
    	Object mBeanWrapper = null;
        if (objectName != null) {
            try {
                mBeanWrapper = createMBeanWrapper(objectName);
            } catch(Exception ex) {

                location.traceThrowableT(500, 
                    "DBPoolConnectorLazyMBeanProvider.instantiateMBean()", "Could not instantiate MBean from ObjectName: {0}", new Object[] {objectName.getCanonicalName()}, ex);                
            }
        } else {
            if (location.beWarning()) {
                location.warningT("DBPoolConnectorLazyMBeanProvider.instantiateMBean()", "Could instantiate ITSAM MBean from ObjectName == null");
            }
        }
        return mBeanWrapper;
    }
        
    /**
     * Answers a JMX query with the ObjectNames this provider can instantiate. It first rejects
     * domains and applications that do not belong here, then builds either the full set or only
     * the group selected by cimclass or j2eeType, and finally removes names that do not match the
     * pattern or the query expression. Errors in either stage are traced, and the names gathered
     * so far are still returned.
     */
    public Set<ObjectName> queryNames(ObjectName objectName, QueryExp query) { 
    	boolean customDsAppName = false;
    	boolean systemDsAppName = false;
        Set<ObjectName> result = new HashSet<ObjectName>();
        
        // A null name is treated as the match-everything pattern, so the whole set is built and
        // only the query expression narrows it.
        if(objectName == null) {
        	try {
                objectName = new ObjectName("*:*");
            } catch(MalformedObjectNameException monx) {
            	location.traceThrowableT(500, 
            	        "DBPoolConnectorLazyMBeanProvider.queryNames(ObjectName name,QueryExp exp): ", 
            	        "Could not create trivial ObjectName. Something is wrong with JMX. Message: {0}", new Object[] {monx.getMessage()}, monx);
                return result;
            }
        }
        
        String domain = objectName.getDomain();
        // Only the default domain, the empty domain and the wildcard domain are served; any other
        // domain, including a partial pattern such as com.*, yields an empty set.
        boolean isSapDomain = ("com.sap.default".equals(domain) || "".equals(domain) || "*".equals(domain));
        try {
            if (isSapDomain) {
            	// customDsAppName is also true when the pattern has no J2EEApplication key,
            	// because isMyApplication accepts a missing key; systemDsAppName is true only for
            	// the DefaultDataSource application.
            	customDsAppName = isMyApplication(objectName);
                systemDsAppName = isDefaultDSApplication(objectName);
                if( !(systemDsAppName || customDsAppName) )  {
                    // JDBC application does not belong to this cluster node
                    return result;
                }
                
                String cimClass = objectName.getKeyProperty("cimclass"); 
     		    String j2eeType = objectName.getKeyProperty(J2EE_TYPE); 
     		    
                // Without cimclass or j2eeType, the pattern may still name keys this provider
                // never writes. The tables are built on first use, and isSupportedExpression
                // rejects such patterns, which leaves the result empty. Example:
                // J2EEApplication=app1,name=ds1,* passes, while J2EEApplication=app1,owner=x,*
                // returns nothing.
                if(cimClass == null && j2eeType == null){
                    if(supportedONDynamicKeys == null) {
                        initSupportedObjectNameProps();
                    }
                	if(isSupportedExpression(objectName)) {
                		// Builds every group: the management service, both system data sources,
                		// the custom data sources, the aliases and the drivers.
                		result.add(createMngtServiceObjectName(JSR77ObjectNameFactory.getJDBCResourceName(JDBC_RM_NAME)));
            	    	result.add(createDefaultDSObjectName(JSR77ObjectNameFactory.getJDBCDataSourceName(dsManager.getSystemDataSourceDescriptorWithoutExc().getDataSourceName(),
            	                JDBC_RM_NAME)));
            	        result.add(createDefaultDSObjectName(JSR77ObjectNameFactory.getJDBCDataSourceName(dsManager.getSystemNativeDataSourceDescriptorWithoutExc().getDataSourceName(),
            	                JDBC_RM_NAME)));
            	    	addObjectNamesForCustomDSPerObjectName(objectName, result, customDsAppName);
                                addObjectNamesForAliasesPerObjectName(objectName, result); 
                                addObjectNamesForDrivers(result); 
                	}
                } else {
                    // The tests run in this order and mix cimclass and j2eeType, so the first
                    // matching test decides. For example, cimclass=SAP_ITSAMJ2eeJDBCDriver with
                    // j2eeType=JDBCDataSource reaches the data source branch, and the later
                    // pattern filter then drops those names because their cimclass differs.
                    if( CIM_MANAGEMENT_SERVICE.equals(cimClass) || JDBCRESOURCE_J2EE_TYPE.equals(j2eeType)) {
                         result.add(createMngtServiceObjectName(JSR77ObjectNameFactory.getJDBCResourceName(JDBC_RM_NAME)));
                    } else if( CIM_SYSTEM_DATASOURCE.equals(cimClass) ) {      
		             result.add(createDefaultDSObjectName(JSR77ObjectNameFactory.getJDBCDataSourceName(dsManager.getSystemDataSourceDescriptorWithoutExc().getDataSourceName(),
		                       JDBC_RM_NAME)));      
		             result.add(createDefaultDSObjectName(JSR77ObjectNameFactory.getJDBCDataSourceName(dsManager.getSystemNativeDataSourceDescriptorWithoutExc().getDataSourceName(),
		            		   JDBC_RM_NAME)));     
                     } else if( CIM_CUSTOM_DATASOURCE.equals(cimClass)) {
                         addObjectNamesForCustomDSPerObjectName(objectName, result, customDsAppName);
                     } else if( DATASOURCE_J2EE_TYPE.equals(j2eeType)) {
                         result.add(createDefaultDSObjectName(JSR77ObjectNameFactory.getJDBCDataSourceName(dsManager.getSystemDataSourceDescriptorWithoutExc().getDataSourceName(),
	                               JDBC_RM_NAME)));      
		                 result.add(createDefaultDSObjectName(JSR77ObjectNameFactory.getJDBCDataSourceName(dsManager.getSystemNativeDataSourceDescriptorWithoutExc().getDataSourceName(),
	                             JDBC_RM_NAME))); 
                         addObjectNamesForCustomDSPerObjectName(objectName, result, customDsAppName);
                     } else if( CIM_DATASOURCE_ALIAS.equals(cimClass)) {
                         addObjectNamesForAliasesPerObjectName(objectName, result);
                     } else if( ALIAS_J2EE_TYPE.equals(j2eeType)) {
                         addObjectNamesForAliasesPerObjectName(objectName, result);
                     } else if( CIM_DRIVER.equals(cimClass)) {
                         addObjectNamesForDrivers(result); 
                     } else if( DRIVER_J2EE_TYPE.equals(j2eeType)) {
                         addObjectNamesForDrivers(result); 
                     }
                }
            }
        } catch(Exception ex) {
        	// Any failure while building, such as a RemoteException from the data source manager,
        	// ends the building stage but keeps the names already added.
        	location.traceThrowableT(500, 
        	        "DBPoolConnectorLazyMBeanProvider.queryNames(ObjectName name,QueryExp exp): ",
        	        "Error occurred while querying names: " + ex.getMessage(), ex);
        }
        try {
            // ObjectName is itself a QueryExp, so the same filter first applies the pattern and
            // then, if one is given, the caller's expression; an empty set skips both.
            if (!result.isEmpty()) {
            	// For every single query the complete list of object names is built,
                // in some cases even though only 1-2 names is appropriate for the query expression from the consumer.
        	    filterResults(objectName, result); // first filter by name
        	    if(query != null) {
                    filterResults(query, result); // filter by query expression if specified
        	    }
            }
        } catch (Exception e) {
        	location.traceThrowableT(500,
        	        "DBPoolConnectorLazyMBeanProvider.queryNames(ObjectName name,QueryExp exp): ",
        	        "Error occurred while querying names: " + e.getMessage(), e);
        }
        
        return result;       
    }
    
	/**
	 * Reacts to changes in the dbpool configuration by checking the driver MBeans already
	 * registered in the server against the drivers that the data source manager reports. The first
	 * registered driver whose name key is missing from that table is handed to the inherited
	 * context's invalidate, and the loop then stops, so at most one driver MBean is handled per
	 * event. Errors are logged, not thrown.
	 */
	public void configurationChanged(ChangeEvent changeEvent) {
        try {
            if (mBeanServer != null) {
            	String driverName = null;
            	// The empty domain in this pattern stands for the server's default domain; only
            	// drivers already registered there are checked.
            	ObjectName driverPattern = new ObjectName(":cimclass=" + CIM_DRIVER + ",*");
                Set<ObjectName> driverObjectNames = mBeanServer.queryNames(driverPattern, null);
                for (ObjectName objectName : driverObjectNames) {
                	driverName = objectName.getKeyProperty(COMPONENT_NAME);
                	if (driverNotFoundInDB(driverName)) {
                		super.context.invalidate(objectName);
                		break;
                	}
                }
            }
        } catch (Exception ex) {
        	if (location.beLogged(500)) {
        		location.logT(500, "Cannot update registered driver MBeans. Reason: "+ex);
        	}
        }
	}
    
	/**
	 * Looks up the MBean server, finds the provider interceptor and registers this object through
	 * it, then subscribes to dbpool configuration changes. The model manager is stored first,
	 * since every ObjectName builder needs it.
	 */
	public void register(ManagementModelManager mModelManager) {
		this.mModelManager = mModelManager;
	
	    // register this lazy provider to the MBeanServer instance
        try {
        	  Context ctx = new InitialContext();
              // The server is taken from the naming entry jmx; a lookup failure goes to the catch
              // block below, while a null result stops registration with an error.
              mBeanServer = (MBeanServer)ctx.lookup("jmx");			
    	
              if(mBeanServer == null) {
            	  location.errorT("DBPoolLazyMBeanProvider.register()", "MBean Server was not found in the naming");
                  return;
              }
              
              Set providerInterceptors = mBeanServer.queryNames(new ObjectName("com.sap.default:name=ProviderInterceptor," +
                "j2eeType=com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor,SAP_J2EEClusterNode=\"\",*"), null);
              // Exactly one interceptor must match. With none or several, registration stops with
              // an error and leaves mBeanServer set but no provider name, so unregister will not
              // call the interceptor.
              if(providerInterceptors.isEmpty()) {
                  location.errorT("DBPoolLazyMBeanProvider.register()",
                      "Cannot find the interceptor. Check the MBean Server.");
                  return;
              } 
              if(providerInterceptors.size() > 1) {
                  location.errorT("DBPoolLazyMBeanProvider.register()",
                      "Found several provider interceptors. Check the MBean Server.");
                  return;
              }
              providerInterceptorObjectName = (ObjectName) providerInterceptors.iterator().next();
  			
              // The interceptor returns the name under which it registered this provider;
              // unregister passes it back.
              lazyMBeanProviderName = (String) mBeanServer.invoke(providerInterceptorObjectName, "registerExtendedProvider",
                  new Object[] {this}, new String[] {"com.sap.jmx.provider.ExtendedMBeanProvider"});           
              
              if (location.beInfo()) {
                  location.infoT("DBPoolLazyMBeanProvider.register(): The Lazy DBPool MBean provider has been successfully registered.");
              }              
        } catch (Exception x) {
            location.errorT("DBPoolLazyMBeanProvider.register()", 
                    "Cannot create the Lazy DBpool MBean provider: "+x.getMessage());
            location.traceThrowableT(500, "DBPoolLazyMBeanProvider.register():",
                    "Cannot create the Lazy DBpool MBean provider: " + x.getMessage(), new Object[] {}, x);
        }
    
        // Runs in its own try block, so the listener is added even when the JMX registration above
        // failed.
        try {
            ConfigurationHandlerFactory chf = PoolFrame.getAppContext().getCoreContext().getConfigurationHandlerFactory();            
            ConfigurationHandler handler = chf.getConfigurationHandler();            
            handler.addConfigurationChangedListener(this, "dbpool");
        } catch (ConfigurationException cex) {
        	if (location.beLogged(500)) {
        		location.logT(500, "Cannot register ConfigurationChangedListener. Reason: "+cex);
        	}
        }
	}
	
	/**
	 * Reverses register. The interceptor is called only when all three JMX fields were set. The
	 * fields and the model manager are then cleared in every case, so a second call skips the
	 * interceptor, and invalidateMBeans, invalidateManagementBean and configurationChanged do
	 * nothing afterwards.
	 */
	public void unregister() {
        if ((mBeanServer != null) && (lazyMBeanProviderName != null) && (providerInterceptorObjectName != null)) {
				try {
					mBeanServer.invoke(providerInterceptorObjectName,
                            "unregisterProvider", new Object[]{lazyMBeanProviderName}, new String[]{"java.lang.String"});
						
					if (location.beInfo()) {
                        location.infoT("DBPoolLazyMBeanProvider.unregister(): The Lazy DBPool MBean provider has been successfully unregistered.");
					}
				} catch (Exception ex) {
                    location.infoT("DBPoolLazyMBeanProvider.unregister()",
                            "Problem occurred while unregistering the LazyMBeanProvider. Probably JMX service is stopped before dbpool service. " + ex.getMessage());
                    
                    // the MBean Server is most probably no longer available,
                    // so the exception is only traced on a low severity level.
                    location.traceThrowableT(300, "DBPoolLazyMBeanProvider.unregister()",
                            "Problem occurred while unregistering the LazyMBeanProvider: " + ex.getMessage(), new Object[] {},  ex);
                                                    
				} 	
			} 
		mBeanServer = null;
		lazyMBeanProviderName = null;
		providerInterceptorObjectName = null;
		mModelManager = null;
        
        try {
            ConfigurationHandlerFactory chf = PoolFrame.getAppContext().getCoreContext().getConfigurationHandlerFactory();            
            ConfigurationHandler handler = chf.getConfigurationHandler();
            handler.removeConfigurationChangedListener(this, "dbpool");
        } catch (ConfigurationException cex) {
        	if (location.beLogged(500)) {
        		location.logT(500, "Cannot unregister ConfigurationChangedListener. Reason: "+cex);
        	}
        }
	}	
		
	/**
	 * Hands each registered MBean of the given application that this provider serves to the
	 * inherited context's invalidate. Does nothing before register or after unregister; errors are
	 * traced, not thrown.
	 */
	public void invalidateMBeans(String appName) {
		if (mBeanServer == null) {
			return;
		}

        try {
        	Set<ObjectName> objectNames = getRegisteredBeansForApplication(appName);
        	for (ObjectName objectName : objectNames) {
        		super.context.invalidate(objectName);
        	}
       
        } catch (Exception ex) {
            location.traceThrowableT(500, "DBPoolLazyMBeanProvider.invalidateMBeans()",
                    "Problem occurred while invalidating MBeans for application '" + appName + "': " + ex.getMessage(), new Object[] {}, ex);
        }				
	}
	
	/**
	 * Builds the driver ObjectName exactly as addObjectNamesForDrivers does, so the invalidated
	 * name equals the listed one. Unlike the other invalidation methods, it does not test
	 * mBeanServer; failures are traced.
	 */
	public void invalidateDriverMBean(String driverName) {
        try {
           	super.context.invalidate(createDriverObjectName(JSR77ObjectNameFactory.getJDBCDriverName(driverName).
                  concat(",JDBCResource=JDBCResourceManager"))); 
       
        } catch (Exception ex) {
            location.traceThrowableT(500, "DBPoolLazyMBeanProvider.invalidateMBeans()",
                    "Problem occurred while invalidating MBeans for driver '" + driverName + "': " + ex.getMessage(), new Object[] {}, ex);
        }				
	}
	
	/**
	 * Queries the default domain for every MBean carrying J2EEApplication=appName and keeps only
	 * those whose cimclass is one of the five served classes, so MBeans of other providers for the
	 * same application are not touched. If appName contains characters not allowed in an
	 * ObjectName value, the pattern is malformed and the caller traces the exception.
	 */
	private Set<ObjectName> getRegisteredBeansForApplication(String appName) throws MalformedObjectNameException {
		Set<ObjectName> result = new HashSet<ObjectName>();
		ObjectName applicationPattern = new ObjectName(DEFAULT_DOMAIN + ":" + J2EE_APPLICATION + "=" + appName + ",*");
		Set<ObjectName> appResources = mBeanServer.queryNames(applicationPattern, null);
		for (ObjectName objectName : appResources) {
			String cimClass = objectName.getKeyProperty("cimclass");
			// filter MBeans created only by this lazy provider
			if (CIMCLASSES.contains(cimClass)) {
				result.add(objectName);
			}
		}
		return result;
   	}
	
	/**
	 * Invalidates every registered management service MBean in the default domain; does nothing
	 * while mBeanServer is null.
	 */
	public void invalidateManagementBean() {
                if (mBeanServer != null) {
                        try {
                                ObjectName managementBeanPattern = new ObjectName
                                (DEFAULT_DOMAIN+":cimclass="+CIM_MANAGEMENT_SERVICE+",*");
                                Set<ObjectName> objectNames = mBeanServer.queryNames(managementBeanPattern, null);
                                for (ObjectName objectName : objectNames) {
                                	super.context.invalidate(objectName);
                                }

                        } catch (Exception ex) {
                        	location.traceThrowableT(500, "DBPoolLazyMBeanProvider.invalidateManagementBean()",
                                   "Problem occurred while invalidating DBPool Management MBean: " + ex.getMessage(), new Object[] {}, ex);
                        }
        }
	}
	
	/**
	 * Maps a served ObjectName to a wrapper adapter. The cimclass picks the kind and the name key
	 * identifies the object; J2EEApplication narrows the lookup for custom data sources and
	 * aliases, and JDBCDataSource does so for aliases. Each adapter gets the canonical form of the
	 * name it was asked for. Null is returned when the class is not served or when no matching
	 * data source, alias or driver exists.
	 */
	private Object createMBeanWrapper(ObjectName objectName) throws Exception {
		Object mBeanWrapper = null;
		
		// if MBeans are needed, build from the Lazy Provider
		String cimClass = objectName.getKeyProperty("cimclass");
		// create ONLY MBeans that will be created from the Lazy Provider!!
		if (CIMCLASSES.contains(cimClass)) {
			
			// set the provider (this instance) in the container
		    if (needToSetProviderInContainer) {
		        // Done inside the served-class branch and only once, so the container learns of
		        // this provider at its first actual instantiation.
		        dsContainer.setLazyMBeanProvider(this);
		        needToSetProviderInContainer = false;
		    }
		    
			String name = objectName.getKeyProperty("name");
			// The management service needs no lookup: the name key is not read, and one resource
			// manager object is built for any request.
			if (CIM_MANAGEMENT_SERVICE.equals(cimClass)) {          
                SAP_ITSAMJ2eeJDBCManagementServiceWrapperAdapter result =
                        new SAP_ITSAMJ2eeJDBCManagementServiceWrapperAdapter(
    					        new ITSAMJDBCResourceManagerImpl(JSR77ObjectNameFactory.
                                        getJDBCResourceName(JDBC_RM_NAME), JDBC_RM_NAME)); 
                result.setObjectName(objectName.getCanonicalName()); 
                return result;
			} else if (CIM_SYSTEM_DATASOURCE.equals(cimClass)) {
				JDBCDescriptor descr = null;
                // Only the native system data source's exact name selects its descriptor; every
                // other name, including an unknown one, gets the system data source descriptor.
                if (name.equals(dsManager.getSystemNativeDataSourceDescriptorWithoutExc().getDataSourceName())) {
                    descr = dsManager.getSystemNativeDataSourceDescriptorWithoutExc();
                } else {
                    descr = dsManager.getSystemDataSourceDescriptorWithoutExc();
                }
				SAP_ITSAMJ2eeJDBCSystemDataSourceWrapperAdapter result =  
					new SAP_ITSAMJ2eeJDBCSystemDataSourceWrapperAdapter(
							new ITSAMJDBCSystemDataSourceImpl(JSR77ObjectNameFactory.getJDBCDataSourceName(descr.getDataSourceName(), JDBC_RM_NAME),
									DEFAULT_DATASOURCE, descr, dsContainer.getDefaultDSVersion()));
                result.setObjectName(objectName.getCanonicalName());                    
                return result;
			} else if (CIM_CUSTOM_DATASOURCE.equals(cimClass)) {
				// Searches the application's descriptors for one whose data source name equals the
				// name key; without a match, the branch falls through and null is returned.
				String appName = objectName.getKeyProperty(J2EE_APPLICATION);	
				JDBCComponents components = dsManager.getJDBCComponents(appName);
				Enumeration enumeration = components.getJDBCDescriptors().elements();
				JDBCDescriptor descr;
				while (enumeration.hasMoreElements()) {
					descr = (JDBCDescriptor) enumeration.nextElement();
					if (name.equals(descr.getDataSourceName())) {
						SAP_ITSAMJ2eeJDBCCustomDataSourceWrapperAdapter result =
							new SAP_ITSAMJ2eeJDBCCustomDataSourceWrapperAdapter(
									new ITSAMJDBCCustomDataSourceImpl(JSR77ObjectNameFactory.getModuleEntityName(
											DATASOURCE_J2EE_TYPE, name, JDBCRESOURCE_J2EE_TYPE, JDBC_RM_NAME, appName),
											appName, descr, components.getVersion()));
                        result.setObjectName(objectName.getCanonicalName());
                        return result;
					}
				}
			} else if (CIM_DATASOURCE_ALIAS.equals(cimClass)) {
				// For aliases, name is the alias, JDBCDataSource is the data source it belongs to,
				// and J2EEApplication is the owner. For DefaultDataSource the search covers the
				// system data source, then the system native data source, then that application's
				// alias table. Other applications are searched in their descriptors, then in their
				// alias table.
				String appName = objectName.getKeyProperty(J2EE_APPLICATION);
				String dsName = objectName.getKeyProperty(DATASOURCE_J2EE_TYPE);
				if (appName.equals(DEFAULT_DATASOURCE)) {
                    JDBCDescriptor sysDSDescr = dsManager.getSystemDataSourceDescriptorWithoutExc();
                    JDBCDescriptor sysNativeDSDescr = dsManager.getSystemNativeDataSourceDescriptorWithoutExc();
                    // The first alias whose name matches wins, and the JDBCDataSource key is not
                    // compared against these system descriptors. An extended alias, as decided by
                    // XMLUtils.isExtendedAlias, also passes its isolation level and maximum
                    // connections.
                    for (DSAliasProperties alias :sysDSDescr.getAliases())
                        if (alias != null && name.equals(alias.getAliasName())) {
                            if (XMLUtils.isExtendedAlias(alias)) {
                                SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter result =
                                    new SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter(
                                            new ITSAMJDBCAliasImpl(JSR77ObjectNameFactory.getModuleEntityName(
                                                    ALIAS_J2EE_TYPE, name, DATASOURCE_J2EE_TYPE, dsName, appName),
                                                    name, dsName, dsName + " DataSource",
                                                alias.getIsolationLevel(), alias.getMaxConnections()));
                                
                                result.setObjectName(objectName.getCanonicalName());
                                return result;
                            } else {
                                SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter result = 
                                    new SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter(
                                            new ITSAMJDBCAliasImpl(JSR77ObjectNameFactory.getModuleEntityName(
                                                    ALIAS_J2EE_TYPE, name, DATASOURCE_J2EE_TYPE, dsName, appName),
                                                    name, dsName, dsName + " DataSource"));
                                result.setObjectName(objectName.getCanonicalName());
                                return result;
                            }
                        }
                    for (DSAliasProperties alias :sysNativeDSDescr.getAliases()) {
                        if (alias != null && name.equals(alias.getAliasName())) {
                            if (XMLUtils.isExtendedAlias(alias)) {
                                SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter result =
                                    new SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter(
                                            new ITSAMJDBCAliasImpl(JSR77ObjectNameFactory.getModuleEntityName(
                                                    ALIAS_J2EE_TYPE, name, DATASOURCE_J2EE_TYPE, dsName, appName),
                                                    name, dsName, dsName + " DataSource",
                                                alias.getIsolationLevel(), alias.getMaxConnections()));
                                
                                result.setObjectName(objectName.getCanonicalName());
                                return result;
                            } else {
                                SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter result = 
                                    new SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter(
                                            new ITSAMJDBCAliasImpl(JSR77ObjectNameFactory.getModuleEntityName(
                                                    ALIAS_J2EE_TYPE, name, DATASOURCE_J2EE_TYPE, dsName, appName),
                                                    name, dsName, dsName + " DataSource"));
                                result.setObjectName(objectName.getCanonicalName());
                                return result;
                            }                                
                        }
                    }
                    // Alias table entries are keyed by data source name, and only the array under
                    // the requested data source is scanned. The application name is passed where
                    // descriptor aliases pass the data source description, which matches the
                    // Deployer value used for such entries when names are listed.
                    JDBCComponents components = dsManager.getJDBCComponents(appName);
                    if (components.getDSAliases() != null) {
                        Enumeration enumr = components.getDSAliases().keys();
                            while (enumr.hasMoreElements()) {
                                String curDSname = (String)enumr.nextElement();
                                if (dsName.equals(curDSname)) {   
                                    for (DSAliasProperties aliasProps: (DSAliasProperties[]) components.getDSAliases().get(dsName)) {                                               
                                        if (aliasProps.getAliasName().equals(name)){
                                            if (XMLUtils.isExtendedAlias(aliasProps)) {
                                                SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter result =
                                                    new SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter(
                                                            new ITSAMJDBCAliasImpl(JSR77ObjectNameFactory.getModuleEntityName(
                                                                    ALIAS_J2EE_TYPE, name, DATASOURCE_J2EE_TYPE, dsName, appName),
                                                                    name, dsName, appName,
                                                            aliasProps.getIsolationLevel(), aliasProps.getMaxConnections()));
 
                                                result.setObjectName(objectName.getCanonicalName());
                                                return result;                                            
                                            } else {
                                                SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter result = 
                                                    new SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter(
                                                            new ITSAMJDBCAliasImpl(JSR77ObjectNameFactory.getModuleEntityName(
                                                                    ALIAS_J2EE_TYPE, name, DATASOURCE_J2EE_TYPE, dsName, appName),
                                                                    name, dsName, appName));
                                                result.setObjectName(objectName.getCanonicalName());
                                                return result;
                                            }                                           
                                        }
                                    }
                                }
                            }
                    }
                } else {			
				// Descriptor aliases are considered only when the descriptor's data source name
				// equals the JDBCDataSource key and the descriptor has at least one alias.
				JDBCComponents components = dsManager.getJDBCComponents(appName);
                if (components.getJDBCDescriptors() != null) {
    				Enumeration enumr = components.getJDBCDescriptors().elements();
    				JDBCDescriptor descr;
    				while (enumr.hasMoreElements()) {
    					descr = (JDBCDescriptor) enumr.nextElement();
    					if (dsName.equals(descr.getDataSourceName()) && descr.getAliases() != null && descr.getAliases().length > 0) {
    						DSAliasProperties[] aliases = descr.getAliases();
    						for(DSAliasProperties alias : aliases) {
    							if (name.equals(alias.getAliasName())) {
                                    if (XMLUtils.isExtendedAlias(alias)) {
                                        SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter result =
                                            new SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter(
                                                    new ITSAMJDBCAliasImpl(JSR77ObjectNameFactory.getModuleEntityName(
                                                            ALIAS_J2EE_TYPE, name, DATASOURCE_J2EE_TYPE, dsName, appName),
                                                            name, dsName, dsName + " DataSource",
                                                        alias.getIsolationLevel(), alias.getMaxConnections()));
                                        
                                        result.setObjectName(objectName.getCanonicalName());
                                        return result;
                                    } else {
                                        SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter result = 
                                            new SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter(
                                                    new ITSAMJDBCAliasImpl(JSR77ObjectNameFactory.getModuleEntityName(
                                                            ALIAS_J2EE_TYPE, name, DATASOURCE_J2EE_TYPE, dsName, appName),
                                                            name, dsName, dsName + " DataSource"));
                                        result.setObjectName(objectName.getCanonicalName());
                                        return result;
                                    }
    							}
    						}
    					}
    				}			
                    } 
                    // Checked after the descriptors, so a descriptor alias with the same name and
                    // data source is returned first.
                    if (components.getDSAliases() != null) {
                        Enumeration enumr = components.getDSAliases().keys();
                            while (enumr.hasMoreElements()) {
                                String curDSname = (String)enumr.nextElement();
                                if (dsName.equals(curDSname)) {   
                                    for (DSAliasProperties aliasProps: (DSAliasProperties[]) components.getDSAliases().get(dsName)) {                                               
                                        if (aliasProps.getAliasName().equals(name)){
                                            if (XMLUtils.isExtendedAlias(aliasProps)) {
                                                SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter result =
                                                    new SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter(
                                                            new ITSAMJDBCAliasImpl(JSR77ObjectNameFactory.getModuleEntityName(
                                                                    ALIAS_J2EE_TYPE, name, DATASOURCE_J2EE_TYPE, dsName, appName),
                                                                    name, dsName, appName,
                                                            aliasProps.getIsolationLevel(), aliasProps.getMaxConnections()));
 
                                                result.setObjectName(objectName.getCanonicalName());
                                                return result;                                            
                                            } else {
                                                SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter result = 
                                                    new SAP_ITSAMJ2eeJDBCDataSourceAliasWrapperAdapter(
                                                            new ITSAMJDBCAliasImpl(JSR77ObjectNameFactory.getModuleEntityName(
                                                                    ALIAS_J2EE_TYPE, name, DATASOURCE_J2EE_TYPE, dsName, appName),
                                                                    name, dsName, appName));
                                                result.setObjectName(objectName.getCanonicalName());
                                                return result;
                                            }                                           
                                        }
                                    }
                                }
                            }
                    }
				}
			} else if (CIM_DRIVER.equals(cimClass)) {
				// The name key must be a key of the driver table; its value is the array of driver
				// file names.
				Hashtable curDrivers = dsManager.getDrivers();
				String[] drvFileNames;
				if (curDrivers.get(name) != null) {
                                    drvFileNames = (String[])curDrivers.get(name);
                                    // the file locations of custom drivers are adjusted to the current instance
                                    if (!"SYSTEM_DRIVER".equals(name)) { 
                                        ensureCorrectDisplayOfTheFileLocationOfCustomJDBCDriver(drvFileNames, name);
                                    }    
                                    SAP_ITSAMJ2eeJDBCDriverWrapperAdapter result =
                                     new SAP_ITSAMJ2eeJDBCDriverWrapperAdapter(
						        new ITSAMJDBCDriverImpl(JSR77ObjectNameFactory.getJDBCDriverName(name).
                                        concat(",JDBCResource=JDBCResourceManager") , name, drvFileNames));
                                    result.setObjectName(objectName.getCanonicalName());
                                    return result;
				}
			}	
		}
		// Reached only when nothing matched; mBeanWrapper is never assigned here and stays null.
		return mBeanWrapper;
	}
        
        // Rewrites the driver file names so that they point into the working directory of the current instance.
        private void ensureCorrectDisplayOfTheFileLocationOfCustomJDBCDriver(String[] drvFileNames, String driverName){
            final String methodName = "DBPoolLazyMBeanProvider.ensureCorrectDisplayOfTheFileLocationOfCustomJDBCDriver()";
            
            
            // Every failure is only logged, so the MBean is still created. Paths already rewritten
            // stay rewritten, and the rest keep their old value.
            String currentInstanceWorkDir  = null;
            
            try{
                currentInstanceWorkDir = getCurrentInstanceWorkingDirectory();
                // Without a working directory nothing can be rewritten, and the paths are left as
                // they are.
                if(currentInstanceWorkDir == null){
                    // The custom jdbc driver file location cannot be correctly displayed due to an error.
                    // The error is logged on warning level - 400.
                    
                    if(location.beLogged(400)){
                        location.warningT(methodName,
                                "The correct display of the file location of "+
                                "custom JDBC Driver cannot be ensured "+
                                " as the current instance working directory cannot be obtained.\n, " +
                                "current instance working directory: {0}\n, " +
                                "driver name                       : {1}\n, " +
                                "driver file names                 : {2}",
                        
                                new Object[]{currentInstanceWorkDir, driverName, Arrays.toString(drvFileNames)});
                    }
                    
                    return;
                }
                
                if(location.beLogged(100)){
                    location.debugT(methodName,
                        "Current instance working directory: {0}\n, " +
                        "driver name                     : {1}\n, " +
                        "driverFileNames                 : {2}",
                        new Object[]{currentInstanceWorkDir, driverName, Arrays.toString(drvFileNames)});
                }
                    
                for ( int i=0; i< drvFileNames.length; i++){
                    String drvFileName = drvFileNames[i];
                    // A path that already lies inside the working directory is left unchanged.
                    if(drvFileName.startsWith(currentInstanceWorkDir)){
                        // The driver file location is correctly displayed
                        continue;
                    }

                    // The first occurrence of j2ee must be past index 0, so that the character
                    // before it, expected to be the separator, can be kept. Example: working
                    // directory /inst/work and path /old/host/j2ee/drivers/a.jar give index 10,
                    // suffix /j2ee/drivers/a.jar and result /inst/work/j2ee/drivers/a.jar. A path
                    // without j2ee, or one starting with it, is logged and kept.
                    if(drvFileName.indexOf(J2EE_DIRECTORY) > 0) { 
                        String lastPartOfTheJDBCDriverFileName = drvFileName
                                .substring(drvFileName.indexOf(J2EE_DIRECTORY) - 1,
                                drvFileName.length()); 
                        drvFileNames[i] = currentInstanceWorkDir.concat(lastPartOfTheJDBCDriverFileName);
                    }else{
                        // The driver file name in incorrect. We cannot correctly display the driver location.
                        // The error can be logged on warning level
                        if(location.beLogged(400)){
                            location.warningT(methodName,
                                    "The correct display of the file location of " +
                                    "custom JDBC Driver cannot be ensured due to incorrect driver file name \n, " +
                                    "driver name                     : {0}\n, " +                                    
                                    "driver file name                : {1}",

                            new Object[]{driverName, drvFileName});
                        }
                   }
                }
                
                if(location.beLogged(100)){
                    location.debugT(methodName,
                        "The correct display of the file location of custom" +
                        " JDBC Driver is successfully ensured. \n" +                        
                        "Current instance working directory: {0}\n, " +
                        "driver name                     : {1}\n, " +
                        "driver file names               : {2}",
                        new Object[]{currentInstanceWorkDir, driverName, Arrays.toString(drvFileNames)});
                }
                    
            }catch(Exception exc){
                if(location.beLogged(400)){
                    location.traceThrowableT(400, methodName,
                            "The correct display of the file location of "+
                            "custom JDBC Driver cannot be ensured due to: " + exc.getMessage()+ "\n"+
                            ", current instance working directory: {0}" + "\n" +
                            ", driver name                       : {1}"  + "\n" +
                            ", driver file names                 : {2}",
                        new Object[]{currentInstanceWorkDir, driverName, Arrays.toString(drvFileNames)}, exc);
                }
                
            }    
        }
            
        /**
         * Finds the working directory of the instance this node belongs to. The cluster
         * participant's group id selects the instance MBean in the default domain, and the
         * WorkingDirectory attribute of the first name returned is read; which name comes first is
         * not defined if several match. Returns null when mBeanServer is null or no instance MBean
         * matches.
         */
        private String getCurrentInstanceWorkingDirectory() throws MalformedObjectNameException, 
                AttributeNotFoundException, InstanceNotFoundException, MBeanException, ReflectionException{
        
            //1. Get the current instance ID.
            int currentInstanceId = PoolFrame.getAppContext().getClusterContext().
                    getClusterMonitor().getCurrentParticipant().getGroupId();
        
            String currentInstanceWorkDir = null;
            ObjectName currentInstanceObjectName = new ObjectName
		        (":cimclass=" + CIM_J2EE_INSTANCE + "," + J2EE_INSTANCE_ID + "="        
                        + currentInstanceId + ",*");
            if (mBeanServer != null) { 
                //2. Get all registered Instance ObjectNames based on the instance id.
                Set<ObjectName> clusterNames = mBeanServer.queryNames(currentInstanceObjectName, null); 
            
                // 3. Get the working directory witch corresponds to the current instance.
                for (ObjectName clusterName : clusterNames){ 
                    currentInstanceWorkDir = (String)mBeanServer.getAttribute(clusterName, CURRENT_INSTANCE_WORKING_DIRECTORY_ATTRIBUTE);
                    break;
                }
            }
             
            // 4. Return the current instance working directory. 
            return currentInstanceWorkDir;
        }
	
    /**
     * Adds one custom data source name per descriptor of the application. A name that cannot be
     * built is traced and skipped, so the other data sources are still listed; a null descriptor
     * vector adds nothing.
     */
    private void addObjectNameForDSPerApplication(String appName, Set<ObjectName> result) 
            throws RemoteException, MalformedObjectNameException{
        
        String methodName = "addObjectNameForDSPerApplication(String, Set)";
        
        Vector dsVtr = dsManager.getJDBCComponents(appName).getJDBCDescriptors();
        
        if(dsVtr != null) {
            String dsName = null;
            for (Object descr : dsVtr) {
            	dsName = ((JDBCDescriptor)descr).getDataSourceName();
                try {  
                    result.add(createCustomDSObjectName(JSR77ObjectNameFactory.getModuleEntityName(DATASOURCE_J2EE_TYPE, dsName, JDBCRESOURCE_J2EE_TYPE, JDBC_RM_NAME, appName)));
                } catch(MalformedObjectNameException mone) {
                    if(location.beError()) {
                        location.traceThrowableT(500, "addObjectNameForDSPerApplication(String, Set)", 
                            "Error occured while creating ObjectName for datasource: {0} , application: {1}",
                            new Object[] {dsName, appName}, mone);
                    }
                }
            }
        } 
    }
    
    /**
     * Lists the application's aliases from two sources. Aliases attached to its descriptors get
     * the data source name plus DataSource as Deployer. Entries of its alias table, keyed by data
     * source name, get the application name as Deployer. Names that cannot be built are traced and
     * skipped.
     */
    private void addObjectNamesForAliasesPerApplication(String appName, Set<ObjectName> result)  
            throws RemoteException, MalformedObjectNameException {
    	String methodName = "addObjectNamesForAliasesPerApplication(String, Set)";
        JDBCComponents appComponents = dsManager.getJDBCComponents(appName);
    	Vector dsVtr = appComponents.getJDBCDescriptors();
    	if(dsVtr != null) {
    		DSAliasProperties[] aliasArr;
    		String dsName = null;
        	for (Object descr : dsVtr) {
        		aliasArr = ((JDBCDescriptor)descr).getAliases();
        		if(aliasArr != null && aliasArr.length != 0) {
                    for (DSAliasProperties alias : aliasArr) {
                        // The data source name comes from the alias itself here, not from the
                        // descriptor that holds it.
                        dsName = alias.getDsName();
                        try {    			
                            result.add(createAliasObjectName(JSR77ObjectNameFactory.getModuleEntityName(ALIAS_J2EE_TYPE, alias.getAliasName(),
                                            DATASOURCE_J2EE_TYPE, dsName, appName), dsName + " DataSource"));
                        } catch (MalformedObjectNameException mone) {
                            if(location.beError()) {
                                location.traceThrowableT(500, "addObjectNamesForAliasesPerApplication(String, Set)", 
                                    "Error occured while creating ObjectName for alias: {0} , datasource: {1} , application: {2}",
                                    new Object[] {alias.getAliasName(), dsName, appName}, mone);
                            }
                        }
                    }
        		}    		
           }
        }   
        
        Hashtable extAliases = appComponents.getDSAliases();
        if (extAliases != null) {
            Enumeration enumr = extAliases.keys();
            while (enumr.hasMoreElements()) {
                String curDSName = (String) enumr.nextElement();
                for (DSAliasProperties aliasProps: (DSAliasProperties[])extAliases.get(curDSName)) {                       
                    try {
                        result.add(createAliasObjectName(JSR77ObjectNameFactory.getModuleEntityName(ALIAS_J2EE_TYPE, 
                            aliasProps.getAliasName(), DATASOURCE_J2EE_TYPE, curDSName, appName), appName));
                        
                    } catch (MalformedObjectNameException mone) {
                        if(location.beWarning()) {
                        		location.traceThrowableT(400, "addObjectNamesForAliasesPerApplication(String, Set)", 
                            		"Error occured while creating ObjectName for alias: {0} , datasource: {1} , application: {2}",
                            		new Object[] {aliasProps.getAliasName(), curDSName, appName}, mone);
                        }    
                    }
                }
            }
        }    
    }
    
    /**
     * Lists the aliases of one system descriptor under the application DefaultDataSource; a null
     * descriptor, or one without aliases, adds nothing.
     */
    private void addObjectNamesForDefaultAliases(Set<ObjectName> result, JDBCDescriptor descr) 
            throws RemoteException, MalformedObjectNameException{
        
    	String methodName = "addObjectNamesForDefaultAliases(Set)";
                     
        if(descr != null) {
            DSAliasProperties[] aliases = descr.getAliases();
            if(aliases == null || aliases.length == 0) {
                return;
            }
            String dsName = null;
            for (DSAliasProperties alias : aliases) {
                 dsName = descr.getDataSourceName();
                 try {  
                     result.add(createAliasObjectName(JSR77ObjectNameFactory.getModuleEntityName(ALIAS_J2EE_TYPE, alias.getAliasName(),
                             DATASOURCE_J2EE_TYPE, dsName, DEFAULT_DATASOURCE), dsName + " DataSource"));
                 } catch(MalformedObjectNameException mone) {
                     if(location.beError()) {
                         location.traceThrowableT(500, "addObjectNamesForDefaultAliases(Set)", 
                             "Error occured while creating ObjectName for alias: {0} , datasource: {1}",
                             new Object[] {alias.getAliasName(), dsName}, mone);
                     }
                 }               
             } 
        }            
    
    }
    
    /**
     * Lists one name per key of the local driver table, with the JDBCResource key appended to the
     * JSR77 driver name; createMBeanWrapper looks names up in the table returned by getDrivers.
     */
    private void addObjectNamesForDrivers(Set<ObjectName> result) 
            throws RemoteException, MalformedObjectNameException {
        
    	String methodName = "addObjectNamesForDrivers(Set)"; 
    	Hashtable curDrivers = dsManager.getDriversLocal();
    	String curDriverName = null;
        for (Enumeration _enum = curDrivers.keys(); _enum.hasMoreElements();) {                    
    		curDriverName = (String)_enum.nextElement();
    		try {
               	result.add(createDriverObjectName(JSR77ObjectNameFactory.getJDBCDriverName(curDriverName).
                       concat(",JDBCResource=JDBCResourceManager"))); 
           	} catch (MalformedObjectNameException mone) {
           		if(location.beError()) {
           			location.traceThrowableT(500, "addObjectNamesForDrivers(Set)", 
           					"Error occured while creating ObjectName for driver: {0}",
           					new Object[] {curDriverName}, mone);
           		}
           	}
        }           	
    }
    
    /**
     * Without a J2EEApplication key, the data sources of all own applications, services and
     * libraries are listed. With a key, they are listed only if isMyApplication accepted it, so
     * DefaultDataSource lists no custom data sources unless an own application bears that name.
     */
    private void addObjectNamesForCustomDSPerObjectName(ObjectName objectName, Set<ObjectName> result, boolean customDsAppName) throws RemoteException, MalformedObjectNameException {
        String appName = objectName.getKeyProperty(J2EE_APPLICATION); 
        if(appName == null) { 
            for (String curAppName : getAllMyAppNames()) {
                addObjectNameForDSPerApplication(curAppName, result);
            }           
        } else { 
            if (customDsAppName) {
            	addObjectNameForDSPerApplication(appName, result);
            }
        }
    }    
        
    /**
     * Without an application key, lists the system aliases and those of every own application;
     * DefaultDataSource lists only the system aliases. Any other value lists that application's
     * aliases without an ownership check here, because queryNames has already rejected
     * applications that are not its own.
     */
    private void addObjectNamesForAliasesPerObjectName(ObjectName objectName, Set<ObjectName> result) 
            throws RemoteException, MalformedObjectNameException {       
        String appName = objectName.getKeyProperty(J2EE_APPLICATION);
        JDBCDescriptor sysDSDescr = dsManager.getSystemDataSourceDescriptorWithoutExc();
        JDBCDescriptor sysNativeDSDescr = dsManager.getSystemNativeDataSourceDescriptorWithoutExc();
        if(appName == null) { 
            addObjectNamesForDefaultAliases(result, sysDSDescr);
            addObjectNamesForDefaultAliases(result, sysNativeDSDescr);
            for (String curAppName : getAllMyAppNames()) {
                addObjectNamesForAliasesPerApplication(curAppName, result);
            }
        } else {
            if (appName.equals(DEFAULT_DATASOURCE)) {
                addObjectNamesForDefaultAliases(result, sysDSDescr);
                addObjectNamesForDefaultAliases(result, sysNativeDSDescr);
            } 
            else {
            	addObjectNamesForAliasesPerApplication(appName, result);
            } 
        }
    }
    
    /**
     * Returns true when driverName is not among the keys of the table from getDrivers; all keys
     * are scanned.
     */
    private boolean driverNotFoundInDB(String driverName) throws RemoteException {
    	Hashtable drivers = dsManager.getDrivers();
    	for (Enumeration _enum = drivers.keys(); _enum.hasMoreElements();) {
    		if (driverName.equals(_enum.nextElement())) {
    			return false;
    		}
    	}
    	return true;
    }
    
    /**
     * Adds every application name that the deploy communicator reports for this service.
     */
    private void addMyApplications(Set<String> appNames) {
        String[] appNamesFromCommunicator = dsContainer.getDeployCommunicator().getMyApplications();
        for (String appName : appNamesFromCommunicator) {
            appNames.add(appName);
        }
    }
    
    /**
     * Adds only the keys of the given table that end in " Service" or " Library"; deployed
     * applications come from addMyApplications instead.
     */
    private void addMyServAndLibs(Hashtable ht, Set<String> appNames) {
        String appName;
        for (Enumeration _enum = ht.keys(); _enum.hasMoreElements();) {
            appName = (String) _enum.nextElement();
            if (appName.endsWith(" Service") || appName.endsWith(" Library")) {
                appNames.add(appName);
            }
        }
    }
    
    /**
     * Union of the services and libraries that own data sources or aliases and the applications
     * from the deploy communicator, with duplicates removed by the set. It is rebuilt on every
     * call by isMyApplication and the listing methods.
     */
    public Set<String> getAllMyAppNames() throws RemoteException {
        Set<String> appNames = new HashSet<String>();

    	addMyServAndLibs(dsManager.getDataSources(), appNames);
        addMyServAndLibs(dsManager.getAliases(), appNames);
        addMyApplications(appNames);

        return appNames;
    }   

    /**
     * Removes every name for which apply returns false. An exception from apply is traced and
     * counts as no match, so that name is removed as well; removing through the iterator keeps the
     * loop valid.
     */
    @SuppressWarnings("unchecked")
	private void filterResults(QueryExp queryExp, Set<ObjectName>result) throws Exception {
    	Iterator<ObjectName> itor = result.iterator();
    	while(itor.hasNext()) {
            ObjectName resultEntry = itor.next();
                 try {
                	 boolean match = false;
                	 try {
                         match = queryExp.apply(resultEntry);
                	 } catch(Exception ex) {
                        location.traceThrowableT(500, "DBPoolLazyMBeanProvider.internalApply(QueryExp, Set<ObjectName>): ",
                                "Error occurred while matching the received jmx query expression with the internally built object name: {0}.",
                                new Object[] {resultEntry}, ex);
                	 }
                     if (!match) {
                         itor.remove() ;
                     }
                 } catch(Exception ex) {
                     location.traceThrowableT(500, "DBPoolLazyMBeanProvider.internalApply(QueryExp, Set<ObjectName>): ",
                             "Error occurred while matching JMX name query to dbpool ObjectName.", ex);
                 }
    	}
    }
    
    /**
     * Builds the management service ObjectName: the meta part, the cluster name and creation
     * class, J2EEServer set to the cluster name, an InstanceID taken from the name key of
     * internalName, and then internalName's own keys.
     */
    private ObjectName createMngtServiceObjectName(String internalName) throws MalformedObjectNameException {
        StringBuffer res = new StringBuffer();        
        addMetaPart(res, "1.0", CIM_MANAGEMENT_SERVICE, "SAP_ITSAMJ2eeCluster");
        
        ObjectName clusterObjectName = getJ2eeClusterObjectName();
         
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
        addNameValuePair(res, "J2EEServer", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        
        // Prefixing a colon turns internalName into an ObjectName with an empty domain so that its
        // name key can be read. internalName must therefore be a valid key list and must not
        // repeat a key written above, because ObjectName rejects duplicate keys.
        ObjectName localName = new ObjectName(":" + internalName);
       
        addNameValuePair(res, CIM_MANAGEMENT_SERVICE + ".InstanceID", localName.getKeyProperty(COMPONENT_NAME));
        
        res.append(",");
        res.append(internalName);
       
        return new ObjectName(res.toString());
    }
	
	/**
	 * Same layout as the management service name, with the driver class; the name key of
	 * internalName becomes the InstanceID.
	 */
	private ObjectName createDriverObjectName(String internalName) throws MalformedObjectNameException{
		StringBuffer res = new StringBuffer();        
		addMetaPart(res, "1.0", CIM_DRIVER, "SAP_ITSAMJ2eeCluster");
		     
		ObjectName clusterObjectName = getJ2eeClusterObjectName();
        
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));        
        addNameValuePair(res, "J2EEServer", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
		 
		ObjectName localName = new ObjectName(":" + internalName);
		 
		addNameValuePair(res, CIM_DRIVER + ".InstanceID", localName.getKeyProperty(COMPONENT_NAME));
		 
		res.append(",");
		res.append(internalName);
		 
		return new ObjectName(res.toString());
	}
    
	/**
	 * Builds the ObjectName for either system data source; createMBeanWrapper later compares its
	 * name key with the native system data source name to pick the descriptor.
	 */
	ObjectName createDefaultDSObjectName(String internalName) throws MalformedObjectNameException {
		StringBuffer res = new StringBuffer();        
		addMetaPart(res, "1.0", CIM_SYSTEM_DATASOURCE, "SAP_ITSAMJ2eeCluster");
		
		ObjectName clusterObjectName = getJ2eeClusterObjectName();
        
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
        addNameValuePair(res, "J2EEServer", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
		
		ObjectName localName = new ObjectName(":" + internalName);
        
		addNameValuePair(res, CIM_SYSTEM_DATASOURCE + ".InstanceID", localName.getKeyProperty(COMPONENT_NAME));
		
		res.append(",");
		res.append(internalName);
		
		return new ObjectName(res.toString());
	}

	/**
	 * Builds a custom data source ObjectName; createMBeanWrapper reads its J2EEApplication and
	 * name keys back, so internalName must provide them.
	 */
	ObjectName createCustomDSObjectName(String internalName) throws MalformedObjectNameException {
		StringBuffer res = new StringBuffer();        
		addMetaPart(res, "1.0", CIM_CUSTOM_DATASOURCE, "SAP_ITSAMJ2eeCluster");
		
		ObjectName clusterObjectName = getJ2eeClusterObjectName();
                  
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
        addNameValuePair(res, "J2EEServer", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        
		ObjectName localName = new ObjectName(":" + internalName);
        
		addNameValuePair(res, CIM_CUSTOM_DATASOURCE + ".InstanceID", localName.getKeyProperty(COMPONENT_NAME));
		
		res.append(",");
		res.append(internalName);
		
		return new ObjectName(res.toString());
	}
	
	// for aliases
	private ObjectName createAliasObjectName(String internalName, String deployer) throws MalformedObjectNameException {
		// Unlike the other builders, the alias name goes into a Name key and the deployer string
		// into a Deployer key; a null deployer leaves that key out.
		StringBuffer res = new StringBuffer(); 
		addMetaPart(res, "1.0", CIM_DATASOURCE_ALIAS, "SAP_ITSAMJ2eeCluster");       
                   
	    ObjectName clusterObjectName = getJ2eeClusterObjectName();
		  
	    addNameValuePair(res, "SAP_ITSAMJ2eeCluster.Name", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
        addNameValuePair(res, "SAP_ITSAMJ2eeCluster.CreationClassName", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
        addNameValuePair(res, "J2EEServer", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
		
        ObjectName localName = new ObjectName(":" + internalName);
	 
        addNameValuePair(res, CIM_DATASOURCE_ALIAS + ".Name", localName.getKeyProperty(COMPONENT_NAME));
        addNameValuePair(res, CIM_DATASOURCE_ALIAS + ".Deployer", deployer);
	 
        res.append(",");
        res.append(internalName);
		 
        return new ObjectName(res.toString());	
	}
     
    /**
     * Requires register to have set mModelManager; the cluster ObjectName supplies the Name and
     * CreationClassName copied into every built name and into the static query table.
     */
    public ObjectName getJ2eeClusterObjectName() throws MalformedObjectNameException {			
    	return mModelManager.getManagementModelHelper().getSAP_ITSAMJ2eeClusterObjectName(); 
    }
    
    /**
     * Writes a leading colon, so every built name has the empty domain, followed by cimclass,
     * version and type. Example with the driver class:
     * :cimclass=SAP_ITSAMJ2eeJDBCDriver,version=1.0,type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeJDBCDriver,
     * whose type value is one of TYPES. The parameter parents becomes the prefix of the type
     * value.
     */
    private void addMetaPart(StringBuffer result, String version, String className, String parents) {
        result.append(":");
        result.append("cimclass=");
        result.append(className);
        result.append(",");
        result.append("version=");
        result.append(version);
        result.append(",");
        result.append("type=");
        result.append(parents);
        result.append(".");
        result.append(className);
    }
    
    /**
     * Skips the pair when name or value is null, so a cluster key missing from the cluster
     * ObjectName is simply left out of the built name.
     */
    private void addNameValuePair(StringBuffer result, String name, String value) {
        if(name == null || value == null)
            return;
        result.append(","); 
        result.append(name);
        result.append("=");
        result.append(value);
    }
	
    /**
     * The dynamic keys are built in a local set and published only after the static map is set,
     * and the method may exit early on a non-null dynamic set. If getJ2eeClusterObjectName throws,
     * neither table is published and a later query tries again.
     */
    private synchronized void initSupportedObjectNameProps() throws MalformedObjectNameException {
        if(supportedONDynamicKeys != null) {
        	return;
        }
    	// This local set shadows the field, which is assigned only at the end.
    	Set<String> supportedONDynamicKeys = new HashSet<String>();
        supportedONDynamicKeys.add(CIM_MANAGEMENT_SERVICE + ".InstanceID");
    	supportedONDynamicKeys.add(CIM_DRIVER + ".InstanceID");
    	supportedONDynamicKeys.add(CIM_SYSTEM_DATASOURCE + ".InstanceID");
    	supportedONDynamicKeys.add(CIM_CUSTOM_DATASOURCE + ".InstanceID");
    	supportedONDynamicKeys.add(CIM_DATASOURCE_ALIAS + ".Name");
    	supportedONDynamicKeys.add(CIM_DATASOURCE_ALIAS + ".Deployer");
    	
    	// Keys that identify a single object, name, JDBCDataSource and J2EEApplication, are
    	// accepted with any value.
    	supportedONDynamicKeys.add(COMPONENT_NAME);
    	
    	supportedONDynamicKeys.add(DATASOURCE_J2EE_TYPE);
    	supportedONDynamicKeys.add(J2EE_APPLICATION);
    	
                ObjectName clusterObjectName = getJ2eeClusterObjectName();
                
                supportedONStaticProps = new HashMap<String, String>();
                // These pairs must appear in a query with exactly these values.
                supportedONStaticProps.put(JDBCRESOURCE_J2EE_TYPE, JDBC_RM_NAME);
                supportedONStaticProps.put("SAP_ITSAMJ2eeCluster.Name", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
                supportedONStaticProps.put("SAP_ITSAMJ2eeCluster.CreationClassName", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.CreationClassName"));
                // The J2EEServer value is read from SAP_ITSAMJ2eeCluster.Name, as in the
                // ObjectNames built above.
                supportedONStaticProps.put("J2EEServer", clusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name"));
                this.supportedONDynamicKeys = supportedONDynamicKeys;
    }
    
    /**
     * True only when isOurEntry accepts every key of the pattern; a pattern with no explicit keys,
     * such as *:*, passes.
     */
    private boolean isSupportedExpression(ObjectName queryExp){
    	Hashtable<?, ?> onProps = queryExp.getKeyPropertyList();
    	for (Map.Entry<?,?> queryEntry : onProps.entrySet())
    		if (!isOurEntry(queryEntry))
    			return false;
    	return true;  	
    }
    
    /**
     * True when the J2EEApplication key is missing or equals one of getAllMyAppNames; the
     * comparison is exact and case-sensitive.
     */
    private boolean isMyApplication(ObjectName objectName) throws RemoteException {
        String appName = objectName.getKeyProperty(J2EE_APPLICATION); 
        if(appName != null) {
            for (String curAppName : getAllMyAppNames()) {
                    if (curAppName.equals(appName))  {  
                        return true;
                    }
            }
            return false;
        }
        return true;
    }  
    
    /**
     * True only for J2EEApplication=DefaultDataSource; a missing key gives false.
     */
    private boolean isDefaultDSApplication(ObjectName objectName) 
    throws RemoteException {
      if(DEFAULT_DATASOURCE.equals(objectName.getKeyProperty(J2EE_APPLICATION)))  {   
           return true;
      }                        
    return false;
    }
    
	/**
	 * Checks one query key. version is accepted with any value, type only with one of TYPES, the
	 * static pairs only with their exact value, and the dynamic keys with any value. Example:
	 * SAP_ITSAMJ2eeCluster.Name with another cluster's name matches neither a static pair nor a
	 * dynamic key, so it is rejected. Runs only after initSupportedObjectNameProps has filled both
	 * tables.
	 */
	private boolean isOurEntry(Map.Entry queryEntry) {
		if (EXCLUDED_PROP_KEYS.contains(queryEntry.getKey()))
			return true;

		// check the type query entry - type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeJDBC*
		if("type".equals(queryEntry.getKey())) {
			for (String type : TYPES) {
				if(type.equals(queryEntry.getValue())) {
					return true;
				}
			}
			return false;
		}

		// check STATIC part of our JDBCResource ObjectName
		for (Map.Entry ourEntry : supportedONStaticProps.entrySet()) {
			// Map.Entry equality compares both key and value, so a static key with a different
			// value does not match here.
			if(ourEntry.equals(queryEntry))
				return true;
		}
    	
		// check DYNAMIC part of our JDBCResource ObjectName
		for (String curPropKey : supportedONDynamicKeys) {
			if(curPropKey.equals(queryEntry.getKey())) {
				return true;
			}
		}    	
			return false;
	}
	}
