/*
 * Copies configuration subtrees between a configuration handler and files in one batch, in either
 * direction. The Properties map gives configuration paths as keys and file names, relative to a
 * backup directory, as values; a %OVERWRITE key switches overwrite mode. Each entry becomes a
 * BatchTransferElement whose constructor checks file access and registers the configuration it
 * needs in m_configsToOpen. initializeConfigurations then opens every registered path, each
 * element exports or imports through its open configuration, and the handler commits, or rolls
 * back on ConfigurationException, before all configurations are closed. main drives this from the
 * command line while a DotPainter thread prints progress dots.
 */
package com.sap.engine.tools.configuration.impl.utilities;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.core.configuration.impl.ConfigurationImpl;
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

public class BatchTransfer
{
  /**
   * Transfer modes are always compared with ==, never combined as bit flags, so the values only
   * need to differ (1 and 2).
   */
  public static int MODE_IMPORT = 1;
  public static int MODE_EXPORT = 1 << 1;

  ConfigurationHandler m_configHandler;
  /**
   * Keys are ConfigurationPath objects; values stay null until initializeConfigurations stores the
   * opened Configuration. Being a HashMap, iteration order is unspecified.
   */
  HashMap m_configsToOpen;
  /**
   * Reset at the start of every batchTransfer call and read by each element's transfer().
   */
  boolean m_overwrite = false;
  String m_backupPath;
  
  public BatchTransfer(ConfigurationHandlerFactory factory,
                       String backupPath)
  throws ConfigurationException
  {
    m_configHandler = factory.getConfigurationHandler();
    m_configsToOpen = new HashMap();
    m_backupPath = backupPath;
  }

  
  /**
   * A path that overlaps an entry where path.isArgumentSubTree(existsPath) is false is not added,
   * because an already registered path covers it; otherwise every overlapping entry is removed and
   * the new path stands in their place.
   */
  protected void registerConfigToOpen(ConfigurationPath path)
  {
    //test if it is a submodule and the module it is part of is already included for opening

    ConfigurationPath existsPath = getExistingConfigPath(path);
    
    if (existsPath != null)
    {
      if (path.isArgumentSubTree(existsPath))
      {
        //remove the existing value
        m_configsToOpen.remove(existsPath);

        //remove all other registered paths overlapping with the new one
        while ((existsPath = getExistingConfigPath(path)) != null)
        {
          m_configsToOpen.remove(existsPath);
        }

        //put the enclosing configuration instead
        m_configsToOpen.put(path, null);
        
        return;
      }      
    }
    else
    {
      m_configsToOpen.put(path, null);
    }
  }

  /**
   * Returns the first registered path that overlaps pathToOpen in either direction; with several
   * overlaps, which one is returned depends on HashMap order.
   */
  protected ConfigurationPath getExistingConfigPath(ConfigurationPath pathToOpen)
  {
    for (Iterator i = m_configsToOpen.keySet().iterator(); i.hasNext(); )
    {
      ConfigurationPath openPath = (ConfigurationPath)i.next();

      if (openPath.isArgumentSubTree(pathToOpen)
          ||
          pathToOpen.isArgumentSubTree(openPath))
      {
        return openPath;
      }
    }

    return null;
  }

  /**
   * Returns null before initializeConfigurations has run, or when no registered path overlaps
   * pathToOpen.
   */
  protected Configuration getOpenConfig(ConfigurationPath pathToOpen)
  {
    for (Iterator i = m_configsToOpen.entrySet().iterator(); i.hasNext(); )
    {
      Map.Entry curEntry = (Map.Entry)i.next();
      ConfigurationPath openPath = (ConfigurationPath)curEntry.getKey();

      if (openPath.isArgumentSubTree(pathToOpen)
          ||
          pathToOpen.isArgumentSubTree(openPath))
      {
        return (Configuration)curEntry.getValue();
      }
    }

    return null;
  }

  /**
   * Must run only after every element has registered its path. setValue on an entry does not
   * change the map's structure, so it is allowed during iteration.
   */
  protected void initializeConfigurations(int transferMode,
                                          int openMode)
  throws ConfigurationException
  {
    for (Iterator i = m_configsToOpen.entrySet().iterator(); i.hasNext(); )
    {
      Map.Entry curEntry = (Map.Entry)i.next();
      curEntry.setValue(getConfigurationObjectForInit((ConfigurationPath)curEntry.getKey(),
                                                      transferMode,
                                                      openMode));
    }
  }

