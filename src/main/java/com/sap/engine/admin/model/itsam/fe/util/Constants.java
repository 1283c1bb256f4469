package com.sap.engine.admin.model.itsam.fe.util;

/**
 * Contains constants like strings and ints which would be used from FE
 *
 */
public class Constants
{ 
  public static final String FILE_LOCATION = "../";   
  public static final String FILE_NAME = "Content.csv";

  public static final String VISIBILITY_ALLWAYS = "allways";
  public static final String VISIBILITY_ONERROR = "onError";

  /**
   * Prefix of an object-name pattern matching any domain and any key; callers append the key
   * properties after it.
   */
  public static final String BEGIN ="*:*,";
  
  public static final String COMMA = ",";
  public static final String EQ_SIGN = "=";    
  @Deprecated
  public static final String ETC =  ",*";
  public static final String NOT_AVAILABLE = "N.A.";
  
  /**
   * Object-name fragments that start with a colon; they go after a domain part to form a full
   * name.
   */
  public static final String FE_STATIC_ON_PART = ":j2eeType=DummyFE";
  public static final String APP_INSTANCE_STATIC_ON_PART = ":cimclass=SAP_ITSAMJ2eeApplicationInstance";
  public static final String[] NAMES =    
    {
        "nwa","wd", "cdp","xi" 
    };
  
  public static final String CIMCLASS = "cimclass";
  public static final String VENDOR = "Vendor";
  
  public static final String DEVELOPMENT_COMPONENT_CIMCLASS = "SAP_ITSAMJ2eeDevelopmentComponent";
  public static final String APPLICATION_COMPONENT_CIMCLASS = "SAP_ITSAMJ2eeApplicationComponent";
  public static final String SERVICE_COMPONENT_CIMCLASS = "SAP_ITSAMJ2eeServiceComponent";
  public static final String LIBRARY_COMPONENT_CIMCLASS = "SAP_ITSAMJ2eeLibraryComponent";
  public static final String INTERFACE_COMPONENT_CIMCLASS = "SAP_ITSAMJ2eeInterfaceComponent";
  
  public static final String CLUSTER_DC_ATTRIBUTE = "SAP_ITSAMJ2eeClusterDevelopmentComponentPartComponent";
  public static final String CLUSTER_INSTANCES_ATTRIBUTE = "SAP_ITSAMJ2eeClusterJ2eeInstancePartComponent";
  public static final String INSTANCE_SERVICES_ATTRIBUTE = "SAP_ITSAMJ2eeInstanceJ2eeServicePartComponent";
  public static final String INSTANCE_J2EE_INST_ID_KEYATTRIBUTE = "SAP_ITSAMJ2eeInstance.J2eeInstanceID";
  public static final String INSTANCE_NAME_KEYATTRIBUTE = "SAP_ITSAMJ2eeInstance.Name";
  
  public static final String APPLICATION_CIMCLASS = "SAP_ITSAMJ2eeApplication";
  public static final String APPLICATION_NAME_KEYATTRIBUTE = "SAP_ITSAMJ2eeApplication.Name";

  public static final String FU_INSTANCE_NAME_KEYATTRIBUTE = "SAP_ITSAMJavaFunctionalUnitInstance.Name";
  public static final String FU_INSTANCE_VENDOR_KEYATTRIBUTE = "SAP_ITSAMJavaFunctionalUnitInstance.Vendor";
  public static final String FU_NAME_KEYATTRIBUTE = "SAP_ITSAMJavaFunctionalUnit.Name";
  public static final String FU_VENDOR_KEYATTRIBUTE = "SAP_ITSAMJavaFunctionalUnit.Vendor";
  
  public static final String APPLICATION_STAT_DESCRIPTIONS_ATTRIBUTE = "StatusDescriptions";
  
  public static final String SERVICE_CIMCLASS = "SAP_ITSAMJ2eeService";  
  public static final String SERVICE_NAME_KEYATTRIBUTE = "SAP_ITSAMJ2eeService.Name";
  public static final String SERVICE_VENDOR_KEYATTRIBUTE = "SAP_ITSAMJ2eeService.Vendor";  
  public static final String SERVICE_GLOBAL_STATE_ATTRIBUTE = "GlobalState";
  public static final String SERVICE_STATE_ATTRIBUTE = "LocalState";
  
