/*
 * A process-wide FEUtils instance is created by init(), returned by getFEUtils() and dropped by
 * clear(). Its constructor builds a functional unit reader and finder and registers a content
 * update listener with the configuration update dispatcher. The JNDI context, the "jmx" MBean
 * server and the cluster and node object names are looked up lazily and cached. getAllDCsONMap
 * reads the cluster's DC list into a name/vendor map, rebuilding it when the listener asks, and
 * getDcType reads that map, so getAllDCsONMap must run first. Application startup modes and
 * manageability flags are read once per application name, cached, and combined with status
 * descriptions to evaluate per-instance states.
 */
package com.sap.engine.admin.model.itsam.fe.util;

import com.sap.engine.services.appadmin.ACAException;
import com.sap.engine.services.appadmin.RuntimeComponentAggregator;
import com.sap.engine.services.appadmin.cimom.ComponentKey;
import com.sap.engine.services.appadmin.content.event.ConfigurationUpdateDispatcher;
import com.sap.engine.services.appadmin.content.event.UpdateNotifier;
import com.sap.engine.services.appadmin.locator.FunctionalUnitFinder;
import com.sap.engine.services.appadmin.repository.ContentUpdateListenerImpl;
import com.sap.engine.services.appadmin.repository.FUNDataReaderFromFile;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Utility singleton which holds the functional unit data reader,
 * cached MBean lookups and the mappings between
 * the installed FE captions and their split containers.
 */
public class FEUtils {
	
    /**
     * The single instance: set by init(), set to null by clear(), and returned by getFEUtils(),
     * which yields null before init() or after clear().
     */
    private static FEUtils util;
    private static final Location LOCATION = Location.getLocation(FEUtils.class);
    /**
     * Built once in the constructor and handed out by getDataReader(); the finder on the next line
     * wraps this same reader instance.
     */
    private FEDataReader funReader;
    private FunctionalUnitFinder funFinder;
    /**
     * Holds whatever notifier setUpdateMonitor last stored; it is null until then.
     */
    private UpdateNotifier updateMonitor;
    /*
     * DCName, DCVendor -> ObjectName
     */
    private Map<DevelopmentComponentKey, ObjectName> allDCsONMap;

    /*
     * AppName -> StartupType
     */
    private Map<String, String> appNameToStartupTypeMap;

    /**
     * Filled together with the startup mode map in initDataForAppName, keyed by application name
     * only; the value stays false when reading either attribute throws.
     */
    private Map<String, Boolean> appNameToIsManageableMap;

    /**
     * Created lazily by getInitCtx(); it stays null if construction failed, so the next call tries
     * again.
     */
    private InitialContext initCtx;
    /**
     * Cached result of the "jmx" JNDI lookup; it stays null if the lookup failed, and getMbs()
     * retries on the next call.
     */
    private MBeanServer mbs;
    /**
     * First name matching the cluster pattern; while no MBean matches it stays null and the query
     * is repeated on each call.
     */
    private ObjectName clusterON;
    
    /**
     * First name matching the node pattern, cached the same way as clusterON.
     */
    private ObjectName thisNodeON;
    
    
    /**
     * Null until the system type is first read; getIsDualStack() stores the result here, so the
     * lookup runs only once.
     */
    private Boolean isDualStack = null;
    
    /**
     * Maps the caption of each installed FE
     * to the corresponding SC 
     * Note: when a FE contains only one caption
     * we will consider it logically installed.
     * In case when FE captions map to a SC
     * which is not stored locally(not physically)
     * this FE will be considered not logically installed
     */
    private HashMap<String, HashSet<ComponentKey>> captionsForInstalledFE;
    /**
     * Stores the captions for the FE archives
     * which are found local but not installed
     */
    private HashSet<String> notInstalledFECaptions;
    /**
     * Maps the version of each physically installed SC
     * to a mapping of the currently and previously installed versions
     */
    private HashMap<String, HashSet<ComponentKey>> scVersionToSCList;
    /**
     * Stores the versions of all physically present SCs 
     * which are currently and previously installed
     */
    private HashSet<String> notInstalledSCVersions;
    
    /**
     * Registered with the dispatcher in the constructor; its flags decide when getAllDCsONMap
     * rebuilds and what shouldRefresh() reports.
     */
    private ContentUpdateListenerImpl updatesListener;
    
