/*
 * Exposes one engine service on one cluster instance as a management object. It reports the
 * service's state, starts, stops or restarts it on its own instance or on every instance in the
 * profile map, and saves its template or instance configuration properties. Every operation first
 * asks the shared provider connection for an InstanceAdminConnection and acts only when that admin
 * is non-null and running; otherwise it returns the instance-not-found code. Most operations come
 * in pairs: the WithResult form returns a string array built by ConfigurationUtil whose element 1
 * is the numeric return code and element 2 the error text, and the int form parses element 1 of
 * that array. The cluster-wide forms loop over instance IDs, call the per-instance private helper
 * for each, and fold the counts into an OK, some-instances or error code.
 */
package com.sap.engine.admin.model.itsam.system;

import com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJ2eeConfigurationProperty;
import com.sap.engine.admin.model.itsam.configuration.util.ConfigurationUtil;
import com.sap.engine.frame.NestedProperties;
import com.sap.engine.services.basicadmin.exception.ComponentManagementException;
import com.sap.engine.services.basicadmin.instanceadmin.InstanceAdminConnection;
import com.sap.engine.services.basicadmin.model.itsam.system.provider.ComponentsMapping;
import com.sap.engine.services.basicadmin.model.itsam.system.provider.SAP_ITSAMSystemProviderConnection;
import com.sap.engine.services.dc.api.model.Sda;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.management.JMException;
import javax.management.ObjectName;

/**
 * Apart from the caption that getCaption may fill in, the fields are set once in the constructor;
 * each operation asks the connection for a fresh InstanceAdminConnection instead of keeping one.
 */
public class SAP_ITSAMJ2eeService_Impl implements SAP_ITSAMJ2eeService {

	private static final Location LOCATION = Location.getLocation(SAP_ITSAMJ2eeService_Impl.class);

	/**
	 * Return codes travel as decimal strings in element 1 of the result arrays and are parsed back
	 * by the int variants. The Save methods also return the some-instances code when the admin
	 * reports false.
	 */
	private static final int RETURN_CODE_OK                                                                        = 0;
	private static final int RETURN_CODE_ERROR                                                                     = 1;
	private static final int RETURN_CODE_ERROR_ON_SOME_INSTANCES                                                   = 2;
	/**
	 * Negative so that getLocalState can tell it apart from every state code and show it as
	 * "Unknown".
	 */
	private static final int RETURN_CODE_INSTANCE_ADMIN_NOT_FOUND                                                  = -1;

	private static final int RETURN_CODE_PROPERTIES_MODIFIED_MEANWHILE                                             = 2;

	/**
	 * Codes 3 through 13 are returned only by the two Save methods, and each one is paired there
	 * with one ComponentManagementException ID.
	 */
	private static final int RETURN_CODE_ERROR_EMPTY_PROPERTIES_PROVIDED                                           = 3;
	private static final int RETURN_CODE_ERROR_DUPLICATE_PROPERTIES_FOR_UPDATE_AND_RESTORE_PROVIDED                = 4;
	private static final int RETURN_CODE_ERROR_ATTEMPT_TO_MODIFY_NON_ONLINE_MODIFIABLE_PROPERTY                    = 5;
	private static final int RETURN_CODE_ERROR_NO_SUCH_SERVICE                                                     = 6;
	private static final int RETURN_CODE_ERROR_SERVICE_DOES_NOT_PROVIDE_RUNTIME_PROPERTIES_CHANGE                  = 7;
	private static final int RETURN_CODE_ERROR_UNABLE_TO_APPLY_PROPERTIES_IN_DB                                    = 8;
	private static final int RETURN_CODE_ERROR_UNABLE_TO_APPLY_PROPERTIES_RUNTIME                                  = 9;
	private static final int RETURN_CODE_ERROR_UNABLE_TO_COMMIT_PROPERTIES_IN_DB                                   = 10;
	private static final int RETURN_CODE_ERROR_UNABLE_TO_ROLLBACK_PROPERTIES_IN_DB                                 = 11;
	private static final int RETURN_CODE_ERROR_UNABLE_TO_CREATE_NESTED_PROPERTY                                    = 12;
	private static final int RETURN_CODE_ERROR_DIASALLOWED_ATTEMPT_TO_CREATE_NESTED_PROPERTY_AT_ROOT               = 13;

	/**
	 * State codes double as indexes into SERVICE_STATE_STRING, so the values here and the order of
	 * that array's entries must match; they run from 0 to 8 without gaps.
	 */
	private static final int SERVICE_STATE_STOPPED                                                                 = 0;
	private static final int SERVICE_STATE_STARTED                                                                 = 1;
	private static final int SERVICE_STATE_STARTED_ON_SOME_INSTANCES                                               = 2;
	private static final int SERVICE_STATE_UNKNOWN                                                                 = 3;
	private static final int SERVICE_STATE_STOPPING                                                                = 4;
	private static final int SERVICE_STATE_STARTING                                                                = 5;
	private static final int SERVICE_STATE_FAILED                                                                  = 6;
	private static final int SERVICE_STATE_FAILED_ON_SOME_INSTANCES                                                = 7;
	private static final int SERVICE_STATE_DISABLED 											                   = 8;
	