  public static final String SERVICE_DC_ANTECEDENT_ATTRIBUTE = "SAP_ITSAMJ2eeServiceComponentRuntimeAntecedent";
  public static final String APPLICATION_DC_ANTECEDENT_ATTRIBUTE = "SAP_ITSAMJ2eeApplicationComponentApplicationInstanceAntecedent";
  
  public static final String SAP_J2EEClusterNode = "SAP_J2EEClusterNode";
  
  public static final String FUNCT_MBEAN = ":j2eeType=Functionality";  
  public static final String FE_DC_MAP_MBEAN = ":j2eeType=FEDCMapping";
  /**
   * This one already ends in the ",*" wildcard, so it is a pattern, not a single name.
   */
  public static final String CLUSTER_MBEAN_ON = ":cimclass=SAP_ITSAMJ2eeCluster,*";
  
  /** Constants for CIMClasses*/
  public static final String CIM_CLASS_SAP_ITSAMFunctionalUnit = "SAP_ITSAMFunctionalUnit";
  public static final String CIM_CLASS_SAP_ITSAMFunctionalUnitInstance = "SAP_ITSAMFunctionalUnitInstance";
  public static final String CIM_CLASS_SAP_ITSAMFunctionalUnitManagementService = "SAP_ITSAMFunctionalUnitManagementService";
  public static final String CIM_CLASS_SAP_ITSAMJavaFunctionalUnit = "SAP_ITSAMJavaFunctionalUnit";
  public static final String CIM_CLASS_SAP_ITSAMJavaFunctionalUnitInstance = "SAP_ITSAMJavaFunctionalUnitInstance";
  public static final String CIM_CLASS_SAP_ITSAMJavaFunctionalUnitManagementService = "SAP_ITSAMJavaFunctionalUnitManagementService";
  
  /**
   * Key attributes are built as cimclass plus "." plus property, e.g.
   * "SAP_ITSAMJ2eeDevelopmentComponent.Name".
   */
  public static final String DC_KEY_PROP_NAME   = DEVELOPMENT_COMPONENT_CIMCLASS + ".Name";
  public static final String DC_KEY_PROP_VENDOR = DEVELOPMENT_COMPONENT_CIMCLASS + "." + VENDOR;

  public static final String FU_ALL_DC_ATTRIBUTE = "SAP_ITSAMFunctionalUnitDevelopmentComponentGroupComponent";
  
  public static final String APP_INSTANCE_APPNAME_KEYATTRIBUTE = "SAP_ITSAMJ2eeApplicationInstance.Name"; 
  public static final String APPDC_SW_TYPE_KEYATTRIBUTE = "SAP_ITSAMJ2eeApplicationComponent.SoftwareType";
  public static final String APPDC_DC_NAME_KEYATTRIBUTE = "SAP_ITSAMJ2eeApplicationComponent" + ".Name";
  public static final String APPDC_VENDOR_KEYATTRIBUTE = APPLICATION_COMPONENT_CIMCLASS + "." + VENDOR;
  
  public static final String IFACEDC_SW_TYPE_KEYATTRIBUTE = INTERFACE_COMPONENT_CIMCLASS + ".SoftwareType";
  public static final String IFACEDC_DC_NAME_KEYATTRIBUTE = INTERFACE_COMPONENT_CIMCLASS + ".Name";
  public static final String IFACEDC_VENDOR_KEYATTRIBUTE = INTERFACE_COMPONENT_CIMCLASS + "." + VENDOR;
  
  public static final String SERVDC_SW_TYPE_KEYATTRIBUTE = SERVICE_COMPONENT_CIMCLASS + ".SoftwareType";
  public static final String SERVDC_DC_NAME_KEYATTRIBUTE = SERVICE_COMPONENT_CIMCLASS + ".Name";
  public static final String SERVDC_VENDOR_KEYATTRIBUTE = SERVICE_COMPONENT_CIMCLASS + "." + VENDOR;

  /**
   * Distinct from IFACEDC_DC_NAME_KEYATTRIBUTE: this key uses the SoftwareElementID property, not
   * Name.
   */
  public static final String IFACEDC_NAME_KEYATTRIBUTE = INTERFACE_COMPONENT_CIMCLASS + ".SoftwareElementID";