  protected Configuration getConfigurationObjectForInit(
                                                        ConfigurationPath configPath,
                                                        int transferMode,
                                                        int openMode) throws ConfigurationException
  {
    // Export opens with the caller's open mode, while import always opens with mode 1 and ignores
    // openMode.
    if (transferMode == MODE_EXPORT)
    {
      return m_configHandler.openConfiguration(configPath.getPathString(),
                                               openMode);
    }
    else
    {
      Configuration result = null;

      try
      {
        result = m_configHandler.openConfiguration(configPath.getPathString(),
                                                   1
                                                  );

        return result;
      }
      catch (NameNotFoundException e)
      {
        //if the config which should be opened does't exist only create it
        //if it is a standalone one (i.e. to have a levels count of 1)

        if (configPath.getLevels() > 1)
        {
          throw e;
        }

        return m_configHandler.createRootConfiguration(configPath.getPathString());
      }
    }
  }    

  public void batchImport(Properties p)
  throws ConfigurationException
  {
    // The -1 open mode is never read on the import path.
    batchTransfer(p,
                  -1,
                  MODE_IMPORT);
  }

  public void batchExport(Properties p,
                          int openMode)
  throws ConfigurationException
  {
    batchTransfer(p,
                  openMode,
                  MODE_EXPORT);          
  }

  private void batchTransfer(Properties p,
                             int openMode,
                             int transferMode)
  throws ConfigurationException
  {
    try
    {
      // Without this reset, an overwrite flag left over from an earlier batch on the same instance
      // would carry over.
      m_overwrite = false;

      String overwriteStr = p.getProperty("%OVERWRITE");
      if ((overwriteStr != null) &&
          (overwriteStr.trim().equalsIgnoreCase("true")))
      {
        m_overwrite = true;
      }
      
      Iterator it = p.entrySet().iterator();

      Vector allElements = new Vector();
      
      while (it.hasNext())
      {
        Map.Entry entry = (Map.Entry)it.next();

        // The key is skipped whatever its case, so it never becomes a transfer element.
        if (((String)entry.getKey()).equalsIgnoreCase("%OVERWRITE"))
        {
          continue;
        }
        
        //prepare each batch transfer element (gather additional inforamtion
        //about config and existing openended configs
        allElements.addElement(new BatchTransferElement((String)entry.getKey(),
                                                        m_backupPath +
                                                        "/" +
                                                        (String)entry.getValue(),
                                                        openMode,
                                                        transferMode));
      }
      
      //open all necessary configurations
      initializeConfigurations(transferMode,
                               openMode);

      //do the transfer
      for (it = allElements.iterator(); it.hasNext(); )
      {
        ((BatchTransferElement)it.next()).transfer();
      }

      // The commit runs only after every element has transferred. Any ConfigurationException,
      // including one from an element constructor, rolls the whole batch back. Other exceptions
      // skip the rollback, but the finally block still closes all configurations.
      m_configHandler.commit();
    }
    catch (ConfigurationException e)
    {      
      m_configHandler.rollback();
      
      throw e;
    }
    finally
    {
      m_configHandler.closeAllConfigurations();
    }
  }
  
