package com.sap.engine.lib.config.impl.logging;

/**
 * Message IDs used with the localized trace methods of LogHelper; each value must be a key in the
 * resource bundle named by ConfigLibResourceAccessor.
 */
public class ConfigLibLogConstants 
{
    // This message ID signalizes that service name cannot be found in its configuration 
    public static String CANNOT_FIND_SERVICE_NAME = "config_lib_0001";

    // This message ID signalizes that service configuration cannot be retrieved
    public static String CANNOT_RETRIEVE_SERVICE_CFG = "config_lib_0002";

    // This message ID signalizes that library name cannot be found in its configuration 
    public static String CANNOT_FIND_LIBRARY_NAME = "config_lib_0003";
    
    // This message ID signalizes that library configuration cannot be retrieved
    public static String CANNOT_RETRIEVE_LIBRARY_CFG = "config_lib_0004";
    
    // This message ID signalizes that interface name cannot be found in its configuration 
    public static String CANNOT_FIND_INTERFACE_NAME = "config_lib_0005";
    
    // This message ID signalizes that interface configuration cannot be retrieved
    public static String CANNOT_RETRIEVE_INTERFACE_CFG = "config_lib_0006";
    
    // This message ID signalizes that manager name cannot be found in its configuration 
    public static String CANNOT_FIND_MANAGER_NAME = "config_lib_0007";
    
    // This message ID signalizes that manager configuration cannot be retrieved
    public static String CANNOT_RETRIEVE_MANAGER_CFG = "config_lib_0008";
    
    // This message ID signalizes that unknown type of configuration component is encountered
    public static String UNKNOWN_COMPONENT_TYPE = "config_lib_0009";
    
	// This message ID signalizes that the property file version cannot be set.
    public static String CANNOT_SET_MIGRATION_VERSION = "config_lib_0010";
    
    // This message ID signalizes that the configuration changes can not be applied
    public static String CANNOT_APPLY_CHANGES = "config_lib_0011";
    
    // This message ID signalizes that the configuration changes can not be discarded
    public static String CANNOT_DISCARD_CHANGES = "config_lib_0012";
    
	// This message ID signalizes that the configuration can not be closed.
    public static String CANNOT_CLOSE_CFG = "config_lib_0013";
    
	// This message ID signalizes that entry can not be found.
    public static String CANNOT_FIND_ENTRY = "config_lib_0014";
    
	// This message ID signalizes that exception has been thrown during retrieving of an entry.
    public static String CANNOT_RETRIEVE_ENTRY = "config_lib_0015";
    
	// This message ID signalizes that an entry cannot be set.
    public static String CANNOT_SET_ENTRY = "config_lib_0016";
    
	// This message ID signalizes that exception has been thrown during listing of entries
    public static String CANNOT_LIST_ENTRIES = "config_lib_0017";
    
	// This message ID signalizes that exception has been thrown during retrieving of a file
    public static String CANNOT_FIND_FILE = "config_lib_0018";
    
	// This message ID signalizes that exception has been thrown during removing of a file
    public static String CANNOT_REMOVE_FILE = "config_lib_0019";
    
	// This message ID signalizes that identifier cannot be found on instance level
    public static String CANNOT_FIND_IDENTIFIER = "config_lib_0020";
    
	// This message ID signalizes that exception occurred during retrieving of identifer on instance level
    public static String CANNOT_RETRIEVE_IDENTIFIER = "config_lib_0021";
    
	// This message ID signalizes that exception occurred during listing of idendifiers
    public static String CANNOT_LIST_IDENTIFIERS = "config_lib_0022";
    
    // This message ID signalizes that level ID doesn't correspond to any of the defined levels
    public static String UNDEFINED_LEVEL = "config_lib_0023";

    // This message ID signalizes that exception occured during getting of number of installed nodes
    public static String CANNOT_GET_NUMBER_OF_NODES = "config_lib_0024";

    // This message ID signalizes that exception occured during setting the number of installed nodes
    public static String CANNOT_SET_NUMBER_OF_NODES = "config_lib_0025";

