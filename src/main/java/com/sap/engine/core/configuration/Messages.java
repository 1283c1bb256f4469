/*
 * String constants used as log message templates, where {0} and {1} are placeholders filled by the
 * arguments passed with them, such as a manager name.
 */
package com.sap.engine.core.configuration;

public interface Messages {
  /**
   * Logged at level 5 whenever a kernel manager lookup returns null.
   */
  String     FAILED_TO_GET_$1 = "Configuration Manager failed to get {0}. The environment can not be initialized. "
      + "Please check the availability of the MessageServer and EnqueueServer.";
  String     $1_STARTED = "{0} started successfully";
  String     PROPERTIES_OF_$1_CHANGED = "Properties of {0} changed successfully";
  String     $1_STOPPED = "{0} stopped successfully";
  String     VALUE_OF_$1_IS_$2 = "Value of '{0}' is '{1}'";
}