  public static final String LIBDC_SW_TYPE_KEYATTRIBUTE = LIBRARY_COMPONENT_CIMCLASS + ".SoftwareType";
  public static final String LIBDC_DC_NAME_KEYATTRIBUTE = LIBRARY_COMPONENT_CIMCLASS + ".Name";
  public static final String LIBDC_VENDOR_KEYATTRIBUTE = LIBRARY_COMPONENT_CIMCLASS + "." + VENDOR;
  
  public static final String ICON_GREEN_LED = "~sapicons/s_s_ledg.gif";
  public static final String ICON_RED_LED = "~sapicons/s_s_ledr.gif";
  public static final String ICON_YELLOW_LED = "~sapicons/s_s_ledy.gif";
  public static final String ICON_GRAY_LED = "~sapicons/s_s_ledi.gif";
  public static final String ICON_NA_LED = "~sapicons/s_sta_no.gif";
  
  public static final String FAIL_TO_INITIALIZE = "failToInitialize";

  /** State names and their descriptions */
  public static final String DISABLED_CONFIGURED = "Disabled - Configured";
  public static final String DISABLED_CONFIGURED_DESC = "If even one DC is disabled this might impact the whole functionality and the solution in this case requires addressing the error first";
  public static final String DISABLED_FAILED_TO_START = "Disabled - Failed to start";
  public static final String DISABLED_FAILED_TO_START_DESC = "At least one DC failed to start";
  public static final String DISABLED_DEP_NOT_STARTED = "Disabled - Dependencies not started";
  public static final String DISABLED_DEP_NOT_STARTED_DESC = "At least on DC cannot start because some of its dependences are stopped";
  public static final String DISABLED_OK = "Disabled - OK";
  public static final String DISABLED_OK_DESC = "The functionality was stopped manualy by the user";
  public static final String DISABLED_UNKNOWN = "Disabled - State unknown";
  public static final String DISABLED_UNKNOWN_DESC = "The functionality was manualy stopped, but there are DCs with unknown state";
  public static final String ENABLED_UNKNOWN = "Enabled - State unknown";
  public static final String ENABLED_UNKNOWN_DESC = "The functionality has DCs with unknown state";
  public static final String ENABLED_INIT_ERRORS = "Enabled - Initialization errors";
  public static final String ENABLED_INIT_ERRORS_DESC = "Some modules reported errors during initialization. This may result in non-working functionality";
  public static final String ENABLED_ERRORS_REPORTED = "Enabled - Errors reported";
  public static final String ENABLED_ERRORS_REPORTED_DESC = "Errors were reported during execution";
  public static final String ENABLED_OK = "Enabled - OK";
  public static final String ENABLED_OK_DESC = "Everything is running OK for now";
  public static final String ENABLED_START_ON_REQUEST = "Enabled - Start on request";
  public static final String ENABLED_START_ON_REQUEST_DESC = "No applications are started as the functionality starts on first request (lazy)";
  public static final String STARTING_LAZY = "Starting - Lazy";
  public static final String STARTING_LAZY_DESC = "Some applications is starting ,because it is called and because FE operations applied";
  public static final String STARTING = "Starting";
  public static final String STARTING_DESC = "An explicit operation on FE level was performed ( DB locking required)";
  public static final String SHUTDOWN_IMPLICIT = "Shutting down - Implicit";
  public static final String SHUTDOWN_IMPLICIT_DESC = "No explicit operation on FE level was issued ,but some DCs are stopping";
  public static final String SHUTDOWN = "Shutting down";
  public static final String SHUTDOWN_DESC = "An explicit operation on FE level was performed ( DB locking required)";
  public static final String PARTIALLY_STARTED = "Partially started";
  public static final String PARTIALLY_STARTED_DESC = "Started on some instances";
  public static final String PARTIALLY_STARTED_WITH_ERRORS = "Started with errors";
  public static final String PARTIALLY_STARTED_WITH_ERRORS_DESC = "Started with errors on some instances";
  public static final String PARTIALLY_STARTED_WITH_INIT_ERRORS = "Partially started with init errors";
  public static final String PARTIALLY_STARTED_WITH_INIT_ERRORS_DESC = "Started with init errors on some instances";
  public static final String PARTIALLY_FAILED = "Partially failed";
  public static final String PARTIALLY_FAILED_DESC = "Failed with errors on some instances";