    /**
     * Creates the map on first use and returns the field itself rather than a copy, so entries
     * that callers add are seen by every later caller.
     */
    public HashMap<String, HashSet<ComponentKey>> installedFEToComponentKeys(){
      if(captionsForInstalledFE == null){
    	  captionsForInstalledFE = new HashMap<String, HashSet<ComponentKey>>();
      }
      return captionsForInstalledFE;
    }
    
    /**
     * Lazily created like the map above; callers fill and read the same set.
     */
    public HashSet<String> getNotInstalledFECaptions(){
    	if(notInstalledFECaptions == null){
    		notInstalledFECaptions = new HashSet<String>();
    	}
    	return notInstalledFECaptions;
    }
    
    /**
     * Lazily created on first use; the returned map is the shared field.
     */
    public HashMap<String, HashSet<ComponentKey>> getScVersionToSCList(){
    	if(scVersionToSCList == null){
    		scVersionToSCList = new HashMap<String, HashSet<ComponentKey>>();
    	}
    	return scVersionToSCList;
    }
    
    /**
     * Lazily created on first use; the returned set is the shared field.
     */
    public HashSet<String> getNotInstalledSCVersions(){
    	if(notInstalledSCVersions == null){
    		notInstalledSCVersions = new HashSet<String>();
    	}
    	return notInstalledSCVersions;
    }
    
    /**
     * Returns the InitialContext instance.
     * @return the InitialContext instance
     */
    public InitialContext getInitCtx(){
     // A NamingException is only printed, so the method then returns null and the next call tries
     // again.
     if(initCtx == null){
      try {
       initCtx = new InitialContext();
      } catch (NamingException e) {
    	  e.printStackTrace();
      }
     }
     return initCtx;
    }
    

    
    /**
     * The reader is built before the listener is registered, so a failing reader leaves no listener
     * registered on the dispatcher.
     */
    private FEUtils() throws ACAException {
      createFunReader();
    	updatesListener = new ContentUpdateListenerImpl();
      ConfigurationUpdateDispatcher.getInstance().addContentUpdateListener(updatesListener);
     }
    
    /**
     * Each call builds a new instance, and each instance registers its own listener; if the
     * constructor throws, util keeps its previous value.
     */
    public static void init() throws ACAException{
     util = new FEUtils();
    }
    
    /**
     * Returns null before init() has succeeded or after clear().
     */
    public synchronized static FEUtils getFEUtils() {
     return util;
    }
    
    private void createFunReader() throws ACAException {
      // The finder is constructed over the same reader, so both see the same functional unit data.
      funReader = new FUNDataReaderFromFile();
      funFinder = new FunctionalUnitFinder(funReader);
    }

     /**
      * Goes through getInitCtx(), so a missing context or a failed lookup leaves mbs null; the
      * lookup is then retried on the next call.
      */
     public MBeanServer getMbs() {
      if(mbs == null){
       try {
        InitialContext ctx = getInitCtx();
        if (ctx != null) {
         mbs = (MBeanServer)ctx.lookup("jmx");
        }
       } catch (NamingException e) {
    	   Category.SYS_SERVER.logThrowableT(500, LOCATION, "", e);
       }
      }
      return mbs;
     }
     
     public ObjectName getClusterON() {
         if (clusterON == null) {
        	 ObjectName on = null;
     		try {
  				// An empty domain in the pattern means the MBean server's default domain; the
  				// trailing ",*" lets other key properties match.
  				on = new ObjectName(":cimclass=SAP_ITSAMJ2eeCluster,*");
  			} catch (MalformedObjectNameException e) {
            	 Category.SYS_SERVER.
             	logThrowableT(500,LOCATION, "", e);
			} catch (NullPointerException e) {
				 Category.SYS_SERVER.
             	logThrowableT(500,LOCATION, "", e);
			}
     		
     		
              Set<ObjectName> set = getMbs().queryNames(on, null);
              if(set != null && !set.isEmpty()) {
            	  // If several MBeans match, the set's iteration order decides which one is
            	  // cached.
            	  clusterON = set.iterator().next();
              }
         }
         return clusterON;
     }     
     
