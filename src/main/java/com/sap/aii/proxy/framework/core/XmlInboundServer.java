/*
 * Keeps a properties registry file that maps interface names to the names of the Java methods
 * handling them, and reports from main that J2SE applications are no longer supported. Each
 * register or unregister operation loads the whole registry into a fresh Properties object,
 * changes it and writes it back. All of this happens while holding the shared lock object, so two
 * such sequences in one JVM cannot interleave and lose an update. The bulk variants merge in, or
 * remove, the keys read from a second properties file. A flag file whose existence means started
 * is created, checked and deleted by the private helpers and the shutdown hook. Messages go to the
 * trace location and usually also to standard output, but only when the matching trace severity is
 * enabled.
 */
package com.sap.aii.proxy.framework.core;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Properties;

/**
 * The <code>XmlInboundServer</code> class was the XI inbound server for J2SE
 * applications. J2SE applications are no longer supported; <code>main</code>
 * only reports this. The class still maintains the registry file in which
 * interface names are mapped to the java methods handling them.
 */

public final class XmlInboundServer
{
  public static void main(String args[])
  {
    final String _methodName = "main(...)";

    // Logging is initialized before the trace location is queried below, so the severity check
    // runs after this setup; the arguments are ignored.
    XmlSystemAccess.initLogging();

    if(loc.beLogged(500))
    {
      loc.logT(500, _methodName, "As of XI 3.0, JPR no longer supports J2SE applications (inbound as well as outbound).");
    }
    // Unlike most messages in this class, this console line is printed whatever the trace severity
    // is.
    System.out.println("As of XI 3.0, JPR no longer supports J2SE applications (inbound as well as outbound).");

  }

  /**
   * Empty, so calling run starts no server loop.
   */
  public void run() {}

  /** Checks whether the flag file of a started server exists */
  private static final boolean isStarted()
  {
    // The started state is only the existence of the flag file; its contents are never read.
    File file = new File(flagFilename);

    return file.exists();
  }

  /** Marks the server as started by writing the flag file, or as stopped by deleting it */
  private static final boolean setStarted(boolean isStarted)
  {
    final String _methodName = "setStarted(...)";

    File file = new File(flagFilename);

    // Starting refuses if the flag file already exists and returns false; otherwise the file gets
    // the text isStarted and true is returned. Stopping returns the result of File.delete, which
    // is false when the file was already absent.
    if(isStarted)
    {
      if(file.exists())
      {
        if(loc.beLogged(400))
        {
          loc.logT(400, _methodName, "Inbound Server already running - not started");
          loc.logT(400, _methodName, "Check for flag file {0} in work directory", new Object[] {file.getPath()});

          System.out.println("Inbound Server already running - not started");
          System.out.println("Check for flag file " + file.getPath() + " in work directory");
        }
        return false;
      }

      try
      {
        // Append mode, but the existence check just above means the file is normally new at this
        // point.
        Writer fw = new FileWriter(flagFilename, true);
        fw.write("isStarted");
        fw.close();
        return true;
      }
      catch(IOException e)
      {
        if(loc.beLogged(500)) loc.logT(500, _methodName, "Error writing file {0}", new Object[] {flagFilename} );
        return false;
      }
    }
    else
    {
      return file.delete();
    }
  }

