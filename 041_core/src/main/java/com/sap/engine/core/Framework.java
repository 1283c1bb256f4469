/*
 * Boots and stops the engine kernel as a process-wide singleton. start reads the version file and
 * merges extra system properties. It then loads each manager named in cfg/kernel/kernel.properties
 * in file order, calls loadAdditional on each, and parks the calling thread on the Framework
 * monitor. reboot and shutDown stop the managers in reverse order: reboot wakes start so it
 * returns true, while shutDown exits the JVM. A shutdown hook starts a timer thread that halts the
 * JVM if exit stalls past the configured timeout.
 */
package com.sap.engine.core;

import com.sap.engine.boot.ControlledCryptographyProvider;
import com.sap.engine.boot.SystemProperties;
import com.sap.engine.core.service630.ResourceUtils;
import com.sap.engine.system.SystemEnvironment;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.Security;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public final class Framework {

  public static final String VERSION_PROPERTY = "SAP_J2EE_Engine_Version";

  /**
   * Singleton set by the constructor; the static methods dereference it, so they require a
   * Framework to have been constructed.
   */
  private static Framework framework = null;
  /**
   * Maps manager name to loaded Manager instance; an entry is added before init runs and removed
   * only when its shutDown succeeds.
   */
  private Hashtable managers;
  /**
   * Manager names in kernel.properties order, filled by readOrder; loading walks it forward and
   * shutAllDown consumes it from the end.
   */
  private Vector managerOrder;
  private ClassLoader frameLoader;
  private ClassLoader coreLoader;
  private String stringVersion = null;
  private String patchLevel = null;
  private String dateString = null;

  /**
   * True between a successful start and the end of shutAllDown; reboot and shutDown act on
   * managers only while it is set.
   */
  private boolean isWorking;
  /**
   * Result returned by start; set by reboot before it notifies the waiting start thread.
   */
  private boolean toReboot;
  /**
   * Guarded by startMonitor; lets waitStart skip waiting when start has already finished loading.
   */
  private boolean frameworkStarted = false;

  private final static int SHUTDOWN_ERROR_EXIT_CODE = 999;
  /**
   * Exit code the halt timer uses when shutDown or criticalShutdown was asked for code 0.
   */
  private final static int SHUTDOWN_TIMEOUT_EXIT_CODE = 888;

  /**
   * Read from ServiceManager.properties; when true, shutDown skips stopping managers and exits
   * with code 1.
   */
  private static boolean forceShutdown = false;

  private final static Location location = Location.getLocation(Framework.class);

  /**
   * Shared by the hook and the static exit paths; its exit code is updated by shutDown and
   * criticalShutdown before System.exit triggers the hook.
   */
  private static ShutdownTimeoutThread shutdownTimeoutThread = new ShutdownTimeoutThread();
  private static FrameworkShutdownHook shutdownHook = new FrameworkShutdownHook();

  private Object startMonitor = new Object();

  /**
   * Reads the halt settings before registering the hook, so the timer already has its timeout if
   * the JVM exits during startup.
   */
  public Framework(ClassLoader frameLoader) {
    initHaltTimeoutAndForceShutdown();
    Runtime.getRuntime().addShutdownHook(shutdownHook);
    Security.setProperty("combiner.provider", "com.sap.engine.system.SystemSubjectDomainCombiner");
    this.frameLoader = frameLoader;
    // coreLoader loads the manager classes; frameLoader is only stored and handed out by
    // getFrameLoader.
    coreLoader = this.getClass().getClassLoader();
    managers = new Hashtable();
    managerOrder = new Vector();
    if (framework != null)
      throw new RuntimeException("Framework is already defined");
    else framework = this;
    toReboot = false;
    isWorking = false;
  }

  /**
   * Runs on the boot thread and blocks until reboot notifies it. Returns false when the version
   * file or a manager fails to load or when the wait is interrupted, and otherwise the value
   * reboot set.
   */
  public synchronized boolean start() {

    frameworkStarted = false;

    try {
      // The version must be read first: setSystemProperties and each manager's properties copy it,
      // and Properties rejects a null value.
      stringVersion = readStringVersion();
    } catch (IOException ioe) {
      Category.SYS_SERVER.logThrowableT(500, location, "start() " , ioe);
      return false;
    }

    setSystemProperties();
    String message = "\n\r"
      + "SAP J2EE Engine Version "
      + stringVersion
      + " is starting...\n\r";

    SystemEnvironment.STD_OUT.println(message);
    Category.SYS_SERVER.logT(300, location, message);

    if (!loadManagers()) {
      return false;
    }

    startAdditionalLoad();

    String message2 = "\n\r"
      + "SAP J2EE Engine Version "
      + stringVersion
      + " is running!\n\r"
      + patchLevel + " "
      + dateString
      + "\n\r";
    SystemEnvironment.STD_OUT.println(message2);
    Category.SYS_SERVER.logT(300, location, message2);

    isWorking = true;

    // The flag is set under startMonitor so a waitStart caller checking it cannot miss the
    // notification.
    synchronized (startMonitor) {
      frameworkStarted = true;
      startMonitor.notifyAll();
    }

    try {
      // Releases the lock on this Framework, which reboot and shutDown acquire, and sleeps until
      // reboot calls notify.
      wait();
    } catch (InterruptedException exception) {
      SystemEnvironment.STD_OUT.println(
        "000006 - Internal error. "
          + "Interrupted Exception called to the main thread. Framework halted.");
      toReboot = false;
    }
    return toReboot;
  }

  /**
   * Blocks the caller until start has loaded all managers, or returns at once if that already
   * happened. An interrupt only prints a message and returns early.
   */
  public void waitStart() {
    synchronized (startMonitor) {
      if (!frameworkStarted) {
        try {
          startMonitor.wait();
        } catch (InterruptedException e) {
          SystemEnvironment.STD_OUT.println("000011 - Internal Error. Interrupted Exception called to the thread waiting the framework to start. ");
        }
      }
    }
  }

  public static Framework getFramework() {
    return framework;
  }

  /**
   * readOrder fills managerOrder and returns the boot class names in a parallel Vector, so index i
   * of each describes one manager. Returns false on the first failure; elapsed time is reported
   * only on success.
   */
  private boolean loadManagers() {
    long benchStart = System.currentTimeMillis();
    Vector bootClasses = null;
    String provider = null;
    try {
      bootClasses = readOrder();
    } catch (Exception e) {
      Category.SYS_SERVER.logThrowableT(500, location, "loadManagers() ", e);
      return false;
    }
    try {
      // The "SUN" provider is selected while managers load, and the previous one is restored in
      // finally even when a manager fails.
      provider = ControlledCryptographyProvider.useProvider("SUN");
      for (int i = 0; i < managerOrder.size(); i++) {
        if (!loadSingleManager((String) managerOrder.elementAt(i),
          (String) bootClasses.elementAt(i))) {
          // On failure, walks backward from the manager before the failed one, calling shutDown
          // with empty properties.
          for (int j = i-1; j > 0; j--) {
            Manager manager = (Manager) managers.get(managerOrder.elementAt(j));
            manager.shutDown(new Properties());
          }
          return false;
        }
      }
    } finally{
      ControlledCryptographyProvider.useProvider(provider);
    }
    long benchEnd = System.currentTimeMillis();
    long bench = benchEnd - benchStart;
    String finalMsg = "Framework started for " + bench + " ms. ";
    SystemEnvironment.STD_OUT.println(finalMsg);
    Category.SYS_SERVER.logT(300, location, finalMsg);
    return true;
  }

  /**
   * Pops names from the end of managerOrder so managers stop in reverse load order. An exception
   * from one manager is logged and the loop continues, leaving that manager in the map. With no
   * managers it returns before clearing isWorking.
   */
  private void shutAllDown(Properties properties) {
    SystemEnvironment.STD_OUT.println( "\n\r"
      + "SAP J2EE Engine Version "
      + this.stringVersion
      + " is shutting down!  "
      + patchLevel + " "
      + dateString
      + "\n\r");
    Category.SYS_SERVER.logT(300, location, "\n\r"
      + "SAP J2EE Engine Version "
      + this.stringVersion
      + " is shutting down!  "
      + patchLevel + " "
      + dateString
      + "\n\r");

    if (managerOrder.size() == 0) return;
    String lastManagerName = null;
    Manager lastManager = null;
    while (managerOrder.size() != 0) {
      lastManagerName = (String) managerOrder.lastElement();
      managerOrder.removeElement(lastManagerName);
      try {
        lastManager = (Manager) managers.get(lastManagerName);
        lastManager.shutDown(properties);
        managers.remove(lastManagerName);
      } catch (Exception exception) {
        SystemEnvironment.STD_OUT.println(
          "Shutting down: "
            + lastManagerName
            + "  ...  error!");
        SystemEnvironment.STD_OUT.println("----------------------------------");
        exception.printStackTrace(SystemEnvironment.STD_ERR);
        SystemEnvironment.STD_OUT.println("----------------------------------");
        Category.SYS_SERVER.logThrowableT(500, location, "Shutting down: " + lastManagerName + "  ...  error!", exception);
      }
    }
    isWorking = false;
  }

  /**
   * When running, stops all managers, then sets toReboot and wakes the thread blocked in start,
   * which returns true. When not running, it throws unless properties contains a "standalone" key.
   */
  public static void reboot(Properties properties) {
    synchronized (framework) {
      if (framework.isWorking) {
        try {
          framework.shutAllDown(properties);
          framework.toReboot = true;
          framework.notify();
        } catch (Exception exception) {
          Category.SYS_SERVER.logThrowableT(500, location, "reboot() ", exception);
        }
      } else if (properties.get("standalone") == null) {
        throw new RuntimeException();
      }
    }
  }

  public static void shutDown(Properties properties) {
    shutDown(0, properties);
  }

  /**
   * Exits through System.exit, which runs the hook that starts the halt timer with this exit code
   * (0 becomes 888). When the framework is not working, it returns without exiting. Exceptions
   * exit with 999 and OutOfMemoryError with 666.
   */
  public static void shutDown(int exitCode, Properties properties) {

    if (forceShutdown) {
      // Skips manager shutdown entirely.
      criticalShutdown(1, "ForceShutdown=true");
    } else {

      try {
        synchronized (framework) {
          shutdownTimeoutThread.setExitCode(exitCode);
          if (framework.isWorking) {
            framework.shutAllDown(properties);
            System.exit(exitCode);
          }
        }
      } catch (Exception exception) {
        Category.SYS_SERVER.logThrowableT(500, location, "shutDown() ", exception);
        System.exit(SHUTDOWN_ERROR_EXIT_CODE);
      } catch (OutOfMemoryError o) {
        try {
          o.printStackTrace();
        } finally {
          System.exit(666);
        }
      }
    }
  }

  public static Manager getManager(String managerName) {
    return (Manager) framework.managers.get(managerName);
  }

  /**
   * Builds a printable table: a header with the count, a rule, one numbered line per manager and a
   * closing rule, so the array has size+3 entries. Numbers 1 to 9 get a leading space to line up
   * with two-digit ones: index 0 gives " 1 - Name", index 9 gives "10 - Name".
   */
  public static String[] listManagers() {
    Object[] obj = new Object[framework.managerOrder.size()];
    for (int i = 0; i < framework.managerOrder.size(); i++)
      obj[i] = framework.managerOrder.elementAt(i);
    String res[] = new String[obj.length + 3];
    for (int i = 0; i < obj.length; i++) {
      if (i < 9)
        res[i + 2] = " ";
      else
        res[i + 2] = "";
      res[i + 2] += (i + 1) + " - " + (String) obj[i];
    }
    res[0] = "MANAGERS : " + framework.managerOrder.size();
    res[1] = "-----------------------";
    res[obj.length + 2] = "-----------------------";

    return res;
  }

  /**
   * Plain names in load order, without the table formatting.
   */
  public static String[] listOnlyManagers() {
    Object[] objArr = framework.managerOrder.toArray();
    String[] res = new String[objArr.length];
    for (int i = 0; i < objArr.length; i++) {
      res[i] = (String) objArr[i];
    }

    return res;
  }

  /**
   * Second phase, run only after every manager's init succeeded, in load order.
   */
  private void startAdditionalLoad() {
    for (int i = 0; i < managerOrder.size(); i++)
      ((Manager) managers.get(managerOrder.elementAt(i))).loadAdditional();
  }

  /**
   * Returns true without loading when the name is already in the map, so a name repeated in
   * kernel.properties loads once. Instantiates bootClass through coreLoader with its no-arg
   * constructor and reads cfg/kernel/<name>.properties relative to the working directory;
   * "ServiceManager" reads cfg/kernel/ServiceManager.properties. Class, access, instantiation and
   * I/O errors are printed and logged and yield false.
   */
  private boolean loadSingleManager(String managerName, String bootClass) {
    if (managers.containsKey(managerName))
      return true;
    if (!managerOrder.contains(managerName)) {
      String unknownManagerMsg = "Warning: ID000010 - Unknown manager to load requested: " + managerName;
      SystemEnvironment.STD_OUT.println(unknownManagerMsg);
      Category.SYS_SERVER.logT(500, location, unknownManagerMsg);
      return false;
    }
    try {
      long benchStart = System.currentTimeMillis();
      Class managerClass = coreLoader.loadClass(bootClass);
      Manager manager = (Manager) managerClass.newInstance();

      StringBuffer buffer = new StringBuffer(managerName.length() + 20);
      buffer.append("cfg");
      buffer.append(File.separator);
      buffer.append("kernel");
      buffer.append(File.separator);
      buffer.append(managerName);
      buffer.append(".properties");

      Properties managerProperties = new Properties();
      managerProperties.load(new FileInputStream(buffer.toString()));

      // Registered before init, so getManager finds it while init runs; it stays registered even
      // if init returns false.
      managers.put(managerName, manager);

      SystemEnvironment.STD_OUT.print("Loading: " + managerName + " ... ");
      if ("ServiceManager".equals(managerName)) {
        SystemEnvironment.STD_OUT.println();
      }

      // Each manager sees the engine version under VERSION_PROPERTY, whatever its own file holds.
      managerProperties.setProperty(VERSION_PROPERTY, this.stringVersion);

      boolean result = manager.init(managerProperties);

      if (result) {
        long benchEnd = System.currentTimeMillis();
        long bench = benchEnd - benchStart;
        if ("ServiceManager".equals(managerName)) {
          SystemEnvironment.STD_OUT.println("ServiceManager started for " + bench + " ms. ");
          SystemEnvironment.STD_OUT.println();
        } else {
          SystemEnvironment.STD_OUT.println(bench + " ms. ");
        }
        Category.SYS_SERVER.logT(300, location, managerName + " started for " + bench + " ms. ");
      } else {
        SystemEnvironment.STD_OUT.println();
        SystemEnvironment.STD_OUT.println("Loading: " + managerName + " returned false! ");
        SystemEnvironment.STD_OUT.println("Kernel not loaded. System halted.");
        Category.SYS_SERVER.logT(500, location, "Loading: " + managerName + " returned false! ");
        Category.SYS_SERVER.logT(500, location, "Kernel not loaded. System halted.");
      }
      return result;
    } catch (ClassNotFoundException cnfException) {
      SystemEnvironment.STD_OUT.println();
      SystemEnvironment.STD_OUT.println("Loading: " + managerName + " ...  error! Class " + bootClass + " not found!");
      SystemEnvironment.STD_OUT.println("---------------------------------------");
      cnfException.printStackTrace(SystemEnvironment.STD_ERR);
      SystemEnvironment.STD_OUT.println("---------------------------------------");
      SystemEnvironment.STD_OUT.println("Kernel not loaded. System halted.");
      Category.SYS_SERVER.logThrowableT(500, location, "Kernel not loaded. System halted.", cnfException);
    } catch (IllegalAccessException iaException) {
      SystemEnvironment.STD_OUT.println();
      SystemEnvironment.STD_OUT.println("Loading: " + managerName + " ...  error!");
      SystemEnvironment.STD_OUT.println("---------------------------------------");
      iaException.printStackTrace(SystemEnvironment.STD_ERR);
      SystemEnvironment.STD_OUT.println("---------------------------------------");
      SystemEnvironment.STD_OUT.println("Kernel not loaded. System halted.");
      Category.SYS_SERVER.logThrowableT(500, location, "Kernel not loaded. System halted.", iaException);
    } catch (InstantiationException iException) {
      SystemEnvironment.STD_OUT.println();
      SystemEnvironment.STD_OUT.println("Loading: " + managerName + " ...  error!");
      SystemEnvironment.STD_OUT.println("---------------------------------------");
      iException.printStackTrace(SystemEnvironment.STD_ERR);
      SystemEnvironment.STD_OUT.println("---------------------------------------");
      SystemEnvironment.STD_OUT.println("Kernel not loaded. System halted.");
      Category.SYS_SERVER.logThrowableT(500, location, "Kernel not loaded. System halted.", iException);
    } catch (IOException ioException) {
      SystemEnvironment.STD_OUT.println();
      SystemEnvironment.STD_OUT.println("Loading: " + managerName + " ...  error!");
      SystemEnvironment.STD_OUT.println("---------------------------------------");
      ioException.printStackTrace(SystemEnvironment.STD_ERR);
      SystemEnvironment.STD_OUT.println("---------------------------------------");
      SystemEnvironment.STD_OUT.println("Kernel not loaded. System halted.");
      Category.SYS_SERVER.logThrowableT(500, location, "Kernel not loaded. System halted.", ioException);
    }
    return false;
  }

  /**
   * Tries ./cfg/kernel/version.txt, then ./version.txt. Non-comment lines are scanned to the end,
   * and later matches overwrite earlier ones. For "Cluster-Version: A PatchLevel B" the version is
   * "A PatchLevel B" and patchLevel is "PatchLevel B". Throws IOException when no version line is
   * found.
   */
  private String readStringVersion() throws IOException {
    try {
      BufferedReader reader = null;
      String location1 =
        "." + File.separator + "cfg" + File.separator + "kernel" + File.separator + "version.txt";
      String location2 =
        "." + File.separatorChar + "version.txt";
      try {
        reader = new BufferedReader(new FileReader(location1));
      } catch (FileNotFoundException fnfe) {
        Category.SYS_SERVER.logThrowableT(400, location, "readStringVersion() " + location1, fnfe);
        reader = new BufferedReader(new FileReader(location2));
      }
      String versionFileLine = reader.readLine();
      String result = null;
      while (versionFileLine != null) {
        int index;

        if ((!versionFileLine.startsWith("#")) && (versionFileLine.startsWith("Cluster-Version:"))) {
          index = versionFileLine.indexOf("PatchLevel");
          // 16 is the length of "Cluster-Version:", so only the text after the prefix remains.
          result = versionFileLine.substring(16).trim();
          patchLevel = versionFileLine.substring(index).trim();
        }

        if ((!versionFileLine.startsWith("#")) && (versionFileLine.startsWith("Stand Alone-Version:"))) {
          index = versionFileLine.indexOf("PatchLevel");
          // 20 is the length of "Stand Alone-Version:".
          result = versionFileLine.substring(20).trim();
          patchLevel = versionFileLine.substring(index).trim();
        }

        if ((!versionFileLine.startsWith("#")) && (versionFileLine.startsWith("Build-On:"))) {
          // Skips the comma and the character after it, so "Build-On: x, y" gives "y".
          dateString = versionFileLine.substring(versionFileLine.indexOf(",") + 2).trim();
        }

        versionFileLine = reader.readLine();
      }

      if (result == null)
        throw new IOException("Error: Cluster version missing in version.txt.");
      return result;
    } catch (FileNotFoundException fnfException) {
      SystemEnvironment.STD_OUT.println("Error: File version.txt not found.");
      throw fnfException;
    } catch (IOException ioException) {
      SystemEnvironment.STD_OUT.println("Error: An error occurs while reading file version.txt");
      throw ioException;
    }
  }

  /**
   * Lines starting with "//" are skipped, and the others are split at the first '='.
   * "ServiceManager = a.b.C" appends "ServiceManager" to managerOrder and "a.b.C" to the returned
   * Vector. Lines without '=', blank ones included, only print a warning.
   */
  private Vector readOrder() throws FileNotFoundException, IOException {
    try {

      BufferedReader reader = null;
      String location =
        "."
          + File.separator
          + "cfg"
          + File.separator
          + "kernel"
          + File.separator
          + "kernel.properties";

      reader = new BufferedReader(new FileReader(location));
      String currentManager = reader.readLine();

      Vector result = new Vector();
      int index;
      String managerName;
      String managerClass;
      while (currentManager != null) {
        if (!currentManager.startsWith("//")) {
          index = currentManager.indexOf('=');
          if (index != -1) {
            managerName = currentManager.substring(0, index).trim();
            managerClass = currentManager.substring(index + 1).trim();
            managerOrder.addElement(managerName);
            result.addElement(managerClass);
          } else {
            SystemEnvironment.STD_OUT.println("Warning: ID000005. Wrong line in Framework.properties file. Line is: " + currentManager);
          }
        }

        currentManager = reader.readLine();
      }

      return result;
    } catch (FileNotFoundException fnfException) {
      SystemEnvironment.STD_OUT.println("Error: ID000008 - File Framework.properties not found.");
      throw fnfException;
    } catch (IOException ioException) {
      SystemEnvironment.STD_OUT.println("Error: ID000009 - An error occurs while reading file Framework.properties.");
      throw ioException;
    }
  }

  public String getVersion() {
    return stringVersion;
  }

  public static ClassLoader getFrameLoader() {
    return framework.frameLoader;
  }

  /**
   * Loads ../../additionalsystemproperties, falling back to ../additionalsystemproperties and then
   * to an empty set. Every entry is copied over the engine system properties, replacing equal
   * keys. The version and com.sap.jvmdir, which takes the current user.dir, are set on each call.
   */
  private void setSystemProperties() {
    Properties properties = new Properties();
    String fileName = ".." + File.separator + ".." + File.separator + "additionalsystemproperties";
    try {
      properties.load(new FileInputStream(fileName));
    } catch (IOException e) {
      location.traceThrowableT(200, "setSystemProperties()", "Unable to process additional settings from file'" + fileName + "'!", e);
      fileName = ".." + File.separator + "additionalsystemproperties";
      try {
        properties.load(new FileInputStream(fileName));
      } catch (IOException e1) {
        location.traceThrowableT(200, "setSystemProperties()", "Unable to process additional settings from file'" + fileName + "'!", e1);
        properties.clear();
      }
    }

    properties.setProperty(VERSION_PROPERTY, stringVersion);
    Properties props = SystemProperties.getProperties();
    if (properties != null) {
      Enumeration pnames = properties.propertyNames();
      while (pnames.hasMoreElements()) {
        String name = (String) pnames.nextElement();
        props.setProperty(name, properties.getProperty(name));
      }
    }
    props.setProperty("com.sap.jvmdir", props.getProperty("user.dir"));

    SystemProperties.setProperties(props);
  }

  /**
   * Exits with the given code without stopping managers. The code is handed to the halt timer
   * first, so a stalled exit halts with the same code (0 becomes 888).
   */
  public static void criticalShutdown(int exitCode, String reason) {
    SystemEnvironment.STD_OUT.println("[Framework -> criticalShutdown] " + reason);
    Category.SYS_SERVER.logT(600, location, "Critical shutdown was invoked. Reason is: " + reason);
    shutdownTimeoutThread.setExitCode(exitCode);
    System.exit(exitCode);
  }

  /**
   * Prints the cause, the message and the current stack, then halts. Runtime.halt skips shutdown
   * hooks, and the finally block halts even if printing throws.
   */
  public static void emergencyHalt(int exitCode, Throwable t, String message) {
    try {
      if (t != null) {
        t.printStackTrace(SystemEnvironment.STD_OUT);
      }
      SystemEnvironment.STD_OUT.println("[Framework -> criticalShutdown] ");
      SystemEnvironment.STD_OUT.println(message);
      new Exception().printStackTrace(SystemEnvironment.STD_OUT);
    } finally {
      Runtime.getRuntime().halt(exitCode);
    }
  }

  /**
   * Reads HaltTimeout, in seconds with a default of 10, and ForceShutdown from
   * cfg/kernel/ServiceManager.properties. "30" becomes 30000 ms, while a non-numeric value keeps
   * 10000 ms and logs a message. If the file is absent or unreadable, both settings keep their
   * defaults.
   */
  private void initHaltTimeoutAndForceShutdown () {
    File propsFile = new File("cfg" + File.separator + "kernel" + File.separator + "ServiceManager" + ".properties");
    if (propsFile.exists()) {
      try {
        FileInputStream fis = new FileInputStream(propsFile);
        Properties props = new Properties();
        props.load(fis);
        fis.close();

        String haltTmeoutString = props.getProperty("HaltTimeout", "10").trim();
        int haltTimeout = 10000;
        try {
          haltTimeout = Integer.parseInt(haltTmeoutString) * 1000;
        } catch (NumberFormatException e) {
          Category.SYS_SERVER.infoT(location, ResourceUtils.formatString(128, new Object[] {new String("HaltTimeout"), new String("10")}));
        }

        shutdownTimeoutThread.setHatlTimeout(haltTimeout);
        forceShutdown = props.getProperty("ForceShutdown", "false").trim().equals("true");

      } catch (IOException e) {
        Category.SYS_SERVER.infoT(location, ResourceUtils.formatString(130, new Object[] {propsFile.toString()}));
      }
    }
  }

  /**
   * Runs at JVM exit and only starts the timer; it does not wait for it.
   */
  private static class FrameworkShutdownHook extends Thread {

    public void run() {
      shutdownTimeoutThread.start();
    }
  }

  /**
   * Sleeps haltTimeout ms, then forcibly halts the JVM with exitCode, ending an exit that other
   * hooks have stalled. A timeout of zero or below halts at once, and an interrupt cuts the sleep
   * short.
   */
  private static class ShutdownTimeoutThread extends Thread {

    private int haltTimeout = 10000;
    private int exitCode = SHUTDOWN_TIMEOUT_EXIT_CODE;

    private void setHatlTimeout(int halt) {
      haltTimeout = halt;
    }

    private void setExitCode(int exitCode) {
      // Code 0 is replaced by 888, so a halt after the timeout never reports a clean exit.
      if (exitCode == 0) {
        exitCode = SHUTDOWN_TIMEOUT_EXIT_CODE;
      }
      this.exitCode = exitCode;
    }

    public void run() {
      if (haltTimeout > 0) {
        try {
          Thread.sleep(haltTimeout);
        } catch (InterruptedException e) {
        }
      }
      Runtime.getRuntime().halt (exitCode);
    }

  }

}
