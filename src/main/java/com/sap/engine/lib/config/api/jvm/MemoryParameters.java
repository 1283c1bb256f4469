/*
 * Declares access to the memory parameters of a JVM. It gives final strings, parameter objects and
 * names, lookup and existence checks, default flags and value resolution. It also converts
 * parameters to VMOption objects filtered by a usage category.
 */
package com.sap.engine.lib.config.api.jvm;

import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.jvm.VMOption;

public interface MemoryParameters {

  public final static String PARAMETER_MAX_HEAP = "maxHeapSize";
  public final static String PARAMETER_INITIAL_HEAP = "initialHeapSize";

  /**
   * Eleven option names written without a leading dash, mixing short forms such as Xmx with XX:
   * forms.
   */
  public final static String[] memoryVMParameters = {"Xmx", "Xms", "Xps", "Xmn", "Xss",
      "XX:PermSize", "XX:MaxPermSize", "XX:NewSize", "XX:MaxNewSize", "XX:NewRatio", "XX:MaxHeapSize"};

  public String[] getFinalParameters()
      throws ClusterConfigurationException;

  public JVMParameter[] getAllParameters()
      throws ClusterConfigurationException;

  public String[] getAllParameterNames()
      throws ClusterConfigurationException;

  public JVMParameter getParameter(String name)
      throws ClusterConfigurationException;

  public boolean existsParameter(String name);

  public int getDefaultFlags();

  public String resolveValue(String value, int resolutionMode)
      throws ClusterConfigurationException;

  /**
   * Declares the unchecked UnsupportedOperationException, so a caller should be ready for
   * implementations that do not supply VM options.
   */
  public VMOption[] getVMOptions(VMOptionsUsageConstants usageConstants)
      throws UnsupportedOperationException;

}