    // This message ID signalizes that the global configuration cannot be opened
    public static String CANNOT_OPEN_GLOBAL_CFG_LEVEL = "config_lib_0026";

    // This message ID signalizes that exception occured during getting of number of installed nodes from global level
    public static String CANNOT_GET_GLOBAL_NUMBER_OF_NODES = "config_lib_0027";

    // This message ID signalizes that exception occured during setting number of installed nodes to global level
    public static String CANNOT_SET_GLOBAL_NUMBER_OF_NODES = "config_lib_0028";

    // This message ID signalizes that received instance is invalid
    public static String INVALID_PROP_INSTANCE = "config_lib_0029";

    // This message ID signalizes that configuration cannot be opened
    public static String FAILED_TO_OPEN_CFG = "config_lib_0030";
    
	// This message ID signalizes that internal exception has been thrown during
    // reading of secured information
    public static String WRONG_READING_OF_SECURED_FILE = "config_lib_0031";

	// This message ID signalizes that entry already exist
    public static String ENTRY_ALREADY_EXISTS = "config_lib_0032";
    
    // This message ID signalizes that creation of a level entry is unsuccessful
    public static String CANNOT_CREATE_LEVEL_ENTRY = "config_lib_0033";
    
    // This message ID signalizes that an exception occured while trying to set the 
    // number of installed nodes to local level when resetting their number on global level
    public static String EXCEPTION_IN_SET_NUMBER_OF_NODES_IN_GLOBAL_LEVEL = "config_lib_0034";

    // This message ID signalizes that an exception occured while trying to set the 
    // number of installed nodes to local level when changing their number on local level
    public static String EXCEPTION_IN_SETIING_NUMBER_OF_NODES = "config_lib_0035";

    // This message ID signalizes that an exception occured getting a file entry in cluster configuration
    public static String EXCEPTION_IN_GETIING_FILE_ENTRY = "config_lib_0036";
    
    // This message ID signalizes that an exception occured setting a file entry in cluster configuration
    public static String EXCEPTION_IN_SETIING_FILE_ENTRY = "config_lib_0037";

    // This message ID signalizes that an exception occured removing a file entry in cluster configuration
    public static String EXCEPTION_IN_REMOVING_FILE_ENTRY = "config_lib_0038";

    // This message ID signalizes that level entry cannot be deleted
    public static String CANNOT_DELETE_LEVEL_ENTRY = "config_lib_0039";

    // This message ID signalizes that setting of startup mode is unsuccessful
    public static String CANNOT_SET_STARTUP_MODE = "config_lib_0040";

    // This message ID signalizes that configuration cannot find startup mode which is passed as a parameter of set method
    public static String UNABLE_TO_SET_STARTUP_MODE = "config_lib_0041";
    
    // Unable to get child levels of a cfg
	public static String UNABLE_TO_GET_CHILD_LEVELS = "config_lib_0042";
	
	// Unable to create custom template on instance level
	public static String UNABLE_TO_CREATE_CUSTOM_TEMPLATE = "config_lib_0043";
	
    // This message ID signalizes that exception occured getting startup mode
    public static String CANNOT_GET_STRATUP_MODE = "config_lib_0044";
    
    // This message ID signalizes that exception occured getting startup action
    public static String CANNOT_GET_STRATUP_ACTION = "config_lib_0045";
    
    // This message ID signalizes that exception occured getting startup performerID
    public static String CANNOT_GET_PERFORMER_ID = "config_lib_0046";
    
    // This message ID signalizes that startup mode is undefined
    public static String UNDEFINED_STARTUP_MODE = "config_lib_0047";

    // This message ID signalizes that startup action is undefined
    public static String UNDEFINED_STARTUP_ACTION = "config_lib_0048";
    
    // This message ID signalizes that registration of service config listener is unsuccessful.
    public static String CANNOT_REGISTER_LISTENER_FOR_SERVICE = "config_lib_0049";