  /**
   * Registers a self-implemented J2SE application for XI inbound communication
   * in the registry file.
   *
   * @param interfaceName   Name of the XI interface to be registered.
   * @param methodName      Name of the java method, which should be called for incoming XI messages for this interface.
   */
  public static void registerInterface(String interfaceName, String methodName)
  {
    final String _methodName = "registerInterface(...)";

    // Holds the value previously mapped to the interface, or null if the key was new; after the
    // lock is released it selects one of three messages.
    String result = null;

    // Only the interface name is validated; methodName must not be null, because Properties, being
    // a Hashtable, throws NullPointerException when put is given a null value.
    if(interfaceName == null || interfaceName.length() == 0)
    {
      if(loc.beLogged(500)) loc.logT(500, _methodName, "No interface name given");
      return;
    }

    File regFile = XmlSystemAccess.getRegistryFile();

    if(regFile == null)
    {
      if(loc.beLogged(500))
      {
        loc.logT(500, _methodName, "No registry file. Cannot register interface {0}", new Object[] {interfaceName});
        System.out.println("No registry file. Cannot register interface " + interfaceName);
      }
      return;
    }

    try
    {
      Properties registry = new Properties();

      // Load, put and store are done under one monitor so a concurrent call in this JVM cannot
      // read the old file and overwrite this change.
      synchronized(lock)
      {
        loadProperties(registry, regFile);

        result = (String) registry.put(interfaceName, methodName);

        storeProperties(registry, regFile);
      }
    }
    catch(IOException e)
    {
      if(loc.beLogged(500)) loc.logT(500, _methodName, "Error updating registry file. Cannot register interface {0}. Exception: {1}", new Object[] {interfaceName, e.getMessage()});
      return;
    }

    // Example: with A=m2 in the file, registerInterface("A", "m1") gets result "m2" and reports an
    // overwrite. The file is rewritten in all three cases, including when the value is unchanged.
    if (result == null)
    {
      if(loc.beLogged(300))
      {
        loc.logT(300, _methodName, "Interface {0} registered with value {1}", new Object[] {interfaceName, methodName});

        System.out.println("Interface " + interfaceName + " registered with value " + methodName);
      }
    }
    else
    {
      if(methodName.equals(result)) // same values
      {
        if(loc.beLogged(300))
        {
          loc.logT(300, _methodName, "Interface {0} already registered with value {1}", new Object[] {interfaceName, methodName});

          System.out.println("Interface " + interfaceName + " already registered with value " + methodName);
        }
      }
      else // methodName different
      {
        if(loc.beLogged(300))
        {
          loc.logT(300, _methodName, "Interface {0} registered with value {1}, overwriting value {2}", new Object[] {interfaceName, methodName, result});

          System.out.println("Interface " + interfaceName + " registered with value " + methodName + ", overwriting value " + result);
        }
      }
    }
  }

  /**
   * Unregisters a self-implemented J2SE application previously registered for
   * XI inbound communication via the <code>registerInterface</code> method from
   * the registry file.
   *
   * @param interfaceName   Name of the XI interface to be unregistered.
   * @param methodName      Optional parameter. If supplied, method name and interface name have to match.
   * <p>See also comments in <code>registerInterface</code>.</p>
   */
  public static void unregisterInterface(String interfaceName, String methodName)
  {
    final String _methodName = "unregisterInterface(...)";

    if(interfaceName == null || interfaceName.length() == 0)
    {
      if(loc.beLogged(500))
      {
        loc.logT(500, _methodName, "No interface name given");

        System.out.println("No interface name given");
      }
      return;
    }

    File regFile = XmlSystemAccess.getRegistryFile();

    if(regFile == null)
    {
      if(loc.beLogged(500))
      {
        loc.logT(500, _methodName, "No registry file. Cannot unregister interface {0}", new Object[] {interfaceName});

        System.out.println("No registry file. Cannot unregister interface " + interfaceName);
      }
      return;
    }

    try
    {
      Properties registry = new Properties();

      synchronized(lock)
      {
        loadProperties(registry, regFile);

        boolean changed = false;

        String logInfo = null;

        // A null methodName removes the entry whatever it maps to; a non-null one removes it only
        // when the stored value equals it exactly.
        if(methodName == null)
        {
          if(registry.remove(interfaceName) == null)
          {
            if(loc.beLogged(300))
            {
              loc.logT(300, _methodName, "Interface {0} not found to unregister", new Object[] {interfaceName});

              System.out.println("Interface " + interfaceName + " not found to unregister");
            }
          }
          else
          {
            if(loc.beLogged(300))
            {
              loc.logT(300, _methodName, "Interface {0} unregistered", new Object[] {interfaceName});

              System.out.println("Interface " + interfaceName + " unregistered");
            }
            changed = true;
          }
        }
        else
        {
          String value = (String) registry.get(interfaceName);

          // Example: with A=m1 stored, unregisterInterface("A", "m2") leaves the file untouched
          // and reports that the pair was not found.
          if (value == null || !value.equals(methodName))
          {
            if(loc.beLogged(300))
            {
              loc.logT(300, _methodName, "Interface {0} and method {1} not found to unregister", new Object[] {interfaceName, methodName});

              System.out.println("Interface " + interfaceName + " and method " + methodName + " not found to unregister");
            }
          }
          else // value.equals(methodName)
          {
            registry.remove(interfaceName);

            if(loc.beLogged(300))
            {
              loc.logT(300, _methodName, "Interface {0} unregistered", new Object[] {interfaceName});
              System.out.println("Interface " + interfaceName + " unregistered");
            }

            changed = true;
          }
        }

        // The file is written only when an entry was actually removed, so a call that matches
        // nothing leaves the file as it was.
        if(changed)
        {
          storeProperties(registry, regFile);
        }
      }
    }
    catch(IOException e)
    {
      if(loc.beLogged(500)) loc.logT(500, _methodName, "Error updating registry file. Cannot unregister interface {0}", new Object[] {interfaceName});
    }
  }


