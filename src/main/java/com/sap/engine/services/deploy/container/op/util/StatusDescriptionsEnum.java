/*
 * Pairs each deploy status with a description key string and a stopped flag, so one status value
 * reports both the key that describes it and what kind of stop, if any, it stands for. Constants
 * declared with one argument use the key-only constructor and keep the default flag
 * StatusFlagsEnum.NO_STOPPED_FLAG, while constants with two arguments set an explicit flag. The
 * constants are grouped by operation, and in most groups the transitional states carry no flag
 * while the final stopped states carry STOPPED_OK, STOPPED_ON_ERROR, IMPLICIT_STOPPED_OK or
 * IMPLICIT_STOPPED_ON_ERROR. Callers read the pair through getDescription and getStatusFlag, and
 * no setter exists, so neither value changes after class initialization.
 */
package com.sap.engine.services.deploy.container.op.util;

/**
 * Declaration order fixes ordinal() and the natural order used by compareTo, EnumSet and EnumMap,
 * and it does not follow the numbers in the keys: STARTING_AS_REFERRED (deploy_5722) is declared
 * before INITIALLY_STARTING (deploy_5703), so inserting a constant shifts ordinals but never keys.
 */
public enum StatusDescriptionsEnum 
{
  //UNKNOWN
  UNKNOWN                         ("deploy_5701")
  ,
  /**
   * Also key-only, so unlike INITIALY_STOPPED_AT_DEPLOY_BEGIN below it reports NO_STOPPED_FLAG
   * rather than STOPPED_OK.
   */
  INITIALLY_STOPPED               ("deploy_5702")  
  ,  
  INITIALY_STOPPED_AT_DEPLOY_BEGIN(
                                   "deploy_5705",                                   
                                   StatusFlagsEnum.STOPPED_OK
                                  )
  ,
  /**
   * The status held before an update and the status held before a transaction are both key-only
   * and report NO_STOPPED_FLAG.
   */
  STATUS_BEFORE_UPDATE            ("deploy_5706")
  ,
  STATUS_BEFORE_TRANSACTION       ("deploy_5707")
  ,  
  /**
   * A failed migration ends in STOPPED_ON_ERROR rather than in a plain stop.
   */
  STOPPED_AS_MIGRATION_FAILED     (
                                   "deploy_5708",
                                   StatusFlagsEnum.STOPPED_ON_ERROR
                                  )
  ,
  /**
   * User-request start path: the STARTING and STARTED states carry no flag, and each of the three
   * failure outcomes that follow carries an error flag.
   */
  STARTING_ON_USER_REQUEST        ("deploy_5709")
  ,
  STARTED_ON_USER_REQUEST         ("deploy_5710")
  ,
  /**
   * This failure triad repeats for every start path below: IMPLICIT_STOPPED_..._FAILED takes
   * IMPLICIT_STOPPED_ON_ERROR, STOPPED_..._FAILED takes STOPPED_ON_ERROR, and
   * STOPPED_DURING_ROLLBACK_..._FAILED also takes STOPPED_ON_ERROR, so a caller that reads only
   * the flag cannot tell the rollback case from the plain failure and must compare the constant
   * itself.
   */
  IMPLICIT_STOPPED_AS_USER_REQUESTED_START_FAILED(
                                                  "deploy_5711",                                                                                                                                    
                                                   StatusFlagsEnum.IMPLICIT_STOPPED_ON_ERROR
                                                 )     ,
  STOPPED_AS_USER_REQUESTED_START_FAILED          (
                                                   "deploy_5712",                                                                                                                                    
                                                   StatusFlagsEnum.STOPPED_ON_ERROR
                                                  )
  ,
  STOPPED_DURING_ROLLBACK_AS_USER_REQUESTED_START_FAILED(
                                                         "deploy_5713",                                                                                                                                    
                                                          StatusFlagsEnum.STOPPED_ON_ERROR
                                                        )
  ,
  /**
   * User-request stop: STOPPING has no flag, while the implicit and explicit stopped outcomes take
   * the OK variants of their flags.
   */
  STOPPING_ON_USER_REQUEST        ("deploy_5714")
  ,
  IMPLICIT_STOPPED_ON_USER_REQUEST(
                                   "deploy_5715",                                                                     
                                   StatusFlagsEnum.IMPLICIT_STOPPED_OK
                                  )
  ,
  STOPPED_ON_USER_REQUEST         (
                                   "deploy_5716",                                   
                                   StatusFlagsEnum.STOPPED_OK
                                  )
  ,
  /**
   * UPDATING carries no flag, and the two post-update stopped states that follow differ only in
   * their flag, STOPPED_OK against STOPPED_ON_ERROR.
   */
  UPDATING                        ("deploy_5717")
  ,
  STOPPED_AFTER_UPDATE_AS_NEEDS_START(
                                      "deploy_5718",
                                      StatusFlagsEnum.STOPPED_OK
                                     )
  ,
  STOPPED_AFTER_UPDATE_AS_UPDATE_FAILED_AND_NEEDS_START(
                                      "deploy_5719",
                                      StatusFlagsEnum.STOPPED_ON_ERROR
                                     )
  ,
  /**
   * Both initial statuses after an update, rollback and success, are key-only and report
   * NO_STOPPED_FLAG.
   */
  INITIAL_STATUS_AFTER_UPDATE_ROLLBACK("deploy_5720")
  ,
  INITIAL_STATUS_AFTER_UPDATE_SUCCESS ("deploy_5721")
  ,
  //OP_START_AS_REFERRED
  STARTING_AS_REFERRED        ("deploy_5722")
  ,
  STARTED_AS_REFERRED         ("deploy_5723")
  ,
  /**
   * Keys in this triad come from a later block than the states above them: STARTED_AS_REFERRED
   * uses deploy_5723 and this entry uses deploy_5763.
   */
  IMPLICIT_STOPPED_AS_START_AS_REFERRED_FAILED(
                                                "deploy_5763",
                                                 StatusFlagsEnum.IMPLICIT_STOPPED_ON_ERROR
                                              )
  ,
  STOPPED_AS_START_AS_REFERRED_FAILED         (
                                                "deploy_5764",
                                                 StatusFlagsEnum.STOPPED_ON_ERROR
                                              )
  ,
  STOPPED_DURING_ROLLBACK_AS_START_AS_REFERRED_FAILED(
                                                      "deploy_5765",
                                                       StatusFlagsEnum.STOPPED_ON_ERROR
                                                     )
  ,  
  //OP_STOP_AS_REFERS
  STOPPING_AS_REFERS        ("deploy_5724")
  ,
  /**
   * In the stop-as-refers group the two stopped states take STOPPED_OK and IMPLICIT_STOPPED_OK,
   * and the group declares no error-flagged constant.
   */
  STOPPED_AS_REFERS         (
                             "deploy_5725",                             
                             StatusFlagsEnum.STOPPED_OK
                            )
  ,
  IMPLICIT_STOPPED_AS_REFERS(
                             "deploy_5726",                                                                                                                      
                             StatusFlagsEnum.IMPLICIT_STOPPED_OK
                            )
  ,
 //OP_RESTART_AS_REFERS
  RESTARTING_AS_REFERS      ("deploy_5727")
  ,
  /**
   * Declared with one argument, so despite its IMPLICIT_STOPPED prefix getStatusFlag() returns
   * NO_STOPPED_FLAG, and code that groups statuses by flag will not count it among implicit stops.
   */
  IMPLICIT_STOPPED_AS_REFERS_FILTER_STOP("deploy_6144")
  ,
  /**
   * The restart group has a stop half, whose STOPPING, STOPPED and IMPLICIT_STOPPED states take OK
   * flags, and a start half, whose STARTING and STARTED states are followed by the usual failure
   * triad.
   */
  STOPPING_AT_RESTART_AS_REFERS      ("deploy_5728")
  ,
  STOPPED_AT_RESTART_AS_REFERS(
                             "deploy_5729",                                                                                                                      
                             StatusFlagsEnum.STOPPED_OK
                              )
  ,
  IMPLICIT_STOPPED_AT_RESTART_AS_REFERS(
                             "deploy_5730",                                                                                                                      
                             StatusFlagsEnum.IMPLICIT_STOPPED_OK
                                       )
  ,
  STARTING_AT_RESTART_AS_REFERS("deploy_5733")
  ,
  STARTED_AT_RESTART_AS_REFERS ("deploy_5734")
  ,
  IMPLICIT_STOPPED_AS_STARTING_AT_RESTART_AS_REFERS_FAILED(
                                                          "deploy_5766",
                                                           StatusFlagsEnum.IMPLICIT_STOPPED_ON_ERROR
                                                          )
  ,
  STOPPED_AS_STARTING_AT_RESTART_AS_REFERS_FAILED(
                                                  "deploy_5767",
                                                   StatusFlagsEnum.STOPPED_ON_ERROR
                                                 )
  ,
  STOPPED_DURING_ROLLBACK_AS_STARTING_AT_RESTART_AS_REFERS_FAILED(
                                                                  "deploy_5768",
                                                                   StatusFlagsEnum.STOPPED_ON_ERROR
                                                                 )
  ,
  /**
   * Lazy restart variants declare only a stop half: RESTARTING and STOPPING are key-only and the
   * stopped state is flagged STOPPED_OK, and no lazy STARTING or STARTED constant exists; the
   * resource-available and resource-unavailable groups repeat this shape.
   */
  RESTARTING_AS_REFERS_LAZY("deploy_5778"), 
  STOPPING_AT_RESTART_AS_REFERS_LAZY("deploy_5731")
  ,
  STOPPED_AT_RESTART_AS_REFERS_LAZY(
                             "deploy_5732",                                                                                                                      
                             StatusFlagsEnum.STOPPED_OK
                                   )
  ,
  
