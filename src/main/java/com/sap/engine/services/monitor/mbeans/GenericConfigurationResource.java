/*
 * Fills a ConfigurationList from one of two sources: a configuration opened through the
 * ConfigurationHandler by its path, or a service's Properties looked up through the SystemMonitor
 * by its name. Both methods walk every property and apply the same rule. With no pattern each pair
 * is added; otherwise a pair is added once for each pattern entry whose text equals its key. A
 * pair that setConfigurationParameter rejects with IllegalArgumentException is logged and skipped
 * while the walk goes on. The handler and the monitor are given at construction and used by every
 * call.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.engine.services.monitor.Util;
import com.sap.jmx.monitoring.api.ConfigurationList;
import com.sap.tc.logging.Location;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Reads configuration properties either by configuration path or by service name, optionally
 * filtered to exact key matches.
 */
public class GenericConfigurationResource implements GenericConfigurationResourceMBean {

  /**
   * A configuration is opened through this handler on each getConfigurationForPath call and closed
   * again by that call; the handler itself is never closed here.
   */
  private ConfigurationHandler configHandler;
  private SystemMonitor systemMonitor;
  boolean isServer = true;
  private Location location
      = Location.getLocation("com.sap.engine.services.monitor.mbeans.GenericConfigurationResource");


  public GenericConfigurationResource(
      ConfigurationHandler configHandler,
      SystemMonitor systemMonitor, 
      boolean isServer) {
    this.configHandler = configHandler;
    this.systemMonitor = systemMonitor;
    this.isServer = isServer;
  }

  
  /**
   * A null pattern returns every property. Otherwise only keys equal to one of the pattern entries
   * are kept. On any failure an empty or partly filled list is returned after logging.
   */
  public ConfigurationList getConfigurationForPath( String path, String[] pattern ) {
    ConfigurationList list = new ConfigurationList();
    Configuration config = null;
    try {
      // Assigned before any read, so the finally block closes it whenever the open succeeded; if
      // the open throws, config stays null and nothing is closed.
      config = configHandler.openConfiguration(path, 0);
      PropertySheet sheet = config.getPropertySheetInterface();
      PropertyEntry[] props = sheet.getAllPropertyEntries();
      for (int i = 0; i < props.length; i++) {
        String value = null;
        // Secure entries are masked, so their real values never reach the list.
        if (props[i].isSecure()) {
          value = "**********";
        } 
        else {
          value = props[i].getValue().toString();
        }
        String key = props[i].getName();
        // Example: pattern {"a", "b"} over keys a and c adds only a, while a pattern that lists
        // "a" twice calls setConfigurationParameter for a twice.
        if (pattern != null) {
          for (int j = 0; j < pattern.length; j++) {
            if (key.equals(pattern[j])) {
              try {
                // A pair the list rejects is logged and skipped, so the remaining properties are
                // still processed.
                list.setConfigurationParameter(key, value);
              }
              catch(IllegalArgumentException e) {
                location.warningT("The pair with " + " key: "+ key + " and value:" + 
                                  value + " is not added to the configuration properties." +
                                  "Reason:" + e.getMessage());
              }
            }
          }
        }
        else {
          try {
            list.setConfigurationParameter(key, value);
          }
          catch(IllegalArgumentException e) {
            location.warningT("The pair with " + " key: "+ key + " and value:" + 
                              value + " is not added to the configuration properties." +
                              "Reason:" + e.getMessage());
          }                
        }
      }
      // The configuration is closed in the finally block, also when the loop throws.
      return list;
    }
    catch(Exception e) {
      // Any other failure, such as the open or a property read throwing, ends the loop; pairs
      // added before it stay in the list.
      location.errorT(Util.getStackTraceAsString(e));
    }
    finally {
      if (config != null) {
        try {
          config.close();
        }
        catch(Exception e) {
          location.errorT(Util.getStackTraceAsString(e));
        }
      }
    }
    // Reached only after the catch above, and returns whatever had been collected by then.
    return list;
  }


  /**
   * Properties are not masked here, unlike in getConfigurationForPath. A service with null
   * properties yields an empty list.
   */
  public ConfigurationList getConfigurationForServiceName( String serviceName, String[] pattern ) {
    ConfigurationList list = new ConfigurationList();
    ServiceMonitor serv = systemMonitor.getService(serviceName);
    Properties props = serv.getProperties();
    if (props != null) {
      Enumeration keys = props.keys();
      // Keys are enumerated in hash table order, so the order in which pairs reach the list is not
      // set by the service.
      while (keys.hasMoreElements()) {
        String key = (String) keys.nextElement();
        // getProperty returns null when the stored value is not a String, and that null is passed
        // on to the list as it is.
        String value = props.getProperty(key);
        if (pattern == null) {
          try {
            list.setConfigurationParameter(key, value);
          }
          catch(IllegalArgumentException e) {
            location.warningT("The pair with " + " key: "+ key + " and value:" + 
                              value + " is not added to the configuration properties." +
                              "Reason:" + e.getMessage());
          }                
        }
        else {
          // Matching is exact and case-sensitive, the same as in getConfigurationForPath.
          for (int j = 0; j < pattern.length; j++) {
            if (key.equals(pattern[j])) {
              try {
                list.setConfigurationParameter(key, value);
              }
              catch(IllegalArgumentException e) {
                location.warningT("The pair with " + " key: "+ key + " and value:" + 
                                  value + " is not added to the configuration properties." +
                                  "Reason:" + e.getMessage());
              }
            }
          }          
        }        
      }
      return list;
    }
    return list;
  }
}