  public static void main(String[] args)
  {
    // With fewer than three arguments, cmdLineError prints usage and exits with -1, so no later
    // code runs.
    if (args.length < 3)
    {
      cmdLineError();
    }
    
    Properties batchprops = null;
    Properties cfgMgrprops = null;
    String cmd = null;
    
    try
    {
      FileInputStream cfgMgrFile = new FileInputStream(args[0]);
      cfgMgrprops = new Properties();
      cfgMgrprops.load(cfgMgrFile);
      cfgMgrFile.close();
      
      FileInputStream propsfile = new FileInputStream(args[1]);
      batchprops = new Properties();
      batchprops.load(propsfile);
      propsfile.close();

      // The command is matched case-insensitively. A failed file load or an unknown command prints
      // the message and usage, then exits.
      if (!args[2].equalsIgnoreCase("export") &&
          !args[2].equalsIgnoreCase("import"))
      {
        throw new Exception("invalid command");
      }
    }
    catch (Exception e)
    {
      System.out.println(e.getMessage());
      
      cmdLineError();
    }

    ConfigurationHandlerFactory factory = null;

    DotPainter dotPainter = new DotPainter();
      
    try
    {
      factory = new ConfigurationManagerBootstrapImpl(cfgMgrprops);

      // Batch file names resolve against the directory of the batch properties file. For example,
      // args[1] "conf/batch.properties" with value "a.cfg" gives "conf/a.cfg", while a bare
      // "batch.properties" has a null parent and gives "./a.cfg".
      String cfgPath = new File(args[1]).getParent();
      
      if (cfgPath == null)
      {
        cfgPath = ".";
      }

      BatchTransfer transfer = new BatchTransfer(factory, cfgPath);
      
      if (args[2].equalsIgnoreCase("export"))
      {
        System.out.println("Exporting");
        
        // The dot thread starts before the transfer and is stopped only at the end of the success
        // path or in the catch below.
        new Thread(dotPainter).start();

        transfer.batchExport(batchprops,
                             1);
      }

      if (args[2].equalsIgnoreCase("import"))
      {
        System.out.println("Importing");
            
        new Thread(dotPainter).start();
            
        transfer.batchImport(batchprops);
      }

      dotPainter.stop();
      ((ConfigurationManagerBootstrapImpl)factory).shutdown();

      System.out.println("done");
    }
    catch (ConfigurationException e)
    {
      System.out.println("BatchTransfer failed");
      System.out.println("Reason: " + getMessage(e));
      dotPainter.stop();
      
      if (factory != null)
      {
        ((ConfigurationManagerBootstrapImpl)factory).shutdown();
      }

      System.exit(-1);
    }
  }

  public static void cmdLineError()
  {
    System.out.println("Parameters are:\n" +
                       "    <config manager properties path> path to config manager property file\n" +
                       "    <batch transfer properties path> path to batch transfer property file\n" +
                       "    <command>         export|import");

    System.exit(-1);
  }        

  /**
   * Walks the cause chain through BaseException until it finds a non-empty message. For example, a
   * BaseException with an empty message whose cause has message "x" yields "x", while a
   * non-BaseException with no message yields "".
   */
  private static String getMessage(Throwable e)
  {
    if (e == null)
    {
      return "";
    }

    if (e.getMessage() != null && !e.getMessage().equals(""))
    {
      return e.getMessage();
    }

    if (!(e instanceof BaseException))
    {
      return "";
    }

    return getMessage(((BaseException)e).getCause());
  }
  
  /**
   * One batch entry: the constructor registers the configuration it needs before anything is
   * opened, and transfer() runs after initializeConfigurations.
   */
  private class BatchTransferElement
  {
    private Configuration m_configObj;
    private String m_filePath;
    private ConfigurationPath m_cfgPath;
    private int m_openMode;
    private int m_transferMode;

    public BatchTransferElement(String cfgPath,
                                String filePath,
                                int openMode,
                                int transferMode)
    throws ConfigurationException
    {
      try
      {
        m_filePath = filePath;
        m_cfgPath = ConfigurationPath.getConfigurationPath(cfgPath);
        m_openMode = openMode;
        m_transferMode = transferMode;

        File f = new File(filePath);
        
        // Import needs a readable file. Export accepts an existing writable file or creates an
        // empty one, which fails early if the file cannot be created. Each IOException is wrapped
        // as a ConfigurationException.
        if ((transferMode == BatchTransfer.MODE_IMPORT) &&
            !(f.canRead()))
        {
          throw new IOException("Can not read " + filePath);
        }
        
        if (transferMode == BatchTransfer.MODE_EXPORT)
        {
          if (f.exists() &&
              !(f.canWrite()))
          {
            throw new IOException("Can not write " + filePath);
          }
          
          if (!f.exists())
          {
            (new FileOutputStream(filePath)).close();
          }
        }

        prepareConfiguration();      
      }
      catch (ConfigurationException e)
      {
        throw e;
      }
      catch (IOException e)
      {
        throw new ConfigurationException(e);
      }
    }