  /**
   * Numeric forms of the visibility strings above: 1 for "allways", 2 for "onError".
   */
  public static final short FU_VISIBILIY_ALLWAYS = 1;
  public static final short FU_VISIBILIY_ONERROR = 2;

  /** Priorities used for state calculation */
  private static final int PRIO_NA = 0;
  private static final int PRIO_LAZY = 10;
  private static final int PRIO_STARTED = 20;
  private static final int PRIO_ERRORS = 30;
  /**
   * 35 and 45 sit between the other steps for FU-only states (DEPENDENCY_HAS_ISSUES,
   * PARTIALLY_STOPPED) that no DC state maps from.
   */
  private static final int PRIO_DEPENDENT_ERR = 35;
  private static final int PRIO_INITERR = 40;
  private static final int PRIO_PARTSTOPPED = 45;
  private static final int PRIO_STOPPED = 50;
  private static final int PRIO_IMPLSTOP = 60;
  private static final int PRIO_STARTING = 70;
  private static final int PRIO_STOPPING = 80;
  private static final int PRIO_FAILED = 90;
  private static final int PRIO_REMOVAL = 98;
  private static final int PRIO_UNKNOWN = 100;
  /**
   * EVALUATION_ERROR is 101, one above UNKNOWN, so an evaluation failure outranks every other
   * state.
   */
  private static final int PRIO_EVALERR = 101;

  /**
   * Each DC state carries an id, a priority for state calculation, an instance-specific flag, the
   * FU state it maps to and a severity.
   */
  public enum DC_STATE{
    /**
     * NOT_APPLICABLE maps to the LAZY FU state, not NA, and has the lowest priority, 0.
     */
    NOT_APPLICABLE(1, PRIO_NA, false, FU_STATE.LAZY, FU_STATE_SEVERITY.NONE),
    LAZY(2, PRIO_LAZY, false, FU_STATE.LAZY, FU_STATE_SEVERITY.NONE),
    STARTED(3, PRIO_STARTED, false, FU_STATE.STARTED, FU_STATE_SEVERITY.OK),
    ERRORS_REPORTED(4, PRIO_ERRORS, false, FU_STATE.ERRORS_REPORTED, FU_STATE_SEVERITY.WARNING),
    INITIALIZATION_ERRORS(5, PRIO_INITERR, true, FU_STATE.INITIALIZATION_ERRORS, FU_STATE_SEVERITY.WARNING), 
    /**
     * An implicitly stopped DC maps to DEPENDECIES_NOT_STARTED with severity ERROR, while that FU
     * state itself is only WARNING.
     */
    IMPLICIT_STOPPED(6, PRIO_IMPLSTOP, true, FU_STATE.DEPENDECIES_NOT_STARTED, FU_STATE_SEVERITY.ERROR), 
    STOPPED(7, PRIO_STOPPED, true, FU_STATE.STOPPED, FU_STATE_SEVERITY.NONE),
    STARTING(8, PRIO_STARTING, true, FU_STATE.STARTING, FU_STATE_SEVERITY.NONE), // STARTING => STARTING => UNKNOWN - GRAY, FU_STATE.STARTING
    STOPPING(9, PRIO_STOPPING, true, FU_STATE.STOPPING, FU_STATE_SEVERITY.NONE), // STOPPING => STOPPING => UNKNOWN - GRAY , FU_STATE.STOPPING
    FAILED_TO_START(10, PRIO_FAILED, true, FU_STATE.FAILED_TO_START, FU_STATE_SEVERITY.ERROR), // => FAILED_TO_START => DISABLED - RED, FU_STATE.FAILED_TO_START
    UNKNOWN(11, PRIO_UNKNOWN, true, FU_STATE.UNKNOWN, FU_STATE_SEVERITY.ERROR), 
    EVALUATION_ERROR(12, PRIO_EVALERR, true, FU_STATE.EVALUATION_ERROR, FU_STATE_SEVERITY.ERROR), 
    /**
     * MARKED_FOR_REMOVAL has no FU state of its own and maps to UNKNOWN, with priority 98 just
     * below UNKNOWN's 100.
     */
    MARKED_FOR_REMOVAL(13, PRIO_REMOVAL, true, FU_STATE.UNKNOWN, FU_STATE_SEVERITY.ERROR); 

