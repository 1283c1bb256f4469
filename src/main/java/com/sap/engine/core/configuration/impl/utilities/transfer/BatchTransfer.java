/*
 * Imports or exports configuration subtrees in one batch, driven by properties whose keys are
 * configuration paths and whose values are archive file paths. batchTransfer first builds one
 * BatchTransferElement per entry. Each constructor checks its file and registers a configuration
 * path in m_configsToOpen, where overlapping paths collapse to one entry. initializeConfigurations
 * then opens or creates a configuration for every registered path. Each element's transfer finds
 * the open configuration covering its path, descends to it or creates it, and exports or imports.
 * The work is committed once, rolled back on ConfigurationException and closed in any case, and
 * main wraps it for the command line.
 */
package com.sap.engine.core.configuration.impl.utilities.transfer;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.core.configuration.impl.ConfigurationImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.exception.BaseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class BatchTransfer {

  /**
   * Transfer modes, passed through batchTransfer to every element and to
   * getConfigurationObjectForInit.
   */
  public static int MODE_IMPORT = 1;
  public static int MODE_EXPORT = 2;

  ConfigurationHandler m_configHandler;
  /**
   * Keys are the paths to open; values stay null until initializeConfigurations stores the opened
   * Configuration.
   */
  HashMap m_configsToOpen;
  /**
   * Set for each run from the %OVERWRITE property; when true, import empties each target
   * configuration first.
   */
  boolean m_overwrite = false;

  public BatchTransfer(ConfigurationHandlerFactory factory) throws ConfigurationException {
    m_configHandler = factory.getConfigurationHandler();
    m_configsToOpen = new HashMap();
  }

  /**
   * Keeps one entry per overlapping group. If the new path covers a registered one (per
   * isArgumentSubTree), that one is removed and the call repeats, so further overlapping entries
   * are dropped as well. If a registered path overlaps in any other way, nothing changes.
   */
  protected void registerConfigToOpen(ConfigurationPath path) {
    ConfigurationPath existing = getExistingConfigPath(path);
    if (existing != null) {
      if (path.isArgumentSubTree(existing)) {
        m_configsToOpen.remove(existing);
        registerConfigToOpen(path);
      } // else - nothing to do. Already in map
    } else {
      m_configsToOpen.put(path, null);
    }
  }

  /**
   * Returns the first registered path related to the argument in either direction, or null; with
   * several matches, the one returned depends on HashMap order.
   */
  protected ConfigurationPath getExistingConfigPath(ConfigurationPath pathToOpen) {
    Iterator iterator = m_configsToOpen.keySet().iterator();
    while (iterator.hasNext()) {
      ConfigurationPath openPath = (ConfigurationPath) iterator.next();
      if (openPath.isArgumentSubTree(pathToOpen) || pathToOpen.isArgumentSubTree(openPath)) {
        return openPath;
      }
    }
    return null;
  }

  /**
   * Uses the same overlap test as getExistingConfigPath but returns the stored configuration,
   * which is null before initializeConfigurations has run.
   */
  protected Configuration getOpenConfig(ConfigurationPath pathToOpen) {
    Iterator iterator = m_configsToOpen.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry)iterator.next();
      ConfigurationPath openPath = (ConfigurationPath)entry.getKey();
      if (openPath.isArgumentSubTree(pathToOpen) || pathToOpen.isArgumentSubTree(openPath)) {
        return (Configuration)entry.getValue();
      }
    }
    return null;
  }

  /**
   * Must run after all elements are constructed, because their constructors register the paths it
   * opens.
   */
  protected void initializeConfigurations(int transferMode, int openMode) throws ConfigurationException {
    Iterator it = m_configsToOpen.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      entry.setValue(getConfigurationObjectForInit((ConfigurationPath) entry.getKey(), transferMode, openMode));
    }
  }

  protected Configuration getConfigurationObjectForInit(ConfigurationPath configPath, int transferMode, int openMode) throws ConfigurationException {
    // Export opens with the caller's openMode; import ignores it and opens with mode 1.
    if (transferMode == MODE_EXPORT) {
      return m_configHandler.openConfiguration(configPath.getPathString(), openMode);
    } else { // MODE_IMPORT
    // 1. try to open the existing Configuration object
      Configuration result = null;
      try {
        result = m_configHandler.openConfiguration(configPath.getPathString(), 1);
        return result;
      } catch (NameNotFoundException e) {
        // Example: a missing single-level path is created as a root configuration, while a missing
        // deeper path is rethrown, since prepareConfiguration registers only paths it opened or
        // the root path.
        if (configPath.getLevels() > 1) {
          // a parent of the sub-configuration does not exist,
          // so throw the original exception
          throw e;
        } else {
          // the root configuration does not exist,
          // so create it.
          return m_configHandler.createRootConfiguration(configPath.getPathString());
        }
      }
    }
  }

  public void batchImport(Properties properties) throws ConfigurationException {
    // The -1 only fills the parameter; import never passes openMode to openConfiguration.
    batchTransfer(properties, -1, MODE_IMPORT);
  }

  public void batchExport(Properties properties, int openMode) throws ConfigurationException {
    batchTransfer(properties, openMode, MODE_EXPORT);
  }

  private void batchTransfer(Properties properties, int openMode, int transferMode) throws ConfigurationException {
    try {
      m_overwrite = false;
      String overwriteStr = properties.getProperty("%OVERWRITE");
      // Only a trimmed, case-insensitive "true" enables overwrite; an absent flag or any other
      // value leaves it false.
      if (overwriteStr != null && overwriteStr.trim().equalsIgnoreCase("true")) {
        m_overwrite = true;
      }
      Iterator it = properties.entrySet().iterator();
      Vector allElements = new Vector();
      while (it.hasNext()) {
        Map.Entry entry = (Map.Entry)it.next();
        // The flag key is kept out of the transfer list by the same case-insensitive test.
        if (!((String)entry.getKey()).equalsIgnoreCase("%OVERWRITE")) {
          allElements.addElement(new BatchTransferElement((String) entry.getKey(), (String) entry.getValue(),
                  openMode, transferMode));
        }
      }

      // Runs after every element is constructed, because construction registers the paths and, for
      // export, creates any missing target files.
      initializeConfigurations(transferMode, openMode);
      it = allElements.iterator();
      // Elements run in Properties iteration order, which is unspecified.
      while (it.hasNext()) {
        ((BatchTransferElement)it.next()).transfer();
      }
      // One commit covers every element, so a failure in any element rolls back all of them.
      m_configHandler.commit();
    } catch (ConfigurationException e) {
      // Only ConfigurationException leads to rollback; the finally block still closes all
      // configurations for every outcome.
      m_configHandler.rollback();
      throw e;
    } finally {
      m_configHandler.closeAllConfigurations();
    }
  }


  public static void main(String[] args) {
    // With fewer than three arguments, usage is printed and the program exits; extra arguments are
    // ignored.
    if (args.length < 3) {
      cmdLineError();
    }
    Properties batchprops = null;
    Properties cfgMgrprops = null;
    String cmd = null;
    try {
      // load config manager props
      FileInputStream cfgMgrFile = new FileInputStream(args[0]);
      cfgMgrprops = new Properties();
      cfgMgrprops.load(cfgMgrFile);
      cfgMgrFile.close();

      FileInputStream propsfile = new FileInputStream(args[1]);
      batchprops = new Properties();
      batchprops.load(propsfile);
      propsfile.close();

      // check/get the command
      if (!args[2].equalsIgnoreCase("export") && !args[2].equalsIgnoreCase("import")) {
        throw new Exception("invalid command");
      }
    } catch (Exception e) { // configuration exception is also an exception
      // A failure to read either file, or an unknown command, is logged and printed and ends in
      // cmdLineError, which exits.
      Environment.getInstance().getLogging().logThrowable(e);
      System.out.println(e.getMessage());
      cmdLineError();
    }

    ConfigurationHandlerFactory factory = null;
    // One DotPainter is started by whichever command matches and stopped on both the success and
    // the failure path.
    DotPainter dotPainter = new DotPainter();

    try {
      factory = new ConfigurationManagerBootstrapImpl(cfgMgrprops);

      BatchTransfer transfer = new BatchTransfer(factory);

      if (args[2].equalsIgnoreCase("export")) {
        System.out.println("Exporting");
        new Thread(dotPainter).start();
        transfer.batchExport(batchprops, 1);
      }

      if (args[2].equalsIgnoreCase("import")) {
        System.out.println("Importing");
        new Thread(dotPainter).start();
        transfer.batchImport(batchprops);
      }

      dotPainter.stop();

//	  release all resources
      ((ConfigurationManagerBootstrapImpl)factory).shutdown();

      System.out.println("done");

    } catch (ConfigurationException e) {
      Environment.getInstance().getLogging().logThrowable(e);
      System.out.println("BatchTransfer failed");
      System.out.println("Reason: " + getMessage(e));
      dotPainter.stop();
      if (factory != null) {
        ((ConfigurationManagerBootstrapImpl)factory).shutdown();
      }
      // Exit status -1 reports the failure to the calling shell.
      System.exit(-1);
    }

  }

  public static void cmdLineError() {
    System.out.println("Parameters are:\n    <config manager properties path> path to config manager property file\n    <batch transfer properties path> path to batch transfer property file\n    <command>         export|import");
    System.exit(-1);
  }

  /**
   * Prefers the exception's own non-empty message, and otherwise follows getCause only through
   * BaseException. Example: a BaseException with an empty message whose cause says "disk full"
   * yields "disk full", while a plain exception with no message yields "".
   */
  private static String getMessage(Throwable e) {
    if (e == null) {
      return "";
    }

    if (e.getMessage() != null && !e.getMessage().equals("")) {
      return e.getMessage();
    }
    if (!(e instanceof BaseException)) {
      return "";
    }

    return getMessage(((BaseException)e).getCause());
  }

  /**
   * Pairs one configuration path with an archive file; it is validated and registered when
   * constructed and transferred later.
   */
  private class BatchTransferElement {
    private Configuration m_configObj;
    private String m_filePath;
    private ConfigurationPath m_cfgPath;
    private int m_openMode;
    private int m_transferMode;

    public BatchTransferElement(String cfgPath, String filePath, int openMode, int transferMode) throws ConfigurationException {
      try {
        m_filePath = filePath;
        m_cfgPath = ConfigurationPath.getConfigurationPath(cfgPath);
        m_openMode = openMode;
        m_transferMode = transferMode;

        File file = new File(filePath);
        // Import needs a readable source file.
        if (transferMode == MODE_IMPORT && !file.canRead()) {
          throw new IOException("Can not read " + filePath);
        }
        if (transferMode == MODE_EXPORT) {
          if (file.exists() && !file.canWrite()) {
            throw new IOException("Can not write " + filePath);
          } else if (!file.exists()) { // the canWrite() returns false if the file does not exists
            // Creating the empty file up front makes a write failure show before any configuration
            // is touched.
            FileOutputStream fos = new FileOutputStream(filePath);
            fos.close();
          }
        }
        prepareConfiguration();
      } catch (ConfigurationException e) {
        throw e;
      } catch (IOException e) {
        throw new ConfigurationException(e);
      }
    }

    /**
     * For import, registers the nearest existing ancestor instead of the target, since the target
     * may be missing; transfer later creates the remaining levels below it.
     */
    void prepareConfiguration() throws ConfigurationException {
      if (m_transferMode != MODE_EXPORT) {
//      walk up to the nearest existing configuration (or the root) and register it for opening
        boolean success = false;
        ConfigurationPath curPath = m_cfgPath;
        Configuration result = null;
        // Example: for a/b/c where only a exists, opening a/b/c and then a/b fails, and a opens,
        // so a is registered. If no level exists, the root path of a/b/c is registered and created
        // at initialization.
        while (!success) {
          try {
            // The loop ends only when an open succeeds or curPath is the very ROOT_CONFIG_PATH
            // object, compared by identity, so getParrentPath has to reach that constant.
            if (curPath != ConfigurationPath.ROOT_CONFIG_PATH) {
              result = m_configHandler.openConfiguration(curPath.getPathString(), 1);
              registerConfigToOpen(curPath);
              // This open only probes whether the path exists; the handle is closed, and
              // initializeConfigurations opens the path again.
              result.close();
            } else {
              ConfigurationPath rootPath = m_cfgPath.getRootConfigurationPath();
              registerConfigToOpen(rootPath);
            }
            success = true;
          } catch (NameNotFoundException e) {
            // the configuration does not exist, so try the parent
            curPath = curPath.getParrentPath();
          }
        }
      } else { // m_transferMode == MODE_EXPORT
        registerConfigToOpen(m_cfgPath);
      }
    }

    /**
     * Takes the registered configuration covering m_cfgPath and, when it sits above the target,
     * reaches down by the relative path: export expects the sub-configuration to exist, while
     * import creates any missing levels.
     */
    Configuration getConfigurationForTransfer() throws ConfigurationException {
      if (m_transferMode == MODE_EXPORT) {
        ConfigurationImpl result = (ConfigurationImpl)getOpenConfig(m_cfgPath);
        if (!result.getPathWrapper().equals(m_cfgPath)) {
          result = (ConfigurationImpl)result.getSubConfiguration(
                  result.getPathWrapper().getRelPathForSubPath(m_cfgPath));
        }
        return result;
      } else { // MODE_IMPORT
        ConfigurationImpl result = (ConfigurationImpl)getOpenConfig(m_cfgPath);
        if (!result.getPathWrapper().equals(m_cfgPath)) {
          result = (ConfigurationImpl)result.createSubConfigurationHierachy(result.getPathWrapper().
                  getRelPathForSubPath(m_cfgPath));
        }
        return result;
      }
    }

    public void transfer() throws ConfigurationException {
      m_configObj = getConfigurationForTransfer();
      if (m_transferMode == MODE_EXPORT) {
        m_configObj.export(m_filePath);
      } else if (m_transferMode == MODE_IMPORT) {
        // With overwrite, files, sub-configurations and entries are all deleted before the import.
        if (m_overwrite) {
          m_configObj.deleteAllFiles();
          m_configObj.deleteAllSubConfigurations();
          m_configObj.deleteAllConfigEntries();
        }
        m_configObj.importContent(m_filePath);
      } else {
        // Reached only for a mode other than the two constants.
        throw new ConfigurationException("kernel_1507", new Object[] {"BatchTransfer"});
      }
    }

  }

  /**
   * Prints a dot to standard output about every half second until stop is called, as a progress
   * sign for main.
   */
  public static class DotPainter implements Runnable {
    boolean stop = false;

    /**
     * wait releases the monitor, so stop can take it while run loops; stop does not notify, so the
     * loop ends at the next timeout, within about 500 ms.
     */
    public synchronized void run() {
      while (!stop) {
        try {
          wait(500);
        } catch (Exception e) {
        }
        // Checking again after the wait keeps a stray dot from being printed after stop.
        if (!stop) {
          System.out.print(".");
        }
      }
    }

    public synchronized void stop() {
      stop = true;
    }
  }
}