    /**
     * On import, the search starts at the parent of the target (or at the target itself when it
     * has one level) and climbs until an existing configuration is found. That configuration is
     * opened only to prove it exists, then registered and closed. For example, importing a/b/c
     * when only a exists tries a/b, gets NameNotFoundException, then registers a.
     */
    void prepareConfiguration()
    throws ConfigurationException
    {
      if (m_transferMode != BatchTransfer.MODE_EXPORT)
      {
        boolean success = false;
        ConfigurationPath curPath = m_cfgPath;

        if (curPath.getLevels() > 1)
        {
          curPath = curPath.getParrentPath();
        }

        Configuration result = null;

        while (!success)
        {
          try
          {
            // The parent path is compared with ROOT_CONFIG_PATH by reference. Reaching it
            // registers the target's single-level root path, which getConfigurationObjectForInit
            // creates if it is missing.
            if (curPath != ConfigurationPath.ROOT_CONFIG_PATH)
            {
              result = m_configHandler.openConfiguration(curPath.getPathString(),
                                                         1);

              registerConfigToOpen(curPath);

              result.close();
            }
            else
            {
              ConfigurationPath rootPath = m_cfgPath.getRootConfigurationPath();
              
              registerConfigToOpen(rootPath);
            }
            
            success = true;
          }
          catch (NameNotFoundException e)
          {
            curPath = curPath.getParrentPath();
          }
        }

        return;
      }

      // Export registers the target path itself, which must exist when it is opened.
      registerConfigToOpen(m_cfgPath);
    }

    /**
     * The configuration found may be an enclosing one registered in place of this path, so the
     * code descends by the relative path from it. Export reads an existing subconfiguration, while
     * import creates any missing levels down to the target's parent.
     */
    Configuration getConfigurationForTransfer()
    throws ConfigurationException
    {
      if (m_transferMode == BatchTransfer.MODE_EXPORT)
      {
        ConfigurationImpl result = (ConfigurationImpl)getOpenConfig(m_cfgPath);

        //export subconfiguration
        if (!(result.getPathWrapper().equals(m_cfgPath)))
        {
          result = (ConfigurationImpl)result.getSubConfiguration(result.getPathWrapper().getRelPathForSubPath(m_cfgPath));
        }

        return result;
      }
    
      ConfigurationPath path = m_cfgPath;

      if (path.getLevels() > 1)
      {
        path = m_cfgPath.getParrentPath();
      }

      ConfigurationImpl result = (ConfigurationImpl)getOpenConfig(path);

      //create subconfiguration hierarchy
      if (!(result.getPathWrapper().equals(path)))
      {
        result = (ConfigurationImpl)result.createSubConfigurationHierachy(result.getPathWrapper().getRelPathForSubPath(path));
      }

      return result;
    }

    public void transfer()
    throws ConfigurationException
    {
      m_configObj = getConfigurationForTransfer();
      
      if (m_transferMode == BatchTransfer.MODE_EXPORT)
      {
        m_configObj.export(m_filePath);
      }
      else if (m_transferMode == BatchTransfer.MODE_IMPORT)
      {
        // A single-level target is filled in place; overwrite first empties its files,
        // subconfigurations and entries.
        if (m_cfgPath.getLevels() == 1)
        {
          if (m_overwrite)
          {
            m_configObj.deleteAllFiles();
            m_configObj.deleteAllSubConfigurations();
            m_configObj.deleteAllConfigEntries();
          }

          m_configObj.importContent(m_filePath);
        }
        else
        {
          // Deeper targets are imported as a child of the parent; with overwrite, an existing
          // child of the same name is deleted first.
          if (m_overwrite &&
              m_configObj.existsSubConfiguration(m_cfgPath.getNameFromPath()))
          {
            m_configObj.deleteConfiguration(m_cfgPath.getNameFromPath());
          }
          
          m_configObj.importAsSubConfiguration(m_filePath);
        }          
      }
      else
      {
        throw new ConfigurationException("kernel_1507",
                                         new Object[]{"BatchTransfer"});
      }
    }
  }

  /**
   * Prints a dot about every 500 ms until stop() is called. The stop flag is read and written only
   * while holding the object's monitor.
   */
  public static class DotPainter implements Runnable
  {
    boolean stop = false;

    public synchronized void run()
    {
      while (!stop)
      {
        try
        {
          // wait releases the monitor, which lets the synchronized stop() run while this loop is
          // active. The loop then sees the flag within one interval and ends without printing a
          // final dot.
          wait (500);
        }
        catch (Exception e) {}

        if (!stop)
        {
          System.out.print(".");
        }
      }
    }

    public synchronized void stop()
    {
      stop = true;
    }
  }  
}