    // This message ID signalizes that registration of manager config listener is unsuccessful.
    public static String CANNOT_REGISTER_LISTENER_FOR_MANAGER = "config_lib_0050";

    // This message ID signalizes that unregistration of manager config listener is unsuccessful.
    public static String CANNOT_UNREGISTER_LISTENER_FOR_MANAGER = "config_lib_0051";
    
    // This message ID signalizes that unregistration of service config listener is unsuccessful.
    public static String CANNOT_UNREGISTER_LISTENER_FOR_SERVICE = "config_lib_0052";

    // This message ID signalizes that listing of the configured managers is unsuccessful
    public static String CANNOT_LIST_MANAGERS_NAMES = "config_lib_0053";
    
    // This message ID signalizes that listing of the configured services is unsuccessful
    public static String CANNOT_LIST_SERVICES_NAMES = "config_lib_0054";
    
    // This message ID signalizes that listing of the configured libraries is unsuccessful
    public static String CANNOT_LIST_LIBRARIES_NAMES = "config_lib_0055";
     
    // This message ID signalizes that listing of the configured interfaces is unsuccessful
    public static String CANNOT_LIST_INTERFACES_NAMES = "config_lib_0056";
 
    // This message ID signalizes that getting of the info on global level is unsuccessful
    public static String CANNOT_GET_SYSTEM_INFO_ON_GLOBAL_LEVEL = "config_lib_0057";
   
    // This message ID signalizes that getting of the info on current level is unsuccessful
    public static String CANNOT_GET_SYSTEM_INFO = "config_lib_0058";
    
    // Cannot assign a derived link on customized cluster element level 
    public static String CANNOT_ASIGN_LINK = "config_lib_0059";
    
    // Exception occurred during calculation of a related property value
    public static String CANNOT_CALCULATE_VALUE = "config_lib_0060";
    
    // This message ID signalizes that an exception occured while trying to restore the number of installed nodes
    // from global level to local one
    public static String CANNOT_RESTORE_NUMBER_OF_NODES = "config_lib_0061";
    
    // This message ID signalizes that an exception occured while trying to restore the global number of installed nodes
    // from global level
    public static String CANNOT_RESTORE_GLOBAL_NUMBER_OF_NODES = "config_lib_0062";

    // This message ID signalizes that retrieving of applicationVendor list is unsuccessful.
    public static String CANNOT_LIST_APP_VENDORS = "config_lib_0063";
    
	// This message ID signalizes that retrieving of applications list is unsuccessful.
    public static String CANNOT_LIST_APPS = "config_lib_0064";
    
	// This message ID signalizes that application name cannot be found in its configuration 
    public static String CANNOT_FIND_APP = "config_lib_0065";
    
   // This message ID signalizes that registration of application config listener is unsuccessful.
    public static String CANNOT_REGISTER_LISTENER_FOR_APP = "config_lib_0066";

    // This message ID signalizes that unregistration of application config listener is unsuccessful.
    public static String CANNOT_UNREGISTER_LISTENER_FOR_APP = "config_lib_0067";
    
    // This message ID signalizes that a lock has never been released
    public static String LOCK_NEVER_RELEASED = "config_lib_0068";

    // This message ID signalizes that the data read from configuration archive 
    // is inconsistent (the size is not correct)
    public static String INCONSISTENT_READ_EX = "config_lib_0069";
    
    // This message ID signalizes that additional configuration instance is invalid.
    public static String INVALID_ADDITIONAL_CONFIGURATION_INSTANCE = "config_lib_0070";

    // This message ID signalizes that the lock of the /cluster/additional_configuration  
    // in the configuration archive has never been released
    public static String ADD_CONFIG_LOCK_NEVER_RELEASED = "config_lib_0071";
    
    // This message ID signalizes that /cluster/additional_configuration entry does not exist
    public static String ADDCONFIG_NOT_DEFINED = "config_lib_0072";
    
    // This message ID signalizes that JVMParameters instance is invalid.
    public static String VMPARAMETERS_INSTANCE_NOT_VALID = "config_lib_0073";
    