     public ObjectName getThisNodeON() {
         if (thisNodeON == null) {
        	 // The pattern matches any domain and accepts key properties beyond the ones listed.
        	 String onStr = "*:*,cimclass=SAP_ITSAMJ2eeNode,SAP_J2EEClusterNode=\"\"";
        	 ObjectName on = null;
     		try {
  				on = new ObjectName(onStr);
  			} catch (MalformedObjectNameException e) {
            	 Category.SYS_SERVER.
             	logThrowableT(500,LOCATION, "", e);
			} catch (NullPointerException e) {
				 Category.SYS_SERVER.
             	logThrowableT(500,LOCATION, "", e);
			}
     		
     		
              Set<ObjectName> set = getMbs().queryNames(on, null);
              if(set != null && !set.isEmpty()) {
            	  thisNodeON = set.iterator().next();
              }
         }
         return thisNodeON;
     }
     
     /**
      * Reads the SAP_J2EEClusterNode key from the cached node name, so it depends on
      * getThisNodeON() having found a match.
      */
     public String getThisNodeId() {
    	 ObjectName name = getThisNodeON();
	     return name.getKeyProperty("SAP_J2EEClusterNode");
     }
     
    /**
     * Delegates to the listener registered in the constructor; setRefreshed() below resets the
     * same listener state.
     */
    public boolean shouldRefresh(){
    	return updatesListener.shouldRefresh();
    }
    
    public void setRefreshed(){
    	updatesListener.setRefreshed();
    }
    
     public Map<DevelopmentComponentKey, ObjectName> getAllDCsONMap() {
     long t = AppMgrPerfTracer.startMeasurement();
      // Rebuilds when the map was never built or when the listener reports stale object names; a
      // new empty map replaces the old one before any reading.
      if(allDCsONMap == null || updatesListener.refreshObjectNames()) {
       allDCsONMap = new HashMap<DevelopmentComponentKey, ObjectName>();
    	   try {
    			 ObjectName[] dcObjectNamesArr = null;
    			 ObjectName nodeJ2eeProcess = getThisNodeJ2eeProcessON();
    			 String state = null;
    			 Category.SYS_SERVER.
    			 	logThrowableT(100,LOCATION, "appadmin trying to get dc list", null);
				// The cluster attribute holds the object names of all DCs as an ObjectName array.
				dcObjectNamesArr = (ObjectName[])getMbs().getAttribute(getClusterON(), "SAP_ITSAMJ2eeClusterDevelopmentComponentPartComponent");
				//retry while the list is still empty
				int retries = 0;
				// An empty list is retried up to 15 times at 10 s intervals, so the call can block
				// for about 150 s. An interrupt is logged, the interrupt flag is restored and
				// retrying stops.
				if(dcObjectNamesArr.length == 0){
	 			 while(retries < 15){
		               	try {
		      				Thread.sleep(10000);
							retries++;
						} catch (InterruptedException e1) {
							Category.SYS_SERVER.
			             	logThrowableT(500,LOCATION, "", e1);
							Thread.currentThread().interrupt();
							break;
						}	
						dcObjectNamesArr = (ObjectName[])getMbs().getAttribute(getClusterON(), "SAP_ITSAMJ2eeClusterDevelopmentComponentPartComponent");
	           			if(dcObjectNamesArr.length > 0){
	           				Category.SYS_SERVER.
	                  			logThrowableT(500,LOCATION, "appadmin got dc list after " + retries + " retries" + dcObjectNamesArr.length, null);
	           				break;
	           			}
	           			else{
	           				Category.SYS_SERVER.
	              			logThrowableT(500,LOCATION, "appadmin failed to  dc list at the " + retries + " retry; continuing" + dcObjectNamesArr.length, null);
	           			}
	 			 }
				}
					Category.SYS_SERVER.
                  			logThrowableT(100,LOCATION, "appadmin after getting dc list, length is "+dcObjectNamesArr.length, null);
   				// For each DC, its Name and Vendor attributes form the key; two DCs with an equal
   				// key leave only the later one in the map.
   				for (ObjectName dc : dcObjectNamesArr) {
   					String name = (String) getMbs().getAttribute(dc, "Name");
   					String vendor = (String) getMbs().getAttribute(dc, "Vendor");
   					DevelopmentComponentKey key = new DevelopmentComponentKey(name, vendor);
   					allDCsONMap.put(key, dc);
   				}
   				// The listener is marked only after every DC has been stored, so a failure partway
   				// leaves the refresh pending.
   				updatesListener.setObjectNamesRefreshed();
   			} catch (AttributeNotFoundException e) {
   				// On any of these failures the map keeps the entries added so far but is not
   				// marked refreshed, so it is rebuilt on the next call.
   				Category.SYS_SERVER.logThrowableT(500, LOCATION, "", e);
   			} catch (InstanceNotFoundException e) {
   				Category.SYS_SERVER.logThrowableT(500, LOCATION, "", e);
   			} catch (MBeanException e) {
   				Category.SYS_SERVER.logThrowableT(500, LOCATION, "", e);
   			} catch (ReflectionException e) {
   				Category.SYS_SERVER.logThrowableT(500, LOCATION, "", e);
   			}
       }
    	   // The measurement is ended on every call, including calls that return the cached map
    	   // without rebuilding.
    	   AppMgrPerfTracer.endMeasurement(t, this.getClass().getName() + "; getAllDCsONMap");
    	   return allDCsONMap;
    }

     

     
	/**
	 * Maps the cimclass key of the DC's object name to a code: service 1, application 2, library
	 * 3, interface 4; an unknown class or a key that is absent from the map gives 0. For example,
	 * a DC whose name has cimclass=SAP_ITSAMJ2eeLibraryComponent yields 3.
	 */
	public int getDcType(DevelopmentComponentKey key) {
		ObjectName dcOn = allDCsONMap.get(key);
		int dcType = 0;
		if (dcOn != null) {
			String cimclass = dcOn.getKeyProperty("cimclass");
			if (cimclass.equals("SAP_ITSAMJ2eeApplicationComponent")) {
				dcType =  2;
			} else if (cimclass.equals("SAP_ITSAMJ2eeServiceComponent")) {
				dcType = 1;
			} else if(cimclass.equals("SAP_ITSAMJ2eeInterfaceComponent")) {
				dcType = 4;
			}else if(cimclass.equals("SAP_ITSAMJ2eeLibraryComponent")) {
				dcType = 3;
			}
		}
		return dcType;
	}
	