  /** Registers all interfaces in given file in the registry file. */
  private static void registerInterfaces(String regFilename)
  {
    final String _methodName = "registerInterfaces(...)";

    // Unlike unregisterInterfaces, a null or empty name is an error here rather than meaning all
    // interfaces.
    if(regFilename == null || regFilename.length() == 0)
    {
      if(loc.beLogged(500))
      {
        loc.logT(500, _methodName, "No registry file name given");

        System.out.println("No registry file name given");
      }

      return;
    }

    File regFile = XmlSystemAccess.getRegistryFile();

    if(regFile == null)
    {
      if(loc.beLogged(500))
      {
        loc.logT(500, _methodName, "No registry file. Cannot register interfaces from file {0}", new Object[] {regFilename});

        System.out.println("No registry file. Cannot register interfaces from file " + regFilename);
      }
      return;
    }

    try
    {
      Properties registry = new Properties();

      File regFile2 = new File(regFilename);

      // The source file is checked before the lock is taken; a missing source ends the call
      // without touching the registry.
      if(!regFile2.exists())
      {
        if(loc.beLogged(500))
        {
          loc.logT(500, _methodName, "Registry file {0} not found", new Object[] {regFilename});

          System.out.println("Registry file " + regFilename + " not found");
        }
        return;
      }

      int count = 0;

      synchronized(lock)
      {
        loadProperties(registry, regFile);

        Properties registry2 = new Properties();

        loadProperties(registry2, regFile2);

        // registry2 has no defaults, so this enumerates exactly the keys read from the source
        // file.
        Enumeration enumeration = registry2.propertyNames();

        while(enumeration.hasMoreElements())
        {
          Object key = enumeration.nextElement();

          String value = (String) registry2.get(key);

          String result = (String) registry.put(key, value);

          // Only new keys or changed values are counted. Example: source A=m1, B=m2 against a
          // registry holding A=m1 gives count 1, so the store runs. Unchanged puts do not alter
          // the contents, so skipping the store when count is 0 loses nothing.
          if((result != null) && result.equals(value))
          {
            continue;
          }

          count++;
        }

        if(count > 0)
        {
          storeProperties(registry, regFile);
        }
      }
      // The summary is emitted after the lock is released, and it is emitted even when count is 0.
      if(loc.beLogged(300))
      {
        loc.logT(300, _methodName, "{0} interface(s) registered from file {1}", new Object[] {Integer.toString(count), regFilename});
        System.out.println(Integer.toString(count) + " interface(s) registered from file " + regFilename);
      }
    }
    catch(IOException e)
    {
      if(loc.beLogged(500)) loc.logT(500, _methodName, "Error updating registry file. Cannot register interfaces from file {0} not found", new Object[] {regFilename});
    }
  }