	/**
	 * Index n holds the display text for state code n, so a new state needs its text at the
	 * matching position.
	 */
	private static final String[] SERVICE_STATE_STRING = new String[]  { 
	    "Stopped", 
	    "Started", 
	    "Started on some instances", 
	    "Unknown", 
	    "Stopping", 
	    "Starting", 
	    "Failed", 
	    "Failed on some instances",
	    "Disabled" 
	};

    public static final short ENABLEDSTATE    = 5;
    public static final short REQUESTEDSTATE  = 5;
    public static final short ENABLEDDEFAULT  = 2;
	

            
	/**
	 * Name passed to every instance admin call and to isCoreService; together with the vendor it
	 * selects the configuration in the Save methods.
	 */
	String serviceName;
	String serviceVendor;
	String serviceCaption;
	String elementName;
	/**
	 * Shared provider connection, the source of instance admins, instance profiles and object
	 * names for all operations.
	 */
	SAP_ITSAMSystemProviderConnection connection;
	/**
	 * Instance that the single-instance operations and the configuration links target; the
	 * OnAllInstances methods use the profile map keys instead, through a local variable of the
	 * same name.
	 */
	String instanceID;
	String instanceName;

	/**
	 * The caption may be null, and getCaption then substitutes the service name; elementName is
	 * derived once here from vendor and name.
	 */
	public SAP_ITSAMJ2eeService_Impl(String serviceVendor, String serviceName, String caption, String instanceID, String instanceName,  SAP_ITSAMSystemProviderConnection connection) {
		super();
		this.serviceName      = serviceName;
		this.serviceVendor    = serviceVendor;
		this.instanceID       = instanceID;
		this.connection       = connection;
		this.instanceName     = instanceName;
		this.serviceCaption   = caption;
		this.elementName      = ComponentsMapping.getServiceName(serviceVendor, serviceName);
	}

	public String getLocalState() {
		
		// Queries this object's own instance only; getGlobalState covers the whole cluster.
		int returncode = getServiceState(instanceID, serviceName);
		LOCATION.debugT("getLocalState() for service " + serviceName + ", return code=" + returncode);
		// The state code is used as an index into SERVICE_STATE_STRING; the instance-not-found
		// code maps to "Unknown".
		return SERVICE_STATE_STRING[returncode < 0 ? SERVICE_STATE_UNKNOWN : returncode];
	}