	public FEDataReader getDataReader() {
		return funReader;
	}
    /**
     * The cache is keyed by application name alone, so vendor is used only when the entry is first
     * loaded; a cached null does not stop retrying, and the query runs again on every call.
     */
    public String getStartupModeForApplicationByName(String appName, String vendor) {

    if (getAppNameToStartupTypeMap().get(appName) == null)
        initDataForAppName(appName, vendor);
    return getAppNameToStartupTypeMap().get(appName);
}

private void initDataForAppName(String appName, String vendor) {
    CompositeData settings = null;
    ObjectName appON = null;
    StringBuilder sb = new StringBuilder();
    // For vendor "v" and app "a", this builds
    // "*:cimclass=SAP_ITSAMJ2eeApplication,SAP_ITSAMJ2eeApplication.Name=v/a,*"; the values are
    // not quoted, so a malformed result is logged and nothing is cached.
    sb.append("*:").append("cimclass").append("=").append("SAP_ITSAMJ2eeApplication").append(",").append("SAP_ITSAMJ2eeApplication.Name").append("=").append(vendor + "/" + appName).append(",*");
    Set<ObjectName> onSet = null;
	try {
		appON = new ObjectName(sb.toString());
		onSet = getMbs().queryNames(appON, null);
	} catch (MalformedObjectNameException e1) {
		Category.SYS_SERVER.logThrowableT(500, LOCATION, "Error while getting startup mode for application " +  appName, e1);
	} catch (NullPointerException e1) {
		Category.SYS_SERVER.logThrowableT(500, LOCATION, "Error while getting startup mode for application " +  appName, e1);
	}  


    // When no MBean matches, nothing is stored, so the next lookup queries the server again.
    if (onSet != null && onSet.size() > 0) {
        appON = onSet.iterator().next();
        {
            Boolean isManageable = false;
            try {
                // Settings is read first; if that throws, stateManageable is not read and both
                // cached values fall back to null and false.
                settings = (CompositeData) getMbs().getAttribute(appON, "Settings");
                isManageable = (Boolean) getMbs().getAttribute(appON, "stateManageable");
            } catch (AttributeNotFoundException e) {
				Category.SYS_SERVER.logThrowableT(500, LOCATION, "Error while getting startup mode for application " +  appName, e);
            } catch (InstanceNotFoundException e) {
				Category.SYS_SERVER.logThrowableT(500, LOCATION, "Error while getting startup mode for application " +  appName, e);
            } catch (MBeanException e) {
				Category.SYS_SERVER.logThrowableT(500, LOCATION, "Error while getting startup mode for application " +  appName, e);
            } catch (ReflectionException e) {
            	Category.SYS_SERVER.logThrowableT(500, LOCATION, "Error while getting startup mode for application " +  appName, e);
            }
            // If reading "Settings" failed, settings is still null and the startup mode is
            // stored as null; the isManageable value then stays false.
            String startupMode = settings != null ? (String) settings.get("StartupMode") : null;
            getAppNameToStartupTypeMap().put(appName, startupMode);
            getAppNameToIsManageableMap().put(appName, isManageable);
        }
    }
}
    