    private int id;
    private int priority;
    private boolean isInstanceSpecificState;
    private FU_STATE fuStateMapping;
    private FU_STATE_SEVERITY severity;
    
    DC_STATE(int i, int pr, boolean isInstanceSpecificState, FU_STATE fuState, FU_STATE_SEVERITY severity){
      id = i;
      priority = pr;
      this.isInstanceSpecificState = isInstanceSpecificState;
      fuStateMapping = fuState;
      this.severity = severity;
    }
    
    public int getId(){
      return id;
    }
    
    public FU_STATE getFuStateMapping() {
      return fuStateMapping;
    }
        
    public FU_STATE_SEVERITY getSeverity() {
      return severity;
    }
    
    public int getPriority() {
      return priority;
    }
    
    public boolean isIstanceSpecificState(){
      return isInstanceSpecificState;
    }

  }

  /**
   * This enum represents possible states of FU and their matching for further processing / representation. <br>
   * 
   * processing / representation       instance spec.             descr.                     
   * LAZY                              NO                     There is no error in the functionality, but all applications are          
   *                                                          NOT_STARTED  or 
   *                                                          STARTED  ON REQUEST. No starting on runtime.                            
   * 
   * STARTED                           NO                     There is no errors in the functionality, all applications are STARTED or NOT_STARTED     
   * 
   * ERRORS_REPORTED                   NO                     Some Manifest Issues                                                
   * 
   * STOPPING                          YES                    Some of the resources are being stopped
   * 
   * STOPPED                           YES                    The whole CAF is stopped by administrative request 
   *                                                          (e.g. stop of JAVA EE Runtime from VirtuelleCLuster OR removing the status of a un-started service \ ls state DISABLED )  
   * 
   * STARTING                          YES                    Some of the module is being starting 
   * 
   * FAILED_TO_START                   YES                    An error occurred  during GSE init Methods .
   *                                                        (In order FU to be set to this state min 1 of its DCs should be in FAILED_TO_START state )   
   *    
   *  UNKNOWN                          YES                    Cannot start because the functionality does not cover SLDs event MBean (never should be present)     
   *  
   *  INITIALIZATION_ERRORS            YES                    Some Errors from INIT on ResourceListener level present.
   *  
   *  DEPENDECIES_NOT_STARTED          YES                    An error in a startup sequence. The resource has dependencies that are not yet started.   
   *                                                                                      
   *  DEPENDENCY_HAS_ISSUES            NO                     Some DEPENDENT RESOURCE is in the error part of the state diagram. (we do not know which one, only that the eProp PartlyErrors is =true )
   *  
   *  NA                               NO                     No DC is part of the functionality/ The FE framework is not running on instance
   *  
   *  EVALUATION_ERROR                 YES                    Error occurred during evaluation                       
   *
   * */
  public enum FU_STATE{
    /**
     * FU ids are not in declaration order and skip 13 and 14; lookups must go through getById, not
     * ordinal().
     */
    NA(12, PRIO_NA, FU_SERVING_STATE.DISABLED, FU_STATE_SEVERITY.NONE, false), //gray icon
    LAZY(0, PRIO_LAZY, FU_SERVING_STATE.ENABLED, FU_STATE_SEVERITY.NONE, false), //gray icon
    /**Eproperty is empty**/
    STARTED(1, PRIO_STARTED, FU_SERVING_STATE.ENABLED, FU_STATE_SEVERITY.OK, false), //green
    PARTIALLY_STOPPED(4, PRIO_PARTSTOPPED, FU_SERVING_STATE.UNKNOWN, FU_STATE_SEVERITY.WARNING, true), //yellow   
    STOPPED(5, PRIO_STOPPED, FU_SERVING_STATE.DISABLED, FU_STATE_SEVERITY.NONE, true), //gray icon
    ERRORS_REPORTED(6, PRIO_ERRORS, FU_SERVING_STATE.ENABLED, FU_STATE_SEVERITY.WARNING, false), // manifest issues -> yellow
    INITIALIZATION_ERRORS(7, PRIO_INITERR, FU_SERVING_STATE.ENABLED, FU_STATE_SEVERITY.WARNING, true), //yellow
    DEPENDECIES_NOT_STARTED(8, PRIO_IMPLSTOP, FU_SERVING_STATE.DISABLED, FU_STATE_SEVERITY.WARNING, true), // dependent resources  are not started - > yellow
    /**
     * DEPENDENCY_HAS_ISSUES is not instance-specific and has no DC state mapping to it.
     */
    DEPENDENCY_HAS_ISSUES(15, PRIO_DEPENDENT_ERR, FU_SERVING_STATE.DISABLED, FU_STATE_SEVERITY.WARNING, false), // applications and service DC depends on an error
    STOPPING(2, PRIO_STOPPING, FU_SERVING_STATE.UNKNOWN, FU_STATE_SEVERITY.NONE, true), //gray icon
    STARTING(3, PRIO_STARTING, FU_SERVING_STATE.UNKNOWN, FU_STATE_SEVERITY.NONE, true), // starting - > gray
    FAILED_TO_START(9, PRIO_FAILED, FU_SERVING_STATE.DISABLED, FU_STATE_SEVERITY.ERROR, true), // At least 1 resource is in failedToStart state
    UNKNOWN(10, PRIO_UNKNOWN, FU_SERVING_STATE.UNKNOWN, FU_STATE_SEVERITY.NONE, true),    // slds not registred? mostlikely never happening!
    EVALUATION_ERROR(11, PRIO_EVALERR, FU_SERVING_STATE.UNKNOWN, FU_STATE_SEVERITY.NONE, true);

