package com.sap.engine.services.security.authentication.logonpolicy;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.interfaces.security.auth.logonpolicy.LogonPolicyException;
import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 
 * Provides useful methods with common logic for writing to engine configurations
 * 
 * 
 */
public final class ConfigurationHandlerHelper implements LogonPolicyConstants {

  /**
   * Maximum attempts to retrieve the ConfigurationHandler in the case that it is being currently used by some another thread.
   */
  static final int MAX_LOCK_ATTEMPTS = 400;

  /**
   * 
   * Tries {@link ConfigurationHandlerHelper#MAX_LOCK_ATTEMPTS} times to retrieve a writable handler to the cfg named cfg_root. If it
   * doesnt succeed - throws a {@link CfgStorageException}
   * 
   * @param configurationHandler
   * @param cfg_root
   * @return
   * @throws ConfigurationException
   * @throws CfgStorageException
   */
  static final Configuration getWritableRoot(ConfigurationHandler configurationHandler,
      String cfg_root, Location LOC) throws ConfigurationException, CfgStorageException {

    int counter = 0;
    while (true) {
      try {
        // Open mode 1 is the writable mode used by this helper; getReadableRoot uses 0.
        Configuration result = configurationHandler.openConfiguration(cfg_root, 1, true);
        if (LOC.beDebug()) {
          LOC.debugT("Successfully obtained writeable root for " + cfg_root);
        }
        return result;
      } catch (ConfigurationLockedException e) {
        // The counter runs from 0 to 400, so there are 401 open attempts in total before the
        // failure is raised.
        if (counter++ < MAX_LOCK_ATTEMPTS) {
          sleepForWhile();
          continue;
        } else {
          throwProgramFlowException("Cannot lock!", e, LOC);
          // throwProgramFlowException always throws, so this return is never executed.
          return null; // never reached.. just satisfy java compiler :)
        }
      }
    }
  }

  /**
   * Tries {@link ConfigurationHandlerHelper#MAX_LOCK_ATTEMPTS} times to retrieve a readable handler to the cfg named cfg_root. If it
   * doesnt succeed - throws a {@link CfgStorageException}
   * 
   * @param configurationHandler
   * @param cfg_root
   * @param LOC
   * @return
   * @throws CfgStorageException
   */
  static final Configuration getReadableRoot(ConfigurationHandler configurationHandler,
      String cfg_root, Location LOC) throws CfgStorageException {

    int counter = 0;
    while (true) {

      try {
        try {
          Configuration result = configurationHandler.openConfiguration(cfg_root, 0, true);
          if (LOC.beDebug()) {
            LOC.debugT("Successfully obtained readable root for " + cfg_root);
          }
          return result;
        } catch (NameNotFoundException e) {
          CfgStorageException cannotLock = new CfgStorageException("Missing root configuration");
          cannotLock.initCause(e);
          throw cannotLock;
        }
      } catch (ConfigurationException e) {
        // Inconsistent reads are retried the same way as locks, since a concurrent writer can
        // cause either one.
        if (e instanceof ConfigurationLockedException || e instanceof InconsistentReadException) {
          if (counter++ < MAX_LOCK_ATTEMPTS) {
            sleepForWhile();
            continue;
          } else {
            throwProgramFlowException("Cannot lock", e, LOC);
          }
        } else {
          // Every other configuration error is wrapped and rethrown without a retry.
          handleDBFailure(e, LOC);
        }
        return null; // never reached.. just satisfy java compiler :)
      }
    }
  }

  /**
   * Sleeps for 150 ms.
   * 
   */
  static final void sleepForWhile() {
    try {
      // An interrupt restores the thread's interrupt flag so that callers can see it.
      Thread.sleep(150);
    } catch (InterruptedException dummy) {
      Thread.currentThread().interrupt();
    }
  }

  /**
   * Generic method for handling and maybe logging database failure.
   * 
   * @param e
   * @throws CfgStorageException
   */
  static final void handleDBFailure(Exception e, Location LOC) throws CfgStorageException {
    throwProgramFlowException("Internal error", e, LOC);
  }

  /**
   * Generic method for ensuring program flow
   * 
   * @param meaning
   * @throws CfgStorageException
   */
  static final void throwProgramFlowException(String meaning, Exception cause, Location LOC)
      throws CfgStorageException {
    // A null logger fails with an unchecked exception instead of the checked one.
    if (LOC == null) {
      throw new RuntimeException("throwProgramFlowException - NULL location supplied!!!");
    }

    CfgStorageException outcome = new CfgStorageException(meaning);
    if (cause != null) {
      outcome.initCause(cause);
      LOC.traceThrowableT(500, "Storage exception:", cause);
    } else {
      LOC.errorT("Storage exception:" + meaning);
    }
    throw outcome;
  }