    public Map<String, String> getAppNameToStartupTypeMap() {
        if (appNameToStartupTypeMap == null) {
        	appNameToStartupTypeMap = new HashMap<String, String>();
        }
        return appNameToStartupTypeMap;
    }


    	public Map<String, Boolean> getAppNameToIsManageableMap() {
           if (appNameToIsManageableMap == null) {
       	    appNameToIsManageableMap = new HashMap<String, Boolean>();
           }
           return appNameToIsManageableMap;
       }
    	
   	
    	/**
    	 * Returns one state per input name, in the same order; a null or empty input gives a
    	 * single-element array holding EVALUATION_ERROR.
    	 */
    	public Constants.DC_STATE[] getInstanceStatesForApplication(ObjectName[] appInstancesONArr) {
    		 if (appInstancesONArr == null || appInstancesONArr.length == 0) {
    			LOCATION.errorT("Error retrieveing the DC instance states. Null or empty ObjectName instance list received");
    			return new Constants.DC_STATE[]{Constants.DC_STATE.EVALUATION_ERROR};
    		}
    		ObjectName firstInstanceName = appInstancesONArr[0];
    		String fullAppNamePlusVendor =  firstInstanceName.getKeyProperty("SAP_ITSAMJ2eeApplicationInstance.Name");
            // The name key is split at the first '/': "v/a/b" gives vendor "v" and app name "a/b".
            int idx = fullAppNamePlusVendor.indexOf('/');	
    		String vendor = fullAppNamePlusVendor.substring(0, idx);
    		String appName = fullAppNamePlusVendor.substring(idx+1);
            Constants.DC_STATE[] states = new Constants.DC_STATE[appInstancesONArr.length];
            int i = 0;
    		 for (ObjectName  appInstanceON : appInstancesONArr)
    		 {
    			 try {
    				 String[] status = (String[])getMbs().getAttribute(appInstanceON, "StatusDescriptions");
    				 // The startup mode is requested for every instance, but after the first
    				 // successful load it comes from the cache.
    				 String startupMode = getStartupModeForApplicationByName(appName, vendor);
    				 states[i] = RuntimeComponentAggregator.evalAppInstanceStateByStatusDescription(startupMode, status);
				} catch (Exception e) {
					LOCATION.traceThrowableT(500, "Unable to retrieev the status of applicaiton on instance: " + appInstanceON.getCanonicalName(), e);
					states[i] = Constants.DC_STATE.EVALUATION_ERROR;
				}
				i++;
    		 }
    		 return states;	
    	}
           
    	
 	/**
 	 * Walks system, then cluster, then instance, then process: it takes the first NW-based system,
 	 * follows its cluster attribute, picks the instance whose name key equals this node's instance
 	 * name, then the process whose Handle key equals the node's ElementName. It returns null when
 	 * nothing matches or when any step throws.
 	 */
 	private ObjectName getThisNodeJ2eeProcessON() {
        try {
     		String j2eeProcessName = (String)getMbs().getAttribute(getThisNodeON(), "ElementName");
     		String instanceName = getThisNodeON().getKeyProperty("SAP_ITSAMJ2eeInstance.Name");
     		ObjectName nwBasedSystem = new ObjectName("*:*,cimclass=SAP_ITSAMNWBasedSystem");
     		ObjectName nwBasedCluster = null;
     		ObjectName nwBasedInstance = null;
     		ObjectName nodeJ2eeProcess = null;
   		
     		Set<ObjectName> onSet = getMbs().queryNames(nwBasedSystem, null);
            if (onSet != null && onSet.size() > 0) {
                nwBasedSystem = onSet.iterator().next();
            }
      
     		
     		onSet = (Set<ObjectName>)getMbs().getAttribute(nwBasedSystem, "SAP_ITSAMNWBasedSystemJ2EEBootstrapClusterDependent");
            if (onSet != null && onSet.size() > 0) {
                nwBasedCluster = onSet.iterator().next();
            }
            
            
            
     		onSet = (Set<ObjectName>)getMbs().getAttribute(nwBasedCluster, "SAP_ITSAMJ2eeClusterBootstrapJ2eeInstanceBootstrapPartComponent");
     		if (onSet != null && onSet.size() > 0) {
                for(Iterator<ObjectName> iter = onSet.iterator(); iter.hasNext(); ){
                	ObjectName nwInstance = iter.next();
                	String nwInstanceName = nwInstance.getKeyProperty("SAP_ITSAMJ2eeInstance.Name");
                	if(nwInstanceName != null && nwInstanceName.equals(instanceName)){
                		nwBasedInstance = nwInstance;
                		break;
                	}
                }
            }
     		 
            onSet = (Set<ObjectName>)getMbs().getAttribute(nwBasedInstance, "SAP_ITSAMJ2eeInstanceBootstrapJ2eeProcessPartComponent");
            if (onSet != null && onSet.size() > 0) {
                for(Iterator<ObjectName> iter = onSet.iterator(); iter.hasNext(); ){
                	ObjectName j2eeProcess = iter.next();
                	String j2eeProcName = j2eeProcess.getKeyProperty("SAP_ITSAMJ2eeProcess.Handle");
                	if(j2eeProcName.equals(j2eeProcessName)){
                		nodeJ2eeProcess = j2eeProcess;
                		break;
                	}
                }
            }
            return nodeJ2eeProcess;
		} catch (Exception e) {
			return null;
		}
	}
 	