    // This message ID signalizes that PROCESS_ENVIRONMENT instance is invalid.
    public static String PROCESS_ENV_INSTANCE_NOT_VALID = "config_lib_0074";

    // This message ID signalizes that a problem with number of process nodes initiaization occured.
    public static String CANNOT_RESOLVE_NUMBER_OF_NODES_VALUE = "config_lib_0075";
    
    // This message ID signalizes that exception has been thrown during retrieving of a compound property entry
    public static String CANNOT_RESOLVE_PROPERTY_ENTRY_VALUE = "config_lib_0076";
	
	///////////////////////////////////////////////////////////////////////////////////////
	//Replicated Shared Memory Properties related messages:
	
    // This message ID signalizes that exception has been thrown during creation of a new shm property entry
    public static String CANNOT_ADD_NEW_SHM_PROPERTY = "config_lib_0077";

    // This message ID signalizes that exception has been thrown during setting the value of a shm property entry
    public static String CANNOT_SET_SHM_PROPERTY = "config_lib_0078";
    
    // This message ID signalizes that exception has been thrown during retrieving of description of non existing property in the shm global level
    public static String CANNOT_GET_DESCRIPTION_OF_NON_EXISTING_PROPERTY = "config_lib_0079";
    
    // This message ID signalizes that exception has been thrown during retrieving of description of a shm property
    public static String CANNOT_GET_DESCRIPTION_OF_SHM_PROPERTY = "config_lib_0080";

    // This message ID signalizes that exception has been thrown during retrieving of local value of non existing property in the shm global level
    public static String CANNOT_CHECK_LOCAL_VALUE_OF_NON_EXISTING_PROPERTY = "config_lib_0081";
    
    // This message ID signalizes that exception has been thrown during retrieving of local value of a shm property
    public static String CANNOT_CHECK_LOCAL_VALUE_OF_SHM_PROPERTY = "config_lib_0082";

    // This message ID signalizes that exception has been thrown during retrieving of type of non existing property in the shm global level
    public static String CANNOT_GET_TYPE_OF_NON_EXISTING_PROPERTY = "config_lib_0083";

    // This message ID signalizes that exception has been thrown during retrieving of typr of a shm property
    public static String CANNOT_GET_TYPE_OF_SHM_PROPERTY = "config_lib_0084";
    
	// This message ID signalizes that exception has been thrown during retrieving of db_value from a shm property entry
    public static String CANNOT_GET_DB_VALUE_OF_SHM_PROPERTY = "config_lib_0085";

	// This message ID signalizes that exception has been thrown during retrieving of value from a shm property entry
    public static String CANNOT_GET_VALUE_OF_SHM_PROPERTY = "config_lib_0086";
    
	// This message ID signalizes that exception has been thrown during retrieving of db_values from all shm property entries
    public static String CANNOT_GET_DB_VALUES_OF_SHM_PROPERTIES = "config_lib_0087";
    
	// This message ID signalizes that exception has been thrown during retrieving of values from all shm property entries
    public static String CANNOT_GET_VALUES_OF_SHM_PROPERTIES = "config_lib_0088";

    // This message ID signalizes that exception has been thrown during restoring, rolling back or resetting of the value of a shm property entry
    public static String CANNOT_RESTORE_VALUE_OF_SHM_PROPERTY = "config_lib_0089";

    // This message ID signalizes that the shm property sheet does not exist
    public static String SHM_PROPERTYSHEET_DOES_NOT_EXIST = "config_lib_0090";
    
    ////////////////////////////////////////////////////////////////////////////////////////////////
    	
    // This error message signalizes that an error happened searching on the file system
    public static String ERROR_IN_FILE_SEARCH = "config_lib_0091";
    
    // This error message signalizes that the last timestamp of the specified cfg cannot be obtained
    public static String ERROR_GETTING_LAST_TIMESTAMP = "config_lib_0092";