  /** Unregisters all interfaces in given file from the registry file, or all interfaces if no file is given. */
  private static void unregisterInterfaces(String regFilename)
  {
    final String _methodName = "unregisterInterfaces(...)";

    File regFile = XmlSystemAccess.getRegistryFile();

    if(regFile == null)
    {
      if(loc.beLogged(500))
      {
        loc.logT(500, _methodName, "No registry file. Cannot unregister interfaces from file {0}", new Object[] {regFilename});

        System.out.println("No registry file. Cannot unregister interfaces from file " + regFilename);
      }
      return;
    }

    try
    {
      Properties registry = new Properties();

      int count = 0;

      // A null name means clear everything; an empty string takes the other branch and is looked
      // up as a file name.
      if(regFilename == null) // unregister all
      {
        synchronized(lock)
        {
          loadProperties(registry, regFile);

          // The current contents are written to the backup before clearing, so the cleared
          // registry can be restored from it. The backup is placed next to the regFile looked
          // up above.
          backupRegistry(registry, regFile);

          // The count is taken before clearing. Example: three entries give "3 interface(s)
          // unregistered". The emptied registry is stored even when it was already empty.
          count = registry.size();

          registry.clear();
          storeProperties(registry, regFile);
        }
        if(loc.beLogged(300))
        {
          loc.logT(300, _methodName, "{0} interface(s) unregistered", new Object[] {Integer.toString(count)});
          System.out.println(Integer.toString(count) + " interface(s) unregistered");
        }
      }
      else // unregister all interfaces in given registry file
      {
        File regFile2 = new File(regFilename);

        if(!regFile2.exists())
        {
          if(loc.beLogged(500))
          {
            loc.logT(500, _methodName, "Registry file {0} not found", new Object[] {regFilename});

            System.out.println("Registry file " + regFilename + " not found");
          }
          return;
        }

        synchronized(lock)
        {
          loadProperties(registry, regFile);

          Properties registry2 = new Properties();

          loadProperties(registry2, regFile2);

          Enumeration enumeration = registry2.propertyNames();
          count = 0;

          while( enumeration.hasMoreElements())
          {
            Object key = enumeration.nextElement();

            // Keys are removed whatever their stored value, and the values in the source file are
            // ignored, unlike unregisterInterface with a method name. Only keys that were actually
            // present are counted.
            if (registry.remove(key) != null)
            {
              count++;
            }
          }

          if(count > 0)
          {
            storeProperties(registry, regFile);
          }
        }
        if(loc.beLogged(300))
        {
          loc.logT(300, _methodName, "{0} interface(s) unregistered from file {1}", new Object[] {Integer.toString(count), regFilename});
          System.out.println(Integer.toString(count) + " interface(s) unregistered from file " + regFilename);
        }
      }
    }
    catch(IOException e)
    {
      if(loc.beLogged(500)) loc.logT(500, _methodName, "Error updating registry file. Cannot unregister interfaces from file {0} not found", new Object[] {regFilename});
    }
  }

  /**
   * Entries are added to what props already holds, and a key read from the file replaces an
   * existing entry with the same key. The stream is closed in finally, so it is released even when
   * parsing fails.
   */
  private static void loadProperties(Properties props, File file) throws IOException
  {
    FileInputStream in = new FileInputStream(file);
    try
    {
      props.load(in);
    }
    finally
    {
      in.close();
    }
  }