    private FU_STATE(int id, int priority, FU_SERVING_STATE serving,  FU_STATE_SEVERITY severity, boolean isInstanceSpecificState) {
       this.id = id;
       this.isInstanceSpecificState = isInstanceSpecificState;
       this.servingState = serving;
       this.severity = severity;
       this.priority = priority;
    }

    private int id;
    
    /**  can be different for each instance e.g. for INIT_ERROR. One DC has an error in init, and other is OK: icon is yellow **/
    private boolean isInstanceSpecificState;
    
    /**
     * These fields are public and non-final, so any caller can change a constant's serving state,
     * severity or priority for the whole JVM.
     */
    public FU_SERVING_STATE servingState;
    
    public FU_STATE_SEVERITY severity;
    
    /** Used for state calculation. **/
    public int priority;
    
    public int getId() {
       return id;
    }
    
    public int getPriority() {
       return priority;
    }
    
    public boolean isIstanceSpecificState() {
       return isInstanceSpecificState;
    }

    public FU_SERVING_STATE getServingState() {
       return servingState;
    }
    
    public FU_STATE_SEVERITY getSeverity() {
       return severity;
    }

    /**
     * Linear scan over all values; ids are unique, so at most one match.
     */
    public static FU_STATE getById(int id) {
       for (FU_STATE state : FU_STATE.values()) {
          if (state.getId() == id) {
             return state;
          }
       }
       // An unmatched id, e.g. 13, yields EVALUATION_ERROR rather than null or an exception.
       return FU_STATE.EVALUATION_ERROR;
    }
  }
  
  /** serving state is representing if the functionality is serving (e.g. for rendering engine)**/
  public enum FU_SERVING_STATE{
    UNKNOWN(0),
    /**      
     *  When a functionality becomes enabled.
     *  When a functionality has issues which does not affect the functionality serving state.     
     *  */
    ENABLED(1),
    /**  
     *  When a functionality is STOPPED(planed) or has issues which result in functionality not being functional.
     *  When one DC(dependency) has INITIALIZATION_ERRORS state object and other has NA. In this case one instance is not functional so the functionality is DISABELD.    
     *  When one DC(dependency) has STARAT_ON_REQUEST state object and other has NA. In this case one instance is still not functional so the functionality is DISABELD.
     * */
    DISABLED(2);
    
    private int id;
    
    FU_SERVING_STATE(int id){
      this.id = id;
    }
    
    public int getId() {
      return id;
    }
  }
  
  /**
   * Ids rise with severity, NONE 0 to ERROR 3, so ids can be compared to rank severity.
   */
  public enum FU_STATE_SEVERITY{
    NONE(0),        //@see FU_STATE.NA
    OK(1),          //@see FU_STATE.STARTED
    WARNING(2),     //@see ENABLED - there are other aspects but OK, or DISABLED - for dependencies
    ERROR(3);       //@see DISABLED
    
    private int id;
    
    FU_STATE_SEVERITY(int id){
      this.id = id;
    }
    
    public int getId() {
      return id;
    }
    
  }
}