  //OP_START_AS_RESOURCE_AVAILABLE
  STARTING_AS_RESOURCE_AVAILABLE        ("deploy_5735")
  ,
  STARTED_AS_RESOURCE_AVAILABLE         ("deploy_5736")
  ,
  IMPLICIT_STOPPED_AS_STARTING_AS_RESOURCE_AVAILABLE_FAILED(
                                                        "deploy_5769",
                                                         StatusFlagsEnum.IMPLICIT_STOPPED_ON_ERROR
                                                        )
  ,
  STOPPED_AS_STARTING_AS_RESOURCE_AVAILABLE_FAILED         (
                                                        "deploy_5770",
                                                         StatusFlagsEnum.STOPPED_ON_ERROR
                                                        )
  ,
  STOPPED_DURING_ROLLBACK_AS_STARTING_AS_RESOURCE_AVAILABLE_FAILED(
                                                              "deploy_5771",
                                                               StatusFlagsEnum.STOPPED_ON_ERROR
                                                              )
  ,
  //OP_RESTART_AS_RESOURCE_AVAILABLE
  RESTARTING_AS_RESOURCE_AVAILABLE      ("deploy_5737")
  ,
  /**
   * Same stop-half and start-half layout as the restart-as-refers group, with OK flags on the
   * stopped states and the error triad after STARTED.
   */
  STOPPING_AT_RESTART_AS_RESOURCE_AVAILABLE("deploy_5738")
  ,
  STOPPED_AT_RESTART_AS_RESOURCE_AVAILABLE(
                             "deploy_5739",                                                                                                                      
                             StatusFlagsEnum.STOPPED_OK
                   )
  ,
  IMPLICIT_STOPPED_AT_RESTART_AS_RESOURCE_AVAILABLE(
                              "deploy_5740",                                                                                                                      
                              StatusFlagsEnum.IMPLICIT_STOPPED_OK
                                                   )
  ,
  STARTING_AT_RESTART_AS_RESOURCE_AVAILABLE("deploy_5743")
  ,
  STARTED_AT_RESTART_AS_RESOURCE_AVAILABLE ("deploy_5744")
  ,
  IMPLICIT_STOPPED_AS_STARTING_AT_RESTART_AS_RESOURCE_AVAILABLE_FAILED(
                                                          "deploy_5772",
                                                           StatusFlagsEnum.IMPLICIT_STOPPED_ON_ERROR
                                                          )
  ,
  STOPPED_AS_STARTING_AT_RESTART_AS_RESOURCE_AVAILABLE_FAILED(
                                                  "deploy_5773",
                                                   StatusFlagsEnum.STOPPED_ON_ERROR
                                                 )
  ,
  STOPPED_DURING_ROLLBACK_AS_STARTING_AT_RESTART_AS_RESOURCE_AVAILABLE_FAILED(
                                                                  "deploy_5774",
                                                                   StatusFlagsEnum.STOPPED_ON_ERROR
                                                                 )
  ,
  /**
   * The lazy keys for this group, deploy_5741 and deploy_5742, fall between the non-lazy keys
   * deploy_5740 and deploy_5743.
   */
  RESTARTING_AS_RESOURCE_AVAILABLE_LAZY("deploy_5779"), 
  STOPPING_AT_RESTART_AS_RESOURCE_AVAILABLE_LAZY("deploy_5741")
  ,
  STOPPED_AT_RESTART_AS_RESOURCE_AVAILABLE_LAZY(
                            "deploy_5742", 
                            StatusFlagsEnum.STOPPED_OK
                                  )
  ,
  //OP_STOP_RESOURCE_UNAVAILABLE
  STOPPING_AS_RESOURCE_UNAVAILABLE("deploy_5745")
  ,
  STOPPED_AS_RESOURCE_UNAVAILABLE (
                             "deploy_5746",                                                                                                                      
                             StatusFlagsEnum.STOPPED_OK
                                  )
  ,
  /**
   * Sits in the resource-unavailable stop group but is its only constant flagged STOPPED_ON_ERROR;
   * the other stopped states there take OK flags.
   */
  STOPPED_AS_CONTAINER_FAILED_TO_START("deploy_5782", StatusFlagsEnum.STOPPED_ON_ERROR)
  , 
  IMPLICIT_STOPPED_AS_RESOURCE_UNAVAILABLE(
                              "deploy_5747",                                                                                                                      
                              StatusFlagsEnum.IMPLICIT_STOPPED_OK
                                          )
  ,
  //OP_RESTART_AS_RESOURCE_UNAVAILABLE
  RESTARTING_AS_RESOURCE_UNAVAILABLE      ("deploy_5748")
  ,
  /**
   * Mirrors the resource-available restart layout, including a lazy tail with only a stop half.
   */
  STOPPING_AT_RESTART_AS_RESOURCE_UNAVAILABLE("deploy_5749")
  ,
  STOPPED_AT_RESTART_AS_RESOURCE_UNAVAILABLE(
                             "deploy_5750",                                                                                                                      
                             StatusFlagsEnum.STOPPED_OK
                    )
  ,
  IMPLICIT_STOPPED_AT_RESTART_AS_RESOURCE_UNAVAILABLE(
                              "deploy_5751",                                                                                                                      
                              StatusFlagsEnum.IMPLICIT_STOPPED_OK
                                                     )
  ,
  STARTING_AT_RESTART_AS_RESOURCE_UNAVAILABLE("deploy_5754")
  ,
  STARTED_AT_RESTART_AS_RESOURCE_UNAVAILABLE ("deploy_5755")
  ,
  IMPLICIT_STOPPED_AS_STARTING_AT_RESTART_AS_RESOURCE_UNAVAILABLE_FAILED(
                                                          "deploy_5775",
                                                           StatusFlagsEnum.IMPLICIT_STOPPED_ON_ERROR
                                                          )
  ,
  STOPPED_AS_STARTING_AT_RESTART_AS_RESOURCE_UNAVAILABLE_FAILED(
                                                  "deploy_5776",
                                                   StatusFlagsEnum.STOPPED_ON_ERROR
                                                 )
  ,
  STOPPED_DURING_ROLLBACK_AS_STARTING_AT_RESTART_AS_RESOURCE_UNAVAILABLE_FAILED(
                                                                  "deploy_5777",
                                                                   StatusFlagsEnum.STOPPED_ON_ERROR
                                                                                )
  ,
  RESTARTING_AS_RESOURCE_UNAVAILABLE_LAZY("deploy_5780"), 
  STOPPING_AT_RESTART_AS_RESOURCE_UNAVAILABLE_LAZY("deploy_5752")
  ,
  STOPPED_AT_RESTART_AS_RESOURCE_UNAVAILABLE_LAZY(
                             "deploy_5753",                                                                                                                      
                             StatusFlagsEnum.STOPPED_OK
                   )
  ,
  //OP_INITIAL_START
  INITIALLY_STARTING("deploy_5703")
  , 
  /**
   * INITIALLY_STARTING and INITIALLY_STARTED are key-only, like the STARTING and STARTED states of
   * the other start paths.
   */
  INITIALLY_STARTED( "deploy_5704")
  ,
  IMPLICIT_STOPPED_AS_INITIAL_START_FAILED(
                                    "deploy_5756",                                    
                                    StatusFlagsEnum.IMPLICIT_STOPPED_ON_ERROR
                                          )
  ,
  STOPPED_AS_INITIAL_START_FAILED         (
                                    "deploy_5757",
                                    StatusFlagsEnum.STOPPED_ON_ERROR
                                          )
  ,
  STOPPED_DURING_ROLLBACK_AS_INITIAL_START_FAILED(
                                                  "deploy_5758",
                                                  StatusFlagsEnum.STOPPED_ON_ERROR
                                                 )
  ,
  /**
   * Five INITIALLY_NOT_STARTED reasons follow, each flagged STOPPED_OK, so an initial start that
   * was skipped reports an ordinary stop rather than an error.
   */
  INITIALLY_NOT_STARTED_AS_IN_STOP_FILTERS(
                                 "deploy_5759",
                                 StatusFlagsEnum.STOPPED_OK
                                          )
  ,
  INITIALLY_NOT_STARTED_BECAUSE_OF_STARTUP_MODE(
                                  "deploy_5760",   
                                  StatusFlagsEnum.STOPPED_OK
                                        )
  ,
  INITIALLY_NOT_STARTED_AS_MARKED_FOR_SKIP_IN_SERVICE_PROPS(
                                 "deploy_5761",
                                 StatusFlagsEnum.STOPPED_OK
                                                           )
  ,
  INITIALLY_NOT_STARTED_BECAUSE_OF_SERVER_STATE(
                                  "deploy_5762",
                                  StatusFlagsEnum.STOPPED_OK
                                 )
  ,
  /**
   * Last constant: the semicolon below closes the constant list, so a new entry goes after this
   * one, preceded by a comma.
   */
  INITIALLY_NOT_STARTED_BECAUSE_OF_SOFTWARE_TYPE(
                                  "deploy_5781",                      
                                  StatusFlagsEnum.STOPPED_OK
                                 )
  