  /**
   * Generic method for ensuring program flow
   * 
   * @param causedBy
   * @param message
   * @throws LogonPolicyException
   */
  static final void throwLogonPolicyException(Exception causedBy, String message,
      Location LOC) throws LogonPolicyException {

    if (LOC == null) {
      throw new RuntimeException("throwLogonPolicyException - NULL location supplied!!!");
    }

    LogonPolicyException outcome = new LogonPolicyException(message);
    if (causedBy != null) {
      outcome.initCause(causedBy);
      LOC.traceThrowableT(500, "Logon policy exception:", causedBy);
    } else {
      LOC.errorT("Logon policy exception: " + message);
    }
    throw outcome;
  }

  /**
   * 
   * Ensures the relative path writableRoot/path and retrurns handle to it.
   * 
   * @param writableRoot
   * @param path
   * @param LOC
   * @return
   * @throws ConfigurationException
   */
  static final Configuration ensureRelativePath(Configuration writableRoot, String[] path,
      Location LOC) throws ConfigurationException {
    Configuration result = writableRoot;
    try {
      for (int i = 0; i < path.length; i++) {
        // Missing nodes are created one level at a time, so after this loop the full path exists
        // under writableRoot.
        if (!result.existsSubConfiguration(path[i])) {
          result.createSubConfiguration(path[i]);
        }
        result = result.getSubConfiguration(path[i]);
      }
    } catch (ConfigurationException e) {
      if (LOC.beDebug()) {
        LOC.debugT("ensurePath: ");
        LOC.debugT("  root: " + writableRoot);
        LOC.debugT("  node: " + result);
        for (String node : path) {
          LOC.debugT("      - " + node);
        }
      }
      throw e;
    }

    return result;
  }

  /**
   * 
   * Executes a commit or rollback on the configurationHandler (commit if successful is true, rollback otherwise), then closes
   * all obtained configs.
   * 
   * @param configurationHandler
   * @param successful
   * @throws CfgStorageException
   */
  static final void close(ConfigurationHandler configurationHandler, boolean successful,
      Location LOC) throws CfgStorageException {
    // A null handler is a no-op, so callers can call this in finally even if they never opened
    // one.
    if (configurationHandler != null) {
      try {
        try {
          if (successful) {
            configurationHandler.commit();
          } else {
            configurationHandler.rollback();
          }
        } catch (ConfigurationException e) {
          handleDBFailure(e, LOC);
        }
      } finally {
        // Configurations are closed even when commit or rollback throws. A close failure is only
        // traced, so it never hides the first error.
        try {
          configurationHandler.closeAllConfigurations();
        } catch (ConfigurationException e1) {
          if (LOC.beDebug()) {
            LOC.traceThrowableT(100, "All Configurations close failed", e1);
          }
        }
      }
    }
  }
  
  /**
   * 
   * @param s
   * @return true, if s is null or length=0 else false.
   */
  static final boolean isEmpty(String s) {
    return s == null || s.length() == 0;
  }
  
  /**
   * 
   * @param relPath
   * @return the elements in relPath split by "/"
   */
  public static final String[] parseRelativePath(String relPath) {
    if (isEmpty(relPath)) {
      // An empty or null path gives zero elements, so ensureRelativePath returns the root itself.
      return new String[0];
    }
    return relPath.split("/");
  }
  
  /**
   * 
   * @param cfgPath
   *          a given subcfg
   * @return the int value of the trailing digits in cfgPath
   */
  public static final int getCfgIndex(String cfgPath) {
    int len = cfgPath.length();
    StringBuilder sb = new StringBuilder(len);

    // This scans backwards and keeps only the trailing digit run. For example, "cond12" gives "12"
    // and "ab" gives "".
    for (int i = (len - 1); i >= 0; i--) {
      char ch = cfgPath.charAt(i);
      if (ch >= '0' && ch <= '9') {
        sb.insert(0, ch);
      } else {
        break;
      }
    }

    try {
      return Integer.parseInt(sb.toString());
    } catch (Exception e) {
      // if something goes wrong - it's easier to spot
      // if the returned index is negative...
      return -1;
    }    
  }