  /**
   * FileOutputStream truncates the file before writing. With null comments, store writes only its
   * timestamp comment line followed by the entries.
   */
  private static void storeProperties(Properties props, File file) throws IOException
  {
    FileOutputStream out = new FileOutputStream(file);
    try
    {
      props.store(out, null);
    }
    finally
    {
      out.close();
    }
  }

  /**
   * The backup name is the full registry path with ".bak" appended, for example reg.properties
   * becoming reg.properties.bak. Any earlier backup is overwritten. A write failure is only
   * traced, so the caller goes on to clear the registry anyway.
   */
  private static void backupRegistry( Properties registry, File registryFile)
  {
    final String _methodName = "backupRegistry(...)";

    String pathname = registryFile.getPath();

    String bakFilename = pathname.concat(".bak");

    File bakFile = new File( bakFilename);

    try
    {
      storeProperties(registry, bakFile);
    }
    catch(IOException e)
    {
      if(loc.beLogged(500)) loc.logT(500, _methodName, "Error backing up registry to file {0}", new Object[] {bakFilename});
    }
  }

  /*
   * XmlInboundServer basics
   */

  private final static String JPF_SERVER_DEFAULT_HOST = "localhost";
  private final static String JPF_SERVER_PORT = "1080";
  private final static String JPF_SERVICE_NAME = "/sap/xi/engine?type=entry";

  // the name of the file used to determine whether the server is already up and running;
  // the shutdown hook deletes this file
  private final static String JPF_FLAG_FILENAME_KEY = "com.sap.aii.proxy.framework.flagFilename";
  private final static String JPF_FLAG_FILENAME = "jpf_inbound_server_flag";

  // the interval between reads of the registry file, in milliseconds
  private final static String JPF_SERVER_INTERVAL_KEY = "com.sap.aii.proxy.framework.serverIntervalInMSec";
  private final static String JPF_SERVER_INTERVAL = "2000";

  // the complete url of the server
  private final static String JPF_SERVER_URL_KEY = "com.sap.aii.proxy.framework.serverURL";
  /**
   * Composed of the default host, the port and the service path defined above.
   */
  private final static String JPF_SERVER_URL = "http://" + JPF_SERVER_DEFAULT_HOST + ":" + JPF_SERVER_PORT  + JPF_SERVICE_NAME ;

  /**
   * These system properties are read once, when the class is initialized.
   */
  private final static String fileSeparator = System.getProperty("file.separator");
  private final static String pathSeparator = System.getProperty("path.separator");
  private final static String workDirectory = System.getProperty("user.dir");
  private final static String homeDirectory = System.getProperty("user.home");
  private final static String javaClassPath = System.getProperty("java.class.path");

  /** Location (tracing class) used throughout this class */
  private static final Location loc = Location.getLocation(XmlInboundServer.class.getName());

  /**
   * Starts as null and must be assigned before isStarted, setStarted or the shutdown hook run,
   * because new File(String) throws NullPointerException on a null name.
   */
  private static String flagFilename = null;

  /**
   * Captured once when the class is initialized; the registry operations above call
   * XmlSystemAccess.getRegistryFile() again on every call instead.
   */
  private static File registryFile = XmlSystemAccess.getRegistryFile();

  private static Properties properties = XmlSystemAccess.getProperties();

  /**
   * A single monitor guards every load, modify and store sequence on the registry file. It covers
   * threads in this JVM only and does not coordinate separate processes.
   */
  private static Object lock = new Object();

  /**
   * Deletes the flag file when run. The message appears only if the deletion succeeded, so a
   * missing file produces no output.
   */
  private static class MyShutDownHook implements Runnable
  {
    public void run()
    {
      final String _methodName = "run()";

      File file = new File(flagFilename);

      if(file.delete())
      {
        if(loc.beLogged(300))
        {
          loc.logT(300, _methodName, "VM going down - Inbound Server flag file deleted");
          System.out.println("VM going down - Inbound Server flag file deleted");
        }
      }
    }
  }
}
