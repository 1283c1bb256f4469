/*
 * Singleton that reads the restart settings from a properties resource on the classpath. A load
 * failure becomes a RestartServerServiceException that names the resource path. The loader keeps
 * no cache, so each lookup reloads the file. getRestartTimeout builds on getValue, which builds on
 * loadRestartServerProps.
 */
package com.sap.engine.services.dc.cm.server.impl;

import com.sap.engine.services.dc.cm.server.spi.RestartServerService;
import com.sap.engine.services.dc.util.PropertiesLoader;

import java.io.IOException;
import java.util.Properties;

final class RestartServerServicePropsLoader {

  private static final String RESTART_SERVER_PROPS = 
    "com/sap/engine/services/dc/cm/server/resources/restart_server.properties";
  
  public static final String RESTART_TIMEOUT = 
    "restart_timeout";
  
  private static final RestartServerServicePropsLoader INSTANCE =
    new RestartServerServicePropsLoader();
  
  public static RestartServerServicePropsLoader getInstance() {
    return INSTANCE;
  }
  
  private RestartServerServicePropsLoader() {}
  
  public Properties loadRestartServerProps() 
    throws RestartServerService.RestartServerServiceException {
    
    Properties props;
    try {
      props = PropertiesLoader.load(RESTART_SERVER_PROPS);
    } catch (IOException ioe) {
      throw new RestartServerService.RestartServerServiceException(
          "dc_801",
          new String[] { RESTART_SERVER_PROPS },
          ioe);
    }
    return props;
  }

  public String getValue(String propName)  
    throws RestartServerService.RestartServerServiceException {
    
    // The file is loaded again on every lookup, so edits to the resource are seen on the next
    // call.
    Properties props = loadRestartServerProps();
    return props.getProperty(propName);
  }
  
  public long getRestartTimeout()
    throws RestartServerService.RestartServerServiceException {
    
    String restartTimeoutStr = getValue(RESTART_TIMEOUT);
    // For example, "30000" gives 30000L. If the key is missing, getProperty returns null, and
    // parseLong then throws NumberFormatException, as it does for any non-numeric text.
    return Long.parseLong(restartTimeoutStr);
  }
  
}