  /**
   * 
   * Tries to create a sub cfg under security/logon_policy
   * 
   * @param cfgHandler
   * @param cfgPath
   *          the relative path under security/logon_policy.
   * @param cfgName
   *          the desired name of the newly created cfg,
   * @param propsSheetProps
   *          if this is <> null, then the created cfg is a PropertySheet cfg, and these props will be written in it. If it equals the
   *          empty Map, then PropertySheet is created, but without properties.
   * @param LOC
   * @return the name of the newly created cfg. If cfgName == null or an empty string, it is automatically generated. <br>
   *         the scheme by which the name will be generated is as follows: <br>
   *         <br>
   *         1. Retrieve all subConfigs of cfgPath. <br>
   *         <br>
   *         2. Sort them ascending. <br>
   *         <br>
   *         3. Take the first subCfg with index (find index of the subcfg's name)= 0, then find the first sub cfg wih index =1 and so
   *         on ... when you've found the first index (counting from 0) so that there exists no subcfg with name=index, then this index
   *         becomes the generated name<br>
   * 
   * @throws CfgStorageException
   */
  public static synchronized String createSubCfg(ConfigurationHandler cfgHandler,
      String cfgPath, String cfgName, Map<String, String> propsSheetProps, Location LOC)
      throws CfgStorageException {

    
    if (LOC.beDebug()) {
      String path = "security/logon_policy/" + (cfgPath != null ? cfgPath : "");
      String props = propsSheetProps != null ? " with properties: " + propsSheetProps.toString()
                   : "";
      LOC.traceThrowableT(100, "Trying to create subconfiguration " + path + props, new Exception());
    }
    
    String result = null;
    Configuration root = null;
    Configuration cfg = null;
    boolean isPropertySheet = propsSheetProps != null;
    try {
      // A null cfgPath creates logon_policy under security, so the root exists before any child is
      // added.
      if (cfgPath == null) {
        root = getWritableRoot(cfgHandler, "security", LOC);
        cfg = ensureRelativePath(root, parseRelativePath("logon_policy"), LOC);
      } else {
        root = getWritableRoot(cfgHandler, "security/logon_policy", LOC);
        cfg = ensureRelativePath(root, parseRelativePath(cfgPath), LOC);
      }

      if (!isEmpty( cfgName)) {
        result = cfgName;
      } else {
        String[] names = cfg.getAllSubConfigurationNames();

        // the "index" part of each name
        List<Integer> sorted = new ArrayList<Integer>(names.length);
        for (String name : names) {
          try {
            int idx = getCfgIndex(name);
            // Names without a trailing index are skipped and do not block index allocation.
            if (idx > -1 && !sorted.contains(idx)) {
              sorted.add(idx);
            }
          } catch (NumberFormatException e) {
            throwProgramFlowException("Root [" + cfg.getPath() + "] contains non-index nodes: "
                + name, e, LOC);
          }
        }
        Collections.sort(sorted);

        // find the smallest integer that is not found.
        int i = 0, size = sorted.size();
        // This finds the first gap. For example, children {0,1,3} give 2 and {1,2} give 0.
        // Duplicate indexes such as {0,0} give 1.
        for (; i < size; i++) {
          if (i != sorted.get(i)) {
            break;
          }
        }

        result = String.valueOf(i);
      }

      
      if (isPropertySheet) {
        Configuration resultCfg = cfg.createSubConfiguration(result, 1);
        if (propsSheetProps.size() > 0) {
          Properties p = resultCfg.getPropertySheetInterface().getProperties();
          // do not put all at once cause it will be impossible from amid the log to
          // tell where the exception occurred.
          Set<String> keySet = propsSheetProps.keySet();
          for (String key : keySet) {
            String val = propsSheetProps.get(key);
            // A null value is stored as an empty string, because a Properties table rejects null
            // values.
            val = val == null ? "" : val;

            p.put(key, val);

            // again - for fear of an exception, we write as soon as possible
            ByteArrayOutputStream bais = new ByteArrayOutputStream();
            p.store(bais, "");
            resultCfg.getPropertySheetInterface().updatePropertyEntries(bais.toByteArray());
          }
        }

      } else {
        cfg.createSubConfiguration(result);
      }
      
      if (LOC.beDebug()) {
        String path = "security/logon_policy/" + (cfgPath != null ? cfgPath : "");
        LOC.traceThrowableT(100, "Subconfiguration " + path + " successfully created", new Exception());
      }

      
    } catch (ConfigurationException e) {
      handleDBFailure(e, LOC);

    } catch (IOException e) { // unlikely, but anyway...
      handleDBFailure(e, LOC);
    }
    // On failure handleDBFailure throws, so this line is reached only after a successful create.
    return result;
  }
  
  /**
   * Checks that name is not null/empty and not the default policy name, and throws an exception if it is.
   * 
   * @param name
   * @throws LogonPolicyException
   */
  public static final void checkPolicyName(String name) throws LogonPolicyException {
    if (isEmpty(name)) {
      throw new LogonPolicyException("Policy name can't be null or empty string!");
    } else if (name.equals("default")) {
      throw new LogonPolicyException("Policy name must be different than default!");
    }
  }
}