	/**
	 * Gets the state of the particular service on the particular instance
	 * @param instanceID
	 * @param serviceName
	 * @return the service state code, or RETURN_CODE_INSTANCE_ADMIN_NOT_FOUND if the instance is not running
	 */
	private int getServiceState(String instanceID, String serviceName) {
		// When there is no admin, or it is not running, the method returns -1 without making any
		// remote call.
		InstanceAdminConnection instanceAdmin = connection.getInstanceAdmin(instanceID);
		if (instanceAdmin != null && instanceAdmin.isRunning()) {
			try {
				// Internal codes 3 and 4 both become failed, and any code outside 0 to 6 becomes
				// unknown. Internal 0 gives started (1) and internal 1 gives stopped (0), so the
				// two numbering schemes differ and must not be mixed.
				int result = instanceAdmin.getInternalServiceState(serviceName);
				// map the internal service state to the ITSAM service state
				switch (result) {
					case 0 : return SERVICE_STATE_STARTED;
					case 1 : return SERVICE_STATE_STOPPED;
					case 2 : return SERVICE_STATE_DISABLED;
					case 3 :
					case 4 : return SERVICE_STATE_FAILED;
					case 5 : return SERVICE_STATE_STARTING;
					case 6 : return SERVICE_STATE_STOPPING;
					default: return SERVICE_STATE_UNKNOWN;
				} 
			} catch (RemoteException e) {
				// A remote failure on a running admin reports unknown rather than -1, so callers
				// treat it like an unrecognised state, not like a missing instance.
				LOCATION.traceThrowableT(500, "getLocalState()", e);
				return SERVICE_STATE_UNKNOWN;
			} 
		} else {
			return RETURN_CODE_INSTANCE_ADMIN_NOT_FOUND;
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#getGlobalState()
	 */
	public String getGlobalState() {
		LOCATION.debugT("getGlobalState() service: " + serviceName + " begin");

        // The flags record whether any instance reached a state, and the counters record how many
        // did. Instances that report unknown or instance-not-found set neither and show up only in
        // instCount.
        boolean hasStarted  = false; 
        boolean hasStopped  = false; 
        boolean hasStarting = false;
        boolean hasStopping = false; 
        boolean hasFailed   = false; 
        boolean hasDisabled = false;
        int failedCnt      = 0;
        int stoppedCnt     = 0;
        int stoppingCnt    = 0;
        int startedCnt     = 0;
        int startingCnt    = 0;
        int disabledCnt    = 0;
	    int instCount = 0;

	    Map <String,Properties> instanceProfiles = connection.getAllInstanceProfiles();
        if (instanceProfiles != null) {
            instCount = instanceProfiles.size();
	        if (instCount > 0) {
			    // Calls getServiceState once per profile key, so each instance costs one admin
			    // lookup and, if running, one remote call.
			    for (String instID : instanceProfiles.keySet()) {
			        int result = getServiceState(instID, serviceName);
			        switch (result) {
			        	case SERVICE_STATE_STARTED  : hasStarted = true;  startedCnt++;  break;
			        	case SERVICE_STATE_STOPPED  : hasStopped = true;  stoppedCnt++;  break;
			        	case SERVICE_STATE_STARTING : hasStarting= true;	startingCnt++;break;
			        	case SERVICE_STATE_STOPPING : hasStopping= true;	stoppingCnt++;break;
			        	case SERVICE_STATE_FAILED   : hasFailed  = true;   failedCnt++;  break;
			        	case SERVICE_STATE_DISABLED : hasDisabled= true; disabledCnt++; break;
			        }
			    }
	        }
        }
        LOCATION.debugT("getGlobalState() service: " + serviceName + " end (startedCount:" + startedCnt + "/stoppedCount:" + stoppedCnt + "/size:" + instCount + ")");
        // Priority order: disabled on any instance wins, then failed, stopping, starting and
        // stopped, and only otherwise started. With three instances reporting started, stopped and
        // started, stoppedCnt is 1 of 3, giving "Started on some instances". With two started and
        // one not running, startedCnt is 2 of 3, giving "Unknown".
        if (hasDisabled) {
        	return SERVICE_STATE_STRING[SERVICE_STATE_DISABLED];
        } else if (hasFailed) {
        	// "Failed" only when every instance failed; with 1 failed out of 2 the result is
        	// "Failed on some instances", whatever the other instance reports.
        	if (failedCnt == instCount) {
        		return SERVICE_STATE_STRING[SERVICE_STATE_FAILED];
        	} else {
        		return SERVICE_STATE_STRING[SERVICE_STATE_FAILED_ON_SOME_INSTANCES];
        	}
        } else if (hasStopping) {
        	return SERVICE_STATE_STRING[SERVICE_STATE_STOPPING];
        } else if (hasStarting) {
        	return SERVICE_STATE_STRING[SERVICE_STATE_STARTING];
        } else if (hasStopped) {
        	// "Stopped" only when every instance is stopped; any other mix that reaches here gives
        	// "Started on some instances".
        	if (stoppedCnt == instCount) {
        		return SERVICE_STATE_STRING[SERVICE_STATE_STOPPED];
        	} else {
        		return SERVICE_STATE_STRING[SERVICE_STATE_STARTED_ON_SOME_INSTANCES];
        	}
        } else {
        	if (startedCnt == instCount) {
        		return SERVICE_STATE_STRING[SERVICE_STATE_STARTED];
        	} else {
        		return SERVICE_STATE_STRING[SERVICE_STATE_UNKNOWN];
        	}
        }
	}

	public String getSystemName() {
		// Returns the instance name given at construction, not a name looked up from the
		// connection.
		return instanceName;
	}

	public String getCreationClassName() {
		return "SAP_ITSAMJ2eeService";
	}

	public String getName() {
		return serviceName;
	}

	/**
	 * Stores the fallback in the field, so later calls return the service name without the null
	 * check applying again.
	 */
	public String getCaption() {
		if (serviceCaption == null)
		    serviceCaption = serviceName;
		return serviceCaption;
	}

	public String getDescription() {
		// Returns the vendor, the same value as getVendor.
		return serviceVendor;
	}

	public String getElementName() {
		return elementName;
	}

	public ObjectName[] getSAP_ITSAMJ2eeInstanceJ2eeServiceGroupComponent() {
		// Single-element array naming this object's own instance, resolved through the connection
		// on each call.
		return new ObjectName[] {connection.getJ2eeInstanceName(instanceID)};
	}

	/**
	 * This and the other association getters that return null give null, not an empty array, so
	 * callers must check for null.
	 */
	public ObjectName[] getSAP_ITSAMJ2eeInstanceJ2eeServicePartComponent() {
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeServiceComponentRuntimeAntecedent() {
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeServiceComponentRuntimeDependent() {
		// Looks up the service's deployment archive by name. When none is found, or building the
		// name throws a JMException (which is logged), the method returns null instead of an
		// array.
		Sda sda = connection.getProvider().getITSAMModelHelper().getJ2eeServiceSDA(serviceName);
		if (sda != null)
			try {
				ObjectName on = connection.generateJ2eeDCName(sda, "SAP_ITSAMJ2eeServiceComponent");
				return new ObjectName[] {on};
			} catch (JMException e) {
				LOCATION.traceThrowableT(500, "getSAP_ITSAMJ2eeServiceComponentRuntimeDependent(): Error creating SAP_ITSAMJ2eeServiceComponent ObjectName", e);
			}
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeServiceLocalCfgAntecedent() {
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeServiceLocalCfgDependent() {
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeServiceGlobalCfgAntecedent() {
		return null;
	}

	public ObjectName[] getSAP_ITSAMJ2eeServiceGlobalCfgDependent() {
		return null;
	}

	public String getVendor() {
		return serviceVendor;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#Start()
	 */
	public int Start() {
		// The no-argument forms pass persist as false.
		return Start(false);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#StartWithResult()
	 */
	public String[] StartWithResult() {
		return StartWithResult(false);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#Start(boolean)
	 */
	public int Start(boolean persist) {
		// Runs against this object's own instance.
		return start(instanceID, serviceName, persist);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#StartWithResult(boolean)
	 */
	public String[] StartWithResult(boolean persist) {
		return startWithResult(instanceID, serviceName, persist);
	}

	private int start(String instanceID, String serviceName, boolean persist) {
		String[] resultArr = startWithResult(instanceID, serviceName, persist);
		// Element 1 holds the code as a string, which Integer.valueOf parses and which is unboxed
		// to int.
		return Integer.valueOf(resultArr[1]);
	}

	private String[] startWithResult(String instanceID, String serviceName, boolean persist) {
		LOCATION.debugT("start(" + instanceID + ") service: " + serviceName);
		InstanceAdminConnection instanceAdmin = connection.getInstanceAdmin(instanceID);
		// The same guard as in every per-instance operation; a stopped or missing admin yields -1
		// with no trace.
		if (instanceAdmin != null && instanceAdmin.isRunning()) {
			try {
				// Success is judged only by the absence of a RemoteException.
				instanceAdmin.startService(serviceName, persist);
				return ConfigurationUtil.buildStringArrayResultSimple(String.valueOf(RETURN_CODE_OK), null);
			} catch (RemoteException e) {
				LOCATION.traceThrowableT(500, "start()", e);
				// Uses the builder variant that takes the exception, and its element 2 is what
				// StartOnAllInstancesWithResult collects as error text; the not-found branch
				// passes null instead.
				return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR), e);
			} 
		} else {
			return ConfigurationUtil.buildStringArrayResultSimple(String.valueOf(RETURN_CODE_INSTANCE_ADMIN_NOT_FOUND), null);
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#StartOnAllInstances()
	 */
	public int StartOnAllInstances() {
		return StartOnAllInstances(false);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#StartOnAllInstancesWithResult()
	 */
	public String[] StartOnAllInstancesWithResult() {
		return StartOnAllInstancesWithResult(false);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#StartOnAllInstances(boolean)
	 */
	public int StartOnAllInstances(boolean persist) {
		String[] resutlArr = StartOnAllInstancesWithResult(persist);
		return Integer.valueOf(resutlArr[1]);
	} 

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#StartOnAllInstancesWithResult(boolean)
	 */
	public String[] StartOnAllInstancesWithResult(boolean persist) {
		LOCATION.debugT("StartOnAllInstances() service: " + serviceName + " begin");
        
		// First we would like to get all instances from the cluster
    	Map instanceProfiles = connection.getAllInstanceProfiles();
    	// A null map counts as zero instances in the final comparison.
    	int size = (instanceProfiles == null) ? 0 : instanceProfiles.size();

    	int globalResultOK = 0;
    	StringBuffer exceptionList = new StringBuffer();

    	// Now we execute for every instance the start operation
    	if (instanceProfiles == null) {
    		// There was problem with getting some info from the offline instance
    	} else {
    		
    		// Each key of the profile map is cast to String and used as the instance ID for one
    		// start attempt.
    		for (Iterator i = instanceProfiles.keySet().iterator(); i.hasNext();) {
				String instanceID = (String)i.next();
				String[] resultArr = startWithResult(instanceID, serviceName, persist);
				int result = Integer.valueOf(resultArr[1]);
				if (result == RETURN_CODE_OK) {
					globalResultOK++;
				} else {
					// Only non-null error texts are collected, each followed by a separator line;
					// a not-running instance counts as a failure but adds no text.
					String err = resultArr[2];
					if (err != null) {
						exceptionList.append(err).append("-------------------------------------------------- \n\r");
					}
				}
			}
    	}

    	LOCATION.debugT("StartOnAllInstances() service: " + serviceName + " end (" + globalResultOK + "/" + size + ")");

    	// If all instances are started, return OK
    	if (size == globalResultOK) {
    		return ConfigurationUtil.buildStringArrayResultSimple(String.valueOf(RETURN_CODE_OK), null);
    	}
    	// If not all instances are started, return ...
        String trace = null;
        // The trace stays null when no failing instance supplied text.
        if (exceptionList.length() >0)
            trace = exceptionList.toString();
       	if (globalResultOK > 0) {
    		// ... not all are started successfuly
    		return ConfigurationUtil.buildStringArrayResultSimple(String.valueOf(RETURN_CODE_ERROR_ON_SOME_INSTANCES), trace);
    	} else {
    		// ... nothing started
    		return ConfigurationUtil.buildStringArrayResultSimple(String.valueOf(RETURN_CODE_ERROR), trace);
    	}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#SaveTempalteConfigurationProperties(com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJ2eeConfigurationProperty[], long, boolean, java.lang.String[])
	 */
	public int SaveTempalteConfigurationProperties(
			SAP_ITSAMJ2eeConfigurationProperty[] PropertiesToUpdate,
			long PropertyChangeModifiedTimestamp,
			boolean checkPropertyChangeModifiedTimestamp,
			String[] Properties2Restore) {
		String[] resultArr = SaveTempalteConfigurationPropertiesWithResult(PropertiesToUpdate, PropertyChangeModifiedTimestamp, checkPropertyChangeModifiedTimestamp, Properties2Restore);
		// Parses the code from element 1 of the WithResult array.
		return Integer.valueOf(resultArr[1]);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#SaveTempalteConfigurationPropertiesWithResult(com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJ2eeConfigurationProperty[], long, boolean, java.lang.String[])
	 */
	public String[] SaveTempalteConfigurationPropertiesWithResult(
			SAP_ITSAMJ2eeConfigurationProperty[] PropertiesToUpdate,
			long LastUpdate,
			boolean checkPropertyChangeModifiedTimestamp,
			String[] Properties2Restore) {
		
        // Template properties are updated through the admin of this object's own instance.
        InstanceAdminConnection instanceAdmin = connection.getInstanceAdmin(instanceID);
        if (instanceAdmin != null && instanceAdmin.isRunning()) {
        	try {
	        	// Conversion happens before the remote call; a null or empty array becomes an
	        	// empty NestedProperties, which is still sent.
	        	Properties propsToUpdate = J2eeConfigurationPropertyArray2Properties(PropertiesToUpdate);
	        	// Passes the caller's timestamp and check flag through unchanged; a false return
	        	// is reported as the some-instances code, not as an error.
	        	boolean result = instanceAdmin.updateTemplateProperties(0, serviceVendor, serviceName, propsToUpdate, Properties2Restore, LastUpdate, checkPropertyChangeModifiedTimestamp);
	        	if (result) {
	        		return ConfigurationUtil.buildStringArrayResultSimple(String.valueOf(RETURN_CODE_OK), null);
	        	} else {
	        		return ConfigurationUtil.buildStringArrayResultSimple(String.valueOf(RETURN_CODE_ERROR_ON_SOME_INSTANCES), null);
	        	}
			} catch (RemoteException e) {

				LOCATION.traceThrowableT(500, "SaveTemplateConfigurationProperties()", e);
				// Only a cause of type ComponentManagementException gets a specific code. Its ID
				// is compared against the fixed list below, and an ID outside that list falls
				// through to the generic error code with the exception as trace.
				ComponentManagementException cme = (e.getCause() instanceof ComponentManagementException) ? (ComponentManagementException)e.getCause() : null;

				if (cme != null) {
                  String errorID = cme.getId();
                  if ("basicadmin_1020".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_EMPTY_PROPERTIES_PROVIDED), cme);
                  } else if ("basicadmin_1021".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_DUPLICATE_PROPERTIES_FOR_UPDATE_AND_RESTORE_PROVIDED), cme);
                  } else if ("basicadmin_1022".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_ATTEMPT_TO_MODIFY_NON_ONLINE_MODIFIABLE_PROPERTY), cme);
                  } else if ("basicadmin_1023".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_NO_SUCH_SERVICE), cme);
                  } else if ("basicadmin_1024".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_SERVICE_DOES_NOT_PROVIDE_RUNTIME_PROPERTIES_CHANGE), cme);
                  } else if ("basicadmin_1025".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_UNABLE_TO_APPLY_PROPERTIES_IN_DB), cme);
                  } else if ("basicadmin_1026".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_UNABLE_TO_APPLY_PROPERTIES_RUNTIME), cme);
                  } else if ("basicadmin_1027".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_UNABLE_TO_COMMIT_PROPERTIES_IN_DB), cme);
                  } else if ("basicadmin_1028".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_UNABLE_TO_ROLLBACK_PROPERTIES_IN_DB), cme);
                  } else if ("basicadmin_1030".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_UNABLE_TO_CREATE_NESTED_PROPERTY), cme);
                  } else if ("basicadmin_1031".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_DIASALLOWED_ATTEMPT_TO_CREATE_NESTED_PROPERTY_AT_ROOT), cme);
                  } 
                }
                // This is reached with a null cme when the remote exception has no cause or a cause
                // of another type. In that case the trace is built from null.
                return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR), cme);
			}
        } else {
        	// The not-running case returns -1 with a null trace.
        	return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_INSTANCE_ADMIN_NOT_FOUND), null);
        }
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#Stop()
	 */
	public int Stop() {
		// Delegates with persist set to false.
		return Stop(false);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#StopWithResult()
	 */
	public String[] StopWithResult() {
		return StopWithResult(false);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#Stop(boolean)
	 */
	public int Stop(boolean persist) {
		// Runs against this object's own instance.
		return stop(instanceID, serviceName, persist);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#StopWithResult(boolean)
	 */
	public String[] StopWithResult(boolean persist) {
		return stopWithResult(instanceID, serviceName, persist);
	}

	private int stop(String instanceID, String serviceName, boolean persist) {
		String[] resutlArr = stopWithResult(instanceID, serviceName, persist);
		// Parses the code from element 1 of the stop result.
		return Integer.valueOf(resutlArr[1]);
	}

	private String[] stopWithResult(String instanceID, String serviceName, boolean persist) {
		LOCATION.debugT("stop(" + instanceID + ") service: " + serviceName);
		InstanceAdminConnection instanceAdmin = connection.getInstanceAdmin(instanceID);
		// Mirrors startWithResult: a missing or not-running admin gives -1, a RemoteException
		// gives the error code with the exception as trace.
		if (instanceAdmin != null && instanceAdmin.isRunning()) {
			try {
				// Success is judged only by the absence of a RemoteException.
				instanceAdmin.stopService(serviceName, persist);
				return ConfigurationUtil.buildStringArrayResultSimple(String.valueOf(RETURN_CODE_OK), null);
			} catch (RemoteException e) {
				LOCATION.traceThrowableT(500, "stop()", e);
				return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR), e);
			} 
		} else {
			return ConfigurationUtil.buildStringArrayResultSimple(String.valueOf(RETURN_CODE_INSTANCE_ADMIN_NOT_FOUND), null);
		}
	}


	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#StopOnAllInstances()
	 */
	public int StopOnAllInstances() {
		return StopOnAllInstances(false);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#StopOnAllInstancesWithResult()
	 */
	public String[] StopOnAllInstancesWithResult() {
		return StopOnAllInstancesWithResult(false);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#StopOnAllInstances(boolean)
	 */
	public int StopOnAllInstances(boolean persist) {
		String[] resutlArr = StopOnAllInstancesWithResult(persist);
		return Integer.valueOf(resutlArr[1]);
	} 

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#StopOnAllInstancesWithResult(boolean)
	 */
	public String[] StopOnAllInstancesWithResult(boolean persist) {
		LOCATION.debugT("StopOnAllInstances() service: " + serviceName + " begin");
        
		// First we would like to get all instances from the cluster
    	Map instanceProfiles = connection.getAllInstanceProfiles();
    	// A null map counts as zero instances.
    	int size = (instanceProfiles == null) ? 0 : instanceProfiles.size();

    	int globalResultOK = 0;
    	StringBuffer exceptionList = new StringBuffer();

    	// Now we execute for every instance the stop operation
    	if (instanceProfiles == null) {
    		// There was problem with getting some info from the offline instance
    	} else {
    		// Same loop as the cluster-wide start, with stopWithResult for each profile key.
    		for (Iterator i = instanceProfiles.keySet().iterator(); i.hasNext();) {
				String instanceID = (String)i.next();
				String[] resultArr = stopWithResult(instanceID, serviceName, persist);
				int result = Integer.valueOf(resultArr[1]);
				if (result == RETURN_CODE_OK) {
					globalResultOK++;
				} else {
					// Non-null error texts are joined with a separator line; a not-running
					// instance adds to the failures but not to the text.
					String err = resultArr[2];
					if (err != null) {
						exceptionList.append(err).append("-------------------------------------------------- \n\r");
					}
				}
			}
    	}

    	LOCATION.debugT("StopOnAllInstances() service: " + serviceName + " end (" + globalResultOK + "/" + size + ")");

    	// If all instances are stopped, return OK
    	if (size == globalResultOK) {
    		return ConfigurationUtil.buildStringArrayResultSimple(String.valueOf(RETURN_CODE_OK), null);
    	}
    	// If not all instances are stopped, return ...
        String trace = null;
        // The trace stays null when no failure supplied text.
        if (exceptionList.length() > 0)
            trace = exceptionList.toString();
        if (globalResultOK > 0) {
    		// ... not all are stopped successfuly
    		return ConfigurationUtil.buildStringArrayResultSimple(String.valueOf(RETURN_CODE_ERROR_ON_SOME_INSTANCES), trace);
    	} else {
    		// ... nothing stopped
    		return ConfigurationUtil.buildStringArrayResultSimple(String.valueOf(RETURN_CODE_ERROR), trace);
    	}
	}
	

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#Restart()
	 */
	public int Restart() {
		String[] resutlArr = RestartWithResult();
		// Parses the code from element 1 of the restart result.
		return Integer.valueOf(resutlArr[1]);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#RestartWithResult()
	 */
	public String[] RestartWithResult() {
		// Restart acts on this object's instance only and uses one restartService call rather than
		// a stop followed by a start.
		InstanceAdminConnection instanceAdmin = connection.getInstanceAdmin(instanceID);
		if (instanceAdmin != null && instanceAdmin.isRunning()) {
			try {
				instanceAdmin.restartService(serviceName);
				return ConfigurationUtil.buildStringArrayResultSimple(String.valueOf(RETURN_CODE_OK), null);
			} catch (RemoteException e) {
				LOCATION.traceThrowableT(500, "Restart()", e);
				return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR), e);
			} 
		} else {
			return ConfigurationUtil.buildStringArrayResultSimple(String.valueOf(RETURN_CODE_INSTANCE_ADMIN_NOT_FOUND), null);
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#RestartOnAllInstances()
	 */
	public int RestartOnAllInstances() {
		String[] resutlArr = RestartOnAllInstancesWithResult();
		return Integer.valueOf(resutlArr[1]);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#RestartOnAllInstancesWithResult()
	 */
	public String[] RestartOnAllInstancesWithResult() {
		// Stops the service on all instances first, then starts it on all of them whatever the
		// stop result was, so the start runs even if every stop failed.
		String[] resultStopArr = StopOnAllInstancesWithResult();
		int resultStop = Integer.valueOf(resultStopArr[1]);
		String[] resultStartArr = StartOnAllInstancesWithResult();
		int resultStart = Integer.valueOf(resultStartArr[1]);
		// Equal codes return the stop result array unchanged, including only the stop trace. For
		// example, stop 0 and start 0 give the stop array with OK.
		if (resultStop == resultStart) {
			return resultStopArr;
		} else
		if (resultStop == RETURN_CODE_OK || resultStop == RETURN_CODE_ERROR_ON_SOME_INSTANCES || resultStart == RETURN_CODE_OK || resultStart == RETURN_CODE_ERROR_ON_SOME_INSTANCES) {
			return ConfigurationUtil.buildStringArrayResultSimple(String.valueOf(RETURN_CODE_ERROR_ON_SOME_INSTANCES), resultStartArr[2]);
		} else {
			return ConfigurationUtil.buildStringArrayResultSimple(String.valueOf(RETURN_CODE_ERROR), resultStartArr[2]);
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#SaveInstanceConfigurationProperties(com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJ2eeConfigurationProperty[], long, boolean, java.lang.String[])
	 */
	public int SaveInstanceConfigurationProperties(
			SAP_ITSAMJ2eeConfigurationProperty[] PropertiesToUpdate,
			long LastUpdate, boolean checkPropertyChangeModifiedTimestamp,
			String[] Properties2Restore) {
		// Parses the code from element 1 of the WithResult array.
		String[] resutlArr = SaveInstanceConfigurationPropertiesWithResult(PropertiesToUpdate, LastUpdate, checkPropertyChangeModifiedTimestamp, Properties2Restore);
		return Integer.valueOf(resutlArr[1]);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#SaveInstanceConfigurationPropertiesWithResult(com.sap.engine.admin.model.itsam.configuration.cd.SAP_ITSAMJ2eeConfigurationProperty[], long, boolean, java.lang.String[])
	 */
	public String[] SaveInstanceConfigurationPropertiesWithResult(
			SAP_ITSAMJ2eeConfigurationProperty[] PropertiesToUpdate,
			long LastUpdate,
			boolean checkPropertyChangeModifiedTimestamp,
			String[] Properties2Restore) {
		
		// Same flow as the template save, but calls updateInstanceProperties.
		InstanceAdminConnection instanceAdmin = connection.getInstanceAdmin(instanceID);
        if (instanceAdmin != null && instanceAdmin.isRunning()) {
        	try {
	        	Properties propsToUpdate = J2eeConfigurationPropertyArray2Properties(PropertiesToUpdate);
	        	// A false return from the admin becomes the some-instances code.
	        	boolean result = instanceAdmin.updateInstanceProperties(0, serviceVendor, serviceName, propsToUpdate, Properties2Restore, LastUpdate, checkPropertyChangeModifiedTimestamp);
	        	if (result) {
	        		return ConfigurationUtil.buildStringArrayResultSimple(String.valueOf(RETURN_CODE_OK), null);
	        	} else {
	        		return ConfigurationUtil.buildStringArrayResultSimple(String.valueOf(RETURN_CODE_ERROR_ON_SOME_INSTANCES), null);
	        	}
			} catch (RemoteException e) {

				LOCATION.traceThrowableT(500, "SaveInstanceConfigurationProperties()", e);
				
				// The exception-ID translation matches the template save one for one, so any new
				// ID has to be added in both methods.
				ComponentManagementException cme = (e.getCause() instanceof ComponentManagementException) ? (ComponentManagementException)e.getCause() : null;

                if (cme != null) {
                  String errorID = cme.getId();
                  if ("basicadmin_1020".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_EMPTY_PROPERTIES_PROVIDED), cme);
                  } else if ("basicadmin_1021".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_DUPLICATE_PROPERTIES_FOR_UPDATE_AND_RESTORE_PROVIDED), cme);
                  } else if ("basicadmin_1022".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_ATTEMPT_TO_MODIFY_NON_ONLINE_MODIFIABLE_PROPERTY), cme);
                  } else if ("basicadmin_1023".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_NO_SUCH_SERVICE), cme);
                  } else if ("basicadmin_1024".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_SERVICE_DOES_NOT_PROVIDE_RUNTIME_PROPERTIES_CHANGE), cme);
                  } else if ("basicadmin_1025".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_UNABLE_TO_APPLY_PROPERTIES_IN_DB), cme);
                  } else if ("basicadmin_1026".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_UNABLE_TO_APPLY_PROPERTIES_RUNTIME), cme);
                  } else if ("basicadmin_1027".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_UNABLE_TO_COMMIT_PROPERTIES_IN_DB), cme);
                  } else if ("basicadmin_1028".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_UNABLE_TO_ROLLBACK_PROPERTIES_IN_DB), cme);
                  } else if ("basicadmin_1030".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_UNABLE_TO_CREATE_NESTED_PROPERTY), cme);
                  } else if ("basicadmin_1031".equals(errorID)) {
                      return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR_DIASALLOWED_ATTEMPT_TO_CREATE_NESTED_PROPERTY_AT_ROOT), cme);
                  } 
                }

				// Reached when the cause is not a ComponentManagementException or its ID is not in
				// the list above.
				return ConfigurationUtil.buildStringArrayResultSimpleT(String.valueOf(RETURN_CODE_ERROR), cme);
			}
        } else {
        	// The not-running case returns -1 with a null trace.
        	return ConfigurationUtil.buildStringArrayResultSimple(String.valueOf(RETURN_CODE_INSTANCE_ADMIN_NOT_FOUND), null);
        }
	}

	public ObjectName[] getSAP_ITSAMJ2eeServiceInstanceCfgDependent() {
		// Reads the INSTANCE_ID entry from the profile of this object's instance and passes it,
		// with vendor and name, to the model helper. The profile key used for the lookup and the
		// INSTANCE_ID value are handled as separate identifiers.
		Properties profile = connection.getInstanceProfile(instanceID);
		String j2eeInstanceID = (String) profile.get("INSTANCE_ID");
		
		ObjectName on = connection.getProvider().getITSAMModelHelper().getSAP_ITSAMJ2eeServiceInstanceConfiguration(
															j2eeInstanceID, getVendor(), getName());
		return new ObjectName[] {on};
	}

	public ObjectName[] getSAP_ITSAMJ2eeServiceTemplateCfgDependent() {
		// Same profile lookup as the instance configuration link, but it asks for the template
		// configuration name.
		Properties profile = connection.getInstanceProfile(instanceID);
		String j2eeInstanceID = (String) profile.get("INSTANCE_ID");
		
		ObjectName on = connection.getProvider().getITSAMModelHelper().getSAP_ITSAMJ2eeServiceTemplateConfiguration(
															j2eeInstanceID, getVendor(), getName());
		return new ObjectName[] {on};
	}
	
	/**
	 * Converts array of SAP_ITSAMJ2eeConfigurationProperty to Properties 
	 * @param props
	 * @return the converted nested properties
	 */
	private static Properties J2eeConfigurationPropertyArray2Properties(SAP_ITSAMJ2eeConfigurationProperty[] props) {
		// Always returns a non-null NestedProperties, which is empty when the input is null or
		// empty.
		NestedProperties result = new NestedProperties();
		if (props != null && props.length > 0) {
			int size = props.length;
			for (int i = 0; i < size; i++) {
				// A null value means the entry names a nested property node, which is created
				// (second argument true) instead of a value being set.
				if (props[i].getValue() == null) {
					result.getNestedProperties(props[i].getInstanceID(), true); // create empty nested property
				} else {
                    String key = props[i].getInstanceID();
					// Property may be nested property; ensure the parent nested property exists first
					if (key.lastIndexOf('/') != -1) {
						String path = key.substring(0, key.lastIndexOf('/'));
						result.getNestedProperties(path, true);
					} 
						
					result.setProperty(key, props[i].getValue(), props[i].getDefaultFlags());
				}
			}
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.itsam.system.SAP_ITSAMJ2eeService#isCore()
	 */
	public boolean isCore() {
		// Asks the connection whether this service, by name, is a core service.
		return connection.isCoreService(serviceName);
	}
	
	
}
