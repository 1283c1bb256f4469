package com.sap.cfgtemplate;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Properties;

/**
 * What the configuration template tool gives a processor: the cluster configuration it works on,
 * the dependencies of the system (OS, memory, CPUs, as "${NAME}" keys), its parameter
 * evaluation and the logging to use.
 */
public interface Environment {

  public ConfigurationHandlerFactory getConfigurationManager();

  /**
   * @return the system's dependencies by parameter ("${OS_NAME}", ...); a processor may add to them
   */
  public Properties getSystemDependencies();

  /**
   * @return true if the configuration is applied to the local system, false for a remote one
   */
  public boolean isLocalConfiguration();

  /**
   * @return the value of the expression (the text inside EXPR[...])
   */
  public String getValue(String expression);

  /**
   * @return the text with its parameters substituted (the text inside SUBST[...])
   */
  public String substituteParams(String text);

  public Category getLoggingCategory();

  public Location getLoggingLocation();
}