    // This is an information message. It indicates the name of the cfg for which the timestamp assumed to be correct is returned
    public static String TIMESTAMP_FOR_CFG_IS = "config_lib_0093";

    // This is an information message. It indicates the cfg from which the timestamp of the specified cfg is obtained
    public static String PARENT_LEVEL_OF_CFG_IS = "config_lib_0094";
    
    // This is an information message. It indicates the timestamp that should be correct
    public static String TIMESTAMP_TO_RETURN_IS = "config_lib_0095";

    // This is an information message. It indicates that file system search is performed 
    public static String FILE_SEARCH_IS_PERFORMED = "config_lib_0096";
    
    // This is an information message. It indicates the bench of file search
    public static String FILE_SEARCH_BENCH = "config_lib_0097";
    
    // This is an information message. It indicates the result of the file search
    public static String FILE_SEARCH_RESULT = "config_lib_0098";

    // Custom template name is invalid
    public static String CUSTOM_TEMPLATE_NAME_INVALID = "config_lib_0099";
    	
    // Instance name is invalid
    public static String INSTANCE_NAME_INVALID = "config_lib_0200";

	// re-linking of instance failed
    public static String CANNOT_RELINK_INSTANCE = "config_lib_0201";
    
    // re-linking of the Custom Template failed
    public static String CANNOT_RELINK_CUSTOM_TEMPLATE = "config_lib_0202";
    
    // Invalid vm vendor or OS name passed as parameter    
    public static String INVALID_VM_OR_OS = "config_lib_0203";
                
    // Unable to get vm parameters from JVM param lib
    public static String CANNOT_GET_VM_PARAMS = "config_lib_0204";
      
    // Cannot find a nested property
    public static String CANNOT_FIND_NESTED_PROPERTY = "config_lib_0205";
    
    // Cannot retrieve a nested property
    public static String CANNOT_GET_NESTED_PROPERTY = "config_lib_0206";
    
    // Cannot retrieve a names of nested properties
    public static String CANNOT_GET_NESTED_PROPERTIES_NAMES = "config_lib_0207";
    
    // Cannot commit changes on given level
    public static String CANNOT_COMMIT_CHANGES_ON_ARBITRARY_LEVEL = "config_lib_0208";
    
    // Cannot set level description
    public static String CANNOT_SET_LEVEL_DESCRIPTION = "config_lib_0209";
    
    // Cannot get template's description
    public static String CANNOT_GET_TEMPLATE_DESCRIPTION = "config_lib_0210";
    
	// Cannot create temp configuration
    public static String CANNOT_CREATE_TEMP_CFG = "config_lib_0211";
    
	// Cannot evaluate JVM parameters' values
    public static String CANNOT_EVAL_VM_PARAMS = "config_lib_0212";
    
	// Cannot clone custom template
    public static String CANNOT_CLONE_CUSTOM_TEMPLATE = "config_lib_0213";
    
	// Missing template
    public static String MISSING_TEMPLATE_IN_CLONE = "config_lib_0214";
    
    // Cannot write to a configuration opened read-only
    public static String CANNOT_WRITE_AS_OPENED_READONLY = "config_lib_0100";

    // Invalid value
    public static String INVALID_VALUE = "config_lib_0101";

    // Unsupported method
    public static String UNSUPPORTED_METHOD = "config_lib_0102";


    // Get JVM vendors
    public static String CANNOT_GET_VM_VENDORS = "config_lib_0103";

        // Get OSes for a JVM vendor
    public static String CANNOT_GET_OSES_FOR_VM_VENDOR = "config_lib_0104";

        // Get process environment
    public static String CANNOT_GET_PROCESS_ENVIRONMENT = "config_lib_0105";

    /**
     * The fields are public, static and not final, so any code can reassign an ID at run time; the
     * IDs from here on carry no description.
     */
    public static String CANNOT_GET_PROCESS_ENVIRONMENT_INDEX = "config_lib_0106";

    public static String CANNOT_DISABLE_PARAMETER = "config_lib_0107";
    
