/*
 * Builds the online module and the offline component deployers. The property-based variant keeps
 * one shared deployer in static fields: it reuses that deployer while the DTD directory and
 * configuration properties stay equal, and closes and replaces it otherwise. closeAll closes the
 * shared instance and clears the cache.
 */
package com.sap.engine.tools.offlinedeploy.rdb;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

import java.util.Enumeration;
import java.util.Properties;

import javax.sql.DataSource;

public class OCDFactory {
  /**
   * These three fields describe the cached deployer and are read and written only inside the
   * synchronized methods.
   */
  private static String currentDtdDir = null; 
  private static OfflineComponentDeploy currentOfflineComponentDeploy = null;
  private static Properties currentProperties = null;
  
  public OCDFactory() {
  }


  public static OnlineModule createOnlineModule(LogonData logonData) {
    return new OnlineModuleImpl(logonData);
  }

  /**
   * A deployer that writes through the configuration handlers of the given factory (those of the
   * running node) instead of opening the configuration database itself. The data source is not
   * used: all that this deployer writes goes into the configuration.
   */
  public static OfflineComponentDeploy createOfflineComponentDeploy(ConfigurationHandlerFactory factory, String dtdDir, DataSource dataSource) {
    return new OfflineComponentDeployImpl(factory, dtdDir);
  }

  public static OfflineComponentDeploy createOfflineComponentDeploy(String dtdDir, boolean overwrite) {
    return new OfflineComponentDeployImpl(dtdDir, overwrite);
  }

  /**
   * overwrite is not part of the cache check, so a call that differs only in overwrite returns the
   * existing instance. Null properties never compare equal, so each call with null builds a new
   * deployer. Once an instance is cached, dtdDir is dereferenced, so a null dtdDir then throws
   * NullPointerException.
   */
  public  static synchronized OfflineComponentDeploy createOfflineComponentDeploy(String dtdDir, boolean overwrite, Properties configProperties) throws OWarningException, ODeploymentException {
    if (currentOfflineComponentDeploy == null) {
      currentOfflineComponentDeploy = new OfflineComponentDeployImpl(dtdDir, overwrite); 
      currentOfflineComponentDeploy.setConfigurationProperties(configProperties);

      currentProperties = configProperties;
      currentDtdDir = dtdDir;
    } else if (! propsEqual(configProperties, currentProperties) ||
      ! dtdDir.equals(currentDtdDir)) {

      currentOfflineComponentDeploy.close();

      currentOfflineComponentDeploy = new OfflineComponentDeployImpl(dtdDir, overwrite); 
      currentOfflineComponentDeploy.setConfigurationProperties(configProperties);

      currentProperties = configProperties;
      currentDtdDir = dtdDir;
    }

    return currentOfflineComponentDeploy;
  } 

  public static synchronized void closeAll() {
    if (currentOfflineComponentDeploy != null) {
      currentOfflineComponentDeploy.close();
    }

    currentOfflineComponentDeploy = null;
    currentProperties = null;
    currentDtdDir = null;
  }

  /**
   * Returns true only when both sets are non-null, have the same size, and every key of p1 maps to
   * the same value in p2; each key is cast to String.
   */
  private static boolean propsEqual(Properties p1, Properties p2) {
    boolean res = false;

    if (p1 != null && p2 != null && p1.size() == p2.size()) {
      Enumeration<Object> e = p1.keys();

      while (e.hasMoreElements()) {
        String key = (String)e.nextElement();
        String val1 = p1.getProperty(key);
        String val2 = p2.getProperty(key);

        if (val1 == null || val2 == null || !val1.equals(val2)) {
          return false;
        }
      }

      res = true;  
    }

    return  res;
  }
}
