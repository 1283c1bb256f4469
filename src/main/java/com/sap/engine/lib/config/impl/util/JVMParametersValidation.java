/*
 * Validates JVM parameters. A parameter is rejected, traced and reported as
 * ClusterConfigurationException with a reason if it contains "-jar" anywhere or does not start
 * with "-"; checkParams stops at the first rejected parameter.
 */
package com.sap.engine.lib.config.impl.util;

import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogConstants;
import com.sap.engine.lib.config.impl.logging.ConfigLibLogger;

/**
 * This class provides utility methods for JVM parameters validation.
 */
public class JVMParametersValidation {

  public static void checkParams(String[] params, ConfigLibLogger logger) throws ClusterConfigurationException {
    for (String param : params) {
      checkParam(param, logger);
    }
  }
  
  public static void checkParam(String param, ConfigLibLogger logger) throws ClusterConfigurationException {
    // This is a substring test, so "-Dpath=my-jar" is rejected as well.
    if ( param.contains("-jar")) {
      logger.getLogger().traceErrorT("Invalid JVM parameter: " + param);
      throw new ClusterConfigurationException(ConfigLibLogConstants.INVALID_JVM_PARAMETER, new Object[] {param, "execution of jar files not allowed"}, logger.getResourceAccessor());
    }
    // Rejects values such as "Xmx512m", as well as the empty string.
    if ( !param.startsWith("-")) {
      logger.getLogger().traceErrorT("Invalid JVM parameter: " + param);
      throw new ClusterConfigurationException(ConfigLibLogConstants.INVALID_JVM_PARAMETER, new Object[] {param, "parameter should start with -"}, logger.getResourceAccessor());      
    }
  }
}
