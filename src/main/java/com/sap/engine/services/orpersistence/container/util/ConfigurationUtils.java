package com.sap.engine.services.orpersistence.container.util;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.orpersistence.container.deploy.ActionException;

import java.io.File;
import java.io.InputStream;
import java.util.StringTokenizer;

public class ConfigurationUtils {
  
  
  /**
   * Creates the sub configuration hierarchy with the given name under the root configuration.
   * 
   */
  public static final Configuration createConfiguration(Configuration rootConfig, String configurationName) throws ActionException {    
    try {
      return rootConfig.createSubConfigurationHierachy(configurationName);
    } catch (ConfigurationException cfgExc) {
      // Only the stack trace text of the configuration error goes into the ActionException; the
      // exception object is not attached as a cause.
      throw new ActionException(ActionException.getStackTrace(cfgExc));
    }
  }

  
  /**
   * Goes down the passed path starting from the root configuration. If a node in the path
   * cannot be obtained, it is created when <code>create</code> is true, otherwise an exception is thrown.
   * 
   */
  public static final Configuration getConfiguration(Configuration rootConfig, String configurationName, boolean create) throws ActionException {
    // StringTokenizer skips empty tokens, so "a//b" and "/a/b/" both walk a then b. An empty or
    // all-slash path returns rootConfig itself.
    StringTokenizer tokenizer = new StringTokenizer(configurationName, "/");
    while (tokenizer.hasMoreElements()) {
      String subConfigName = tokenizer.nextToken();
      try {
        // rootConfig is reused as the cursor. After each step it points at the node just reached,
        // not at the original root.
        rootConfig = rootConfig.getSubConfiguration(subConfigName);
      } catch (ConfigurationException cfgExc) {
        if (create) {
          // Only the missing node is created here. Later tokens are first looked up under the new
          // node and then created the same way, so one call can build a whole missing tail of the
          // path.
          rootConfig = createConfiguration(rootConfig, subConfigName);
        } else {
          // rootConfig is still the parent at this point, so the message names the node where the
          // walk stopped. The original exception is kept as the cause.
          throw new ActionException("Cannot get subconfiguration '" +subConfigName+ "' from configuration '" +rootConfig.getPath()+ "'", cfgExc);
        }//end of if (create)
      }//end of try-catch
    }//end of while()
    return rootConfig;
  }//end of getConfiguration()

  
  /**
   * Goes down the passed path starting from the root configuration and returns the last node,
   * or null if any of the nodes in the path does not exist.
   * 
   */
  public static final Configuration existsConfiguration(Configuration rootConfig, String configurationName) throws ActionException {
    StringTokenizer tokenizer = new StringTokenizer(configurationName, "/");
    while (tokenizer.hasMoreElements()) {
      String subConfigName = tokenizer.nextToken();
      try {
        // Existence is checked before the get, so a missing node ends the walk with null instead
        // of an exception. A ConfigurationException from either call still becomes an
        // ActionException.
        if (rootConfig.existsSubConfiguration(subConfigName)) {
          rootConfig = rootConfig.getSubConfiguration(subConfigName);
        } else {
          return null;
        }//end of if()
      } catch (ConfigurationException cfgExc) {
        throw new ActionException(ActionException.getStackTrace(cfgExc));
      }//end of try-catch
    }//end of while()
    return rootConfig;
  }//end of existsConfiguration()
  
  
  public static final String[] getAllFileEntryNames(Configuration rootCfg) throws ActionException {
    try {
      return rootCfg.getAllFileEntryNames();
   } catch (ConfigurationException cfgExc) {
     throw new ActionException(ActionException.getStackTrace(cfgExc));
   }
  }//end of getAllFileEntryNames()
  
  
  public static final InputStream getFile(Configuration rootCfg, String fileName) throws ActionException {
    try {
      return rootCfg.getFile(fileName);
   } catch (ConfigurationException cfgExc) {
     throw new ActionException(ActionException.getStackTrace(cfgExc));
   }
  }//end of getFile()
  
  
  public static final void addFileAsStream(Configuration rootCfg, String name, InputStream is) throws ActionException {
    try {
      rootCfg.addFileAsStream(name, is);
    } catch (ConfigurationException cfgExc) {
      throw new ActionException(ActionException.getStackTrace(cfgExc));
    }
  }//end of addFileAsStream()
  
  
  public static final void addFileEntryByKey(Configuration rootCfg, String name, File file) throws ActionException {
    try {
      rootCfg.addFileEntryByKey(name, file);
    } catch (ConfigurationException cfgExc) {
      throw new ActionException(ActionException.getStackTrace(cfgExc));
    }
  }//end of addFileEntryByKey()
  
  
  public static final String[] getAllSubConfigurationNames(Configuration rootCfg) throws ActionException {
    try {
      return rootCfg.getAllSubConfigurationNames();
    } catch (ConfigurationException cfgExc) {
      throw new ActionException(ActionException.getStackTrace(cfgExc));
    }
  }//end of getAllSubConfigurationNames()
  
}//end of class
