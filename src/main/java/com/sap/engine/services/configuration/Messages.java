package com.sap.engine.services.configuration;

/**
 * Messages for the configuration service.
 */
public interface Messages {

  /**
   * Failed to access {0}
   */
  public static final String FAILED_TO_GET_$1 =
      "Failed to access {0}";
      
  /**
   * {0} started successfully
   */
  public static final String $1_STARTED =
      "{0} started successfully";
  
  /**
   * Properties of {0} changed successfully
   */
  public static final String PROPERTIES_OF_$1_CHANGED =
      "Properties of {0} changed successfully";

  /**
   * {0} stopped successfully
   */
  public static final String $1_STOPPED =
      "{0} stopped successfully";

  /**
   * Value of '{0}' is '{1}'
   */
  public static final String VALUE_OF_$1_IS_$2 =
      "Value of '{0}' is '{1}'";

  /**
   * Can not start {0}. Can not initialize environment. See stacktrace for details.
   */
  public static final String $1_CAN_NOT_START =
      "Can not start {0}. Can not initialize environment. See stacktrace for details.";

  /**
   * Can not cleanup {0} correctly when trying to stop it. See stacktrace for details.
   */
  public static final String $1_CAN_NOT_CLEANUP =
      "Can not cleanup {0} correctly when trying to stop it. See stacktrace for details.";
  
}
