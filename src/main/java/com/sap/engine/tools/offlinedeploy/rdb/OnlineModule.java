package com.sap.engine.tools.offlinedeploy.rdb;

import java.io.File;
import java.util.Properties;

/**
 * Reads the configuration properties of a running system.
 */
public interface OnlineModule {
  /**
   * Returns the current configuration properties of the online system. 
   * 
   * @return the current configuration properties 
   * @exception Exception is thrown when some error occurs.
   */
  public Properties getCurrentConfigurationProperties() throws Exception;
  
  /**
   * Stores the current configuration properties of the online system.
   * 
   * @param destinationFile - destination properties file to store the data 
   * @exception Exception is thrown when some error occurs.
   */
  public void getCurrentConfigurationProperties(File destinationFile) throws Exception;

  /**
   * Returns the used JDBC driver.
   * 
   * @return the driver's class name 
   * @exception Exception is thrown when some error occurs.
   */
  public String getJDBCDriver() throws Exception;
}