    public static String CANNOT_ENABLE_PARAMETER = "config_lib_0108";

    public static String CANNOT_SET_PARAMETER_DESCRIPTION = "config_lib_0109";
    
    public static String CANNOT_GET_PARAMETER_DESCRIPTION = "config_lib_0110";
    
    public static String CANNOT_SET_PARAMETER_VALUE = "config_lib_0111";
    
    public static String CANNOT_GET_PARAMETER_VALUE = "config_lib_0112";
    
    /**
     * The numbering is not contiguous: after 0099 the sequence continues at 0200, and 0100 to 0143
     * appear further down, so a new ID must be checked against both ranges to stay unique.
     */
    public static String CANNOT_SET_PARAMETER_VALUE_INVALID = "config_lib_0113";
    
    public static String CANNOT_GET_MEMORY_PROPERTIES = "config_lib_0114";
    
    public static String CANNOT_GET_PARAMETER = "config_lib_0115";
    
    public static String CANNOT_GET_ALL_PARAMETERS_NAMES = "config_lib_0116";
    
    public static String CANNOT_GET_ALL_PARAMETERS = "config_lib_0117";
    
    public static String CANNOT_ADD_PARAMETER = "config_lib_0118";
    
    public static String CANNOT_REMOVE_PARAMETER = "config_lib_0119";
    
    public static String CANNOT_INITIALIZE_PARAMETER = "config_lib_0120";
    
    public static String CANNOT_INITIALIZE_ENVIRONMENT = "config_lib_0121";
    
    public static String CANNOT_INITIALIZE_PARAMETER_DEF = "config_lib_0122";
    
    public static String CANNOT_INITIALIZE_PARAMETERS = "config_lib_0123";
    
    public static String CANNOT_SET_FILTERS = "config_lib_0124";
    
    public static String CANNOT_GET_FILTERS = "config_lib_0125";
    
    public static String CANNOT_DELETE_ENTRY = "config_lib_0126";
    
    public static String CANNOT_RESTORE_PARAMETER = "config_lib_0127";
    
    public static String CANNOT_GET_NUMBER_OF_DEBUG_NODES = "config_lib_0128";
    
    public static String CANNOT_SET_NUMBER_OF_DEBUG_NODES = "config_lib_0129";
    
    public static String CANNOT_GET_GLOBAL_NUMBER_OF_DEBUG_NODES = "config_lib_0130";
    
    public static String CANNOT_SET_GLOBAL_NUMBER_OF_DEBUG_NODES = "config_lib_0131";
    
    public static String CANNOT_CALCULATE_NUMBER_OF_DEBUG_NODES_VALUE = "config_lib_0132";
    
    public static String CANNOT_RESTORE_NUMBER_OF_DEBUG_NODES = "config_lib_0133";
    
    public static String CANNOT_RESTORE_GLOBAL_NUMBER_OF_DEBUG_NODES = "config_lib_0134";
    
    public static String EXCEPTION_IN_SET_NUMBER_OF_DEBUG_NODES_IN_GLOBAL_LEVEL = "config_lib_0135";
    
    public static String EXCEPTION_IN_SETIING_NUMBER_OF_DEBUG_NODES = "config_lib_0136";
    
    public static String CANNOT_RESOLVE_NUMBER_OF_DEBUG_NODES_VALUE = "config_lib_0137";
    
    public static String CANNOT_GET_VM_PARAMS_WITH_NODE_INDEX_ON_THIS_LEVEL = "config_lib_0138";
    
    public static String CANNOT_VALIDATE_JVM_PARMATERS = "config_lib_0139";
    
    public static String CANNOT_START_JVM = "config_lib_0140";
    
    public static String JVM_PARAMETERS_VALIDATION_FAILED = "config_lib_0141";
    
    public static String CANNOT_GET_SYSTEM_PROFILE = "config_lib_0142";
    
    /**
     * This is the highest ID in the lower block; the upper block ends at 0214.
     */
    public static String INVALID_JVM_PARAMETER = "config_lib_0143";

}