	/**
	 * Returns the first MBean whose name matches the unit's name and vendor, or null when none
	 * does; a name or vendor that makes the pattern malformed throws MalformedObjectNameException
	 * to the caller.
	 */
	public ObjectName getFUNOn(String name, String vendor) throws Exception {
	 		StringBuilder sb = new StringBuilder();
	 		sb.append("*:*,").append("cimclass").append("=")
		 		.append("SAP_ITSAMJavaFunctionalUnit").append(",")
		 		.append("SAP_ITSAMJavaFunctionalUnit.Name").append("=").append(name)
		 		.append(",").append("SAP_ITSAMJavaFunctionalUnit.Vendor")
		 		.append("=").append(vendor);
	 		// Uses getMbs(), so the MBean server is looked up on first use.
	 		Set<ObjectName> result = getMbs().queryNames(new ObjectName(sb.toString()), null);
	 		if (result.size() > 0) {
	 			return result.iterator().next();
	 		}
	 		return null;
	}
	
	 public UpdateNotifier getUpdateMonitor() {
		return updateMonitor;
	}

	
	public void setUpdateMonitor(UpdateNotifier updateMonitor){
		this.updateMonitor = updateMonitor;
	}

    /**
     * Frees up memorry by killing the singleton instance
     */
    public static void clear(){
    	// getFEUtils() returns null until init() runs again.
    	util = null;
    }
    
    /**
     * @return Returns true if the system is Dual Stack
     */
    public Boolean getIsDualStack() {
		if(isDualStack == null){
			try {
				// The class is loaded by name at run time; if it is absent, the exception is
				// caught below and false is cached.
				Class JStartupFramework = Class.forName("com.sap.bc.proj.jstartup.JStartupFramework");
				Method getParam = JStartupFramework.getMethod("getParam", new Class[]{String.class});
				// A null target invokes getParam as a static method with the single String
				// argument.
				String systemtype = (String) getParam.invoke(null,new Object[]{"system/type"});
				LOCATION.debugT("JStartupFramework system type={0}",new Object[]{systemtype});
				// True only for system type "DS". The result is cached; on failure false is
				// stored.
				isDualStack = Boolean.valueOf("DS".equals(systemtype));
			} catch(Exception e) {
				LOCATION.traceThrowableT(500, "JStartupFramework.getParam not found",e);
				isDualStack = Boolean.FALSE;
			}
		}
		return isDualStack;
	}
}