  ;    

  private static final long serialVersionUID = -2191503741014906361L;
  
  /**
   * Field initializers run before the constructor body, so the key-only constructor overwrites
   * this empty default and only statusFlag keeps its default value.
   */
  private String sDescKey = "";
  private StatusFlagsEnum statusFlag = StatusFlagsEnum.NO_STOPPED_FLAG;
  
  /**
   * Used by every key-only constant, which therefore keeps NO_STOPPED_FLAG.
   */
  StatusDescriptionsEnum(String sDescKey)
  {
    this.sDescKey = sDescKey;   
  }
  
  /**
   * Parameter desc plays the same role as sDescKey in the key-only constructor.
   */
  StatusDescriptionsEnum(String desc, StatusFlagsEnum statusFlag)
  {
    this.sDescKey = desc;
    this.statusFlag = statusFlag;
  }
  
  /**
   * Returns the raw key string, such as deploy_5701; no lookup of message text happens here.
   */
  public String getDescription()
  {
    return this.sDescKey; 
  }
  
  /**
   * Never null for the constants above, because every two-argument entry passes a StatusFlagsEnum
   * static constant and the rest keep NO_STOPPED_FLAG.
   */
  public StatusFlagsEnum getStatusFlag()
  {
    return this.statusFlag; 
  }
  
}
