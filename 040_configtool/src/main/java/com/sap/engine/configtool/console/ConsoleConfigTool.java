/*
 * Runs an interactive console tool that reads database connection settings from config.properties,
 * opens a configuration handler, scans the cluster into a ClusterData model and builds a nested
 * menu tree that mirrors instances and their servers and dispatchers. Menu selections return
 * through actionPerformed, which dispatches on each item's numeric action command to a handler.
 * Most edit handlers change the in-memory model at once and queue a Task in the TasksManager.
 * Creating or removing a server runs its task immediately. Queued tasks run against the shared
 * cfgHandler on Apply, or at exit or reconnect if the user confirms, and Export writes them to
 * XML. Handlers find their target by walking up parent menu items and stripping the "Instance ",
 * "Server " or "Dispatcher " prefix from item names, so menu labels are the only link between the
 * menu tree and the model.
 */
package com.sap.engine.configtool.console;

import com.sap.engine.configtool.ClusterData;
import com.sap.engine.configtool.ClusterElement;
import com.sap.engine.configtool.Instance;
import com.sap.engine.configtool.Manager;
import com.sap.engine.configtool.Property;
import com.sap.engine.configtool.PropertyMap;
import com.sap.engine.configtool.Service;
import com.sap.engine.configtool.batch.Scanner;
import com.sap.engine.configtool.batch.descriptor.BatchConfigDescriptor;
import com.sap.engine.configtool.batch.task.ChangeInstancePropsTask;
import com.sap.engine.configtool.batch.task.ChangeManagerPropsTask;
import com.sap.engine.configtool.batch.task.ChangeServicePropsTask;
import com.sap.engine.configtool.batch.task.CreateNewElementTask;
import com.sap.engine.configtool.batch.task.ElementInfoTask;
import com.sap.engine.configtool.batch.task.RemoveElementTask;
import com.sap.engine.configtool.batch.task.Task;
import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.configtool.console.menu.ConsoleMenu;
import com.sap.engine.configtool.console.menu.ConsoleMenuEvent;
import com.sap.engine.configtool.console.menu.ConsoleMenuItem;
import com.sap.engine.configtool.console.menu.ConsoleMenuListener;
import com.sap.engine.configtool.console.menu.DefaultConsoleMenuListener;
import com.sap.engine.configtool.lib.PropertiesUtil;
import com.sap.engine.configtool.log.Log;
import com.sap.engine.configtool.log.LogListener;
import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Acts as listener for both menu events and task log messages. The menu calls actionPerformed and
 * checkVisible, and each task calls logPerformed.
 */
public class ConsoleConfigTool implements ConsoleMenuListener, LogListener {

  /**
   * The path is relative, so it resolves against the working directory. The file is read in the
   * constructor and rewritten after every successful connect.
   */
  private static final String CONFIG_PROPERTIES_FILE_NAME = "config.properties";

  /**
   * Used only by export, which fills it with the current DB properties and the pending task list
   * before saving.
   */
  private BatchConfigDescriptor configDescriptor;
  /**
   * Queue of changes waiting to be applied. Apply and Export are hidden while it is empty, and the
   * queue is cleared after apply or when the user declines to apply at exit.
   */
  private TasksManager tasksManager;
  /**
   * Connection settings loaded from the file and then overwritten key by key in connect.
   * createNewServer also copies the rdbms and secstorefs values from here into its task.
   */
  private Properties dbProperties;
  /**
   * Assigned only after a scan succeeds. Every task's go call, queued or immediate, runs against
   * this handler.
   */
  private ConfigurationHandler cfgHandler;

  /**
   * Model that handlers look up by the instance prefix and element name parsed from menu labels.
   * Edits write into it directly, before any task is applied.
   */
  private ClusterData clusterData;

  /**
   * Root of the menu tree. initMenus replaces it after each successful connect.
   */
  private ConsoleMenu mainMenu;
  private boolean hasConnected = false;

  public ConsoleConfigTool() {
    tasksManager = new TasksManager();
    configDescriptor = new BatchConfigDescriptor();
    dbProperties = new Properties();
    // A failure while reading the file, connecting or scanning lands in the catch below. The catch
    // builds a menu with only "Connect to DB", so the user can type the settings by hand instead.
    try {
      BufferedInputStream in = new BufferedInputStream(new FileInputStream(CONFIG_PROPERTIES_FILE_NAME));
      try {
        dbProperties.load(in);
      } finally {
        in.close();
      }
      // Must run before initMenus, because the menu tree is built from clusterData. It also sets
      // cfgHandler.
      clusterData = loadClusterData();
      mainMenu = initMenus();
    } catch (Exception e) {
      System.out.println("Default DB connection failed");
      // This fallback menu registers no exit listener, unlike the one built by initMenus. Its only
      // active command is 1, which leads to connect.
      mainMenu = new ConsoleMenu(System.in, System.out);
      ConsoleMenuItem menu = new ConsoleMenuItem("Connect to DB", 1);
      menu.addListener(this);
      mainMenu.addSubMenu(menu);
    }
    // Enters the menu loop. main does nothing after construction, so the whole session happens
    // inside this call.
    start();
  }

  private void connect() {
    try {
      // save changes from previous connection session
      exit();
      // connecting to db
      dbProperties.setProperty("secstorefs.secfile", mainMenu.getUserResponce("Secure store file: "));
      dbProperties.setProperty("secstorefs.keyfile", mainMenu.getUserResponce("Secure store key file: "));
      dbProperties.setProperty("system.name", mainMenu.getUserResponce("System name: "));
      dbProperties.setProperty("secstorefs.lib", mainMenu.getUserResponce("Secure store lib: "));
      dbProperties.setProperty("rdbms.connection", mainMenu.getUserResponce("Rdbms connection: "));
      dbProperties.setProperty("rdbms.driverLocation", mainMenu.getUserResponce("Rdbms driver location: "));
      dbProperties.setProperty("rdbms.initial_connections", mainMenu.getUserResponce("Rdbms initial connections: "));
      dbProperties.setProperty("rdbms.maximum_connections", mainMenu.getUserResponce("Rdbms max connections: "));

      // If this throws, the outer catch reports it. The prompted values remain in dbProperties but
      // are not saved to the file, and clusterData and cfgHandler keep their previous values.
      clusterData = loadClusterData();

      // The settings are written back only after the connection and scan succeeded. An I/O failure
      // here only prints a warning and the session continues with the new data.
      try {
        FileOutputStream out = new FileOutputStream(CONFIG_PROPERTIES_FILE_NAME);
        try {
          dbProperties.store(out, "Config Tool properties");
        } finally {
          out.close();
        }
      } catch (IOException e) {
        System.out.println("Warning: I/O Error occured when saving DB properties: " + e.getMessage());
      }

      // The old menu is exited and a new tree is built from the freshly scanned clusterData. start
      // then runs the new menu's loop from within this handler.
      mainMenu.exit();
      mainMenu = initMenus();
      start();
    } catch (Exception e) {
      System.out.println("Connection failed: " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Builds a handler factory from dbProperties and scans through the handler it returns. The
   * progress text is printed in pieces so "OK" appears on the same line as each step.
   */
  private ClusterData loadClusterData() throws ConfigurationException {
    System.out.print("Connecting to database ... ");
    ConfigurationHandlerFactory cfgFactory = new ConfigurationManagerBootstrapImpl(dbProperties);
    ConfigurationHandler handler = cfgFactory.getConfigurationHandler();
    System.out.print("OK\nScanning cluster data ... ");
    ClusterData result = new Scanner(handler).scan();
    // cfgHandler is assigned only after scan returns, so a failing scan leaves the previous
    // handler in place.
    cfgHandler = handler;
    System.out.println("OK");
    return result;
  }

  /**
   * Commands 1, 2 and 3 route to this object. The two global configuration items use the default
   * listener instead, and their commands do not appear in the actionPerformed switch.
   */
  private ConsoleMenu initMenus() {
    System.out.print("Initializing menus ... ");
    ConsoleMenu mainMenu = new ConsoleMenu(System.in, System.out);
    mainMenu.setExitListener(this);
    ConsoleMenuItem menu = new ConsoleMenuItem("Connect to DB", 1);
    menu.addListener(this);
    mainMenu.addSubMenu(menu);
    mainMenu.addSeparator();
    ConsoleMenuItem applyMenu = new ConsoleMenuItem("Apply changes", 2);
    applyMenu.addListener(this);
    mainMenu.addSubMenu(applyMenu);
    ConsoleMenuItem exportMenu = new ConsoleMenuItem("Export to XML", 3);
    exportMenu.addListener(this);
    mainMenu.addSubMenu(exportMenu);
    mainMenu.addSeparator();
    ConsoleMenuItem gdMenu = new ConsoleMenuItem("Global dispatcher configuration", 4);
    gdMenu.addDefaultListener();
    mainMenu.addSubMenu(gdMenu);
    // Both global menus get the same Managers and Services submenus as each element. getManager
    // and getService tell the menus apart by their exact labels.
    addServicesAndManagersMenus(gdMenu);
    ConsoleMenuItem gsMenu = new ConsoleMenuItem("Global server configuration", 5);
    gsMenu.addDefaultListener();
    mainMenu.addSubMenu(gsMenu);
    addServicesAndManagersMenus(gsMenu);
    // Builds one submenu per scanned instance, labelled "Instance " plus the map key. Later
    // handlers strip "Instance " to get that key back.
    Map instances = clusterData.getInstances();
    Iterator instanceNames = instances.keySet().iterator();
    while (instanceNames.hasNext()) {
      String instanceName = (String) instanceNames.next();
      Instance instance = (Instance) instances.get(instanceName);
      // The action command is the instance name without its first two characters, so those
      // remaining characters must parse as an int. For example, "xx312345" gives 312345, and a
      // non-digit there throws NumberFormatException.
      int actionCommand = Integer.parseInt(instanceName.substring(2));
      ConsoleMenuItem instanceMenu = new ConsoleMenuItem("Instance " + instanceName, actionCommand);
      instanceMenu.addDefaultListener();
      mainMenu.addSubMenu(instanceMenu);
      // Commands 8 to 13 sit directly under the instance menu. Their handlers reach the instance
      // with a single getParent call.
      ConsoleMenuItem addServerMenu = new ConsoleMenuItem("Create new server", 8);
      addServerMenu.addListener(this);
      instanceMenu.addSubMenu(addServerMenu);
      ConsoleMenuItem removeServerMenu = new ConsoleMenuItem("Remove server", 9);
      removeServerMenu.addListener(this);
      instanceMenu.addSubMenu(removeServerMenu);
      instanceMenu.addSeparator();
      ConsoleMenuItem messageServerMenu = new ConsoleMenuItem("Message server settings", 10);
      messageServerMenu.addListener(this);
      instanceMenu.addSubMenu(messageServerMenu);
      ConsoleMenuItem bootstrapMenu = new ConsoleMenuItem("Bootstrap settings", 11);
      bootstrapMenu.addListener(this);
      instanceMenu.addSubMenu(bootstrapMenu);
      ConsoleMenuItem generalServersMenu = new ConsoleMenuItem("General servers settings", 12);
      generalServersMenu.addListener(this);
      instanceMenu.addSubMenu(generalServersMenu);
      ConsoleMenuItem debugServersMenu = new ConsoleMenuItem("Debug servers settings", 13);
      debugServersMenu.addListener(this);
      instanceMenu.addSubMenu(debugServersMenu);
      instanceMenu.addSeparator();

      // One element submenu is added per scanned element, after the second separator.
      Map elements = instance.getInstanceElements();
      Iterator names = elements.keySet().iterator();
      while (names.hasNext()) {
        String name = (String) names.next();
        ClusterElement element = (ClusterElement) elements.get(name);
        createClusteElementMenu(instanceMenu, instanceName, element);
      }
    }
    System.out.println("OK");
    return mainMenu;
  }

  /**
   * Also called by createNewServer to add a menu for a server created during the session, so both
   * paths produce identical labels and structure.
   */
  private void createClusteElementMenu(ConsoleMenuItem instanceMenu,
                                       String instanceName,
                                       ClusterElement element) {
    // Any type other than "server" is labelled "Dispatcher ". Handlers decide server or dispatcher
    // from this label prefix, and the rest of the label must equal the element's key in the
    // instance map. The action command repeats the instance number.
    ConsoleMenuItem elementMenu = new ConsoleMenuItem(
          ("server".equals(element.getType()) ? "Server " : "Dispatcher ") +
          element.getName(), Integer.parseInt(instanceName.substring(2)));
    elementMenu.addDefaultListener();
    instanceMenu.addSubMenu(elementMenu);
    ConsoleMenuItem generalMenu = new ConsoleMenuItem("General", 15);
    generalMenu.addListener(this);
    elementMenu.addSubMenu(generalMenu);
    // Commands 15, 16 and 17 sit directly under the element menu. Their handlers reach the element
    // with one getParent call and the instance with two.
    ConsoleMenuItem bootstrapElementMenu = new  ConsoleMenuItem("Bootstrap", 16);
    bootstrapElementMenu.addListener(this);
    elementMenu.addSubMenu(bootstrapElementMenu);
    // Only servers get a Debug item, so editLocalDebug is reached only for server elements.
    if ("server".equals(element.getType())) {
      ConsoleMenuItem debugMenu = new ConsoleMenuItem("Debug", 17);
      debugMenu.addListener(this);
      elementMenu.addSubMenu(debugMenu);
    }
    elementMenu.addSeparator();
    // The Managers and Services leaves end up two levels below the element menu, which is the
    // depth getManager and getService climb with getParent().getParent().
    addServicesAndManagersMenus(elementMenu);
  }

  /**
   * Adds the same Managers (7) and Services (6) submenus with info and edit commands (18/20 and
   * 19/21) under any element or global menu. The leaf items sit exactly two levels below the menu
   * passed in.
   */
  private void addServicesAndManagersMenus(ConsoleMenuItem menu) {
    ConsoleMenuItem managersMenu = new ConsoleMenuItem("Managers", 7);
    managersMenu.addDefaultListener();
    menu.addSubMenu(managersMenu);
    ConsoleMenuItem managerInfoMenu = new ConsoleMenuItem("Get manager info", 18);
    managerInfoMenu.addListener(this);
    managersMenu.addSubMenu(managerInfoMenu);
    ConsoleMenuItem editManagerMenu = new ConsoleMenuItem("Edit manager info", 20);
    editManagerMenu.addListener(this);
    managersMenu.addSubMenu(editManagerMenu);

    ConsoleMenuItem servicesMenu = new ConsoleMenuItem("Services", 6);
    servicesMenu.addDefaultListener();
    menu.addSubMenu(servicesMenu);
    ConsoleMenuItem serviceInfoMenu = new ConsoleMenuItem("Get service info", 19);
    serviceInfoMenu.addListener(this);
    servicesMenu.addSubMenu(serviceInfoMenu);
    ConsoleMenuItem editServiceMenu = new ConsoleMenuItem("Edit service info", 21);
    editServiceMenu.addListener(this);
    servicesMenu.addSubMenu(editServiceMenu);
  }

  /**
   * An IOException from the menu loop is printed and the method returns normally.
   */
  private void start() {
    try {
      mainMenu.start();
    } catch (IOException e) {
      System.out.println("I/O Error occured:");
      e.printStackTrace();
    }
  }

  /**
   * Commands not listed, such as 4 to 7 or instance numbers, fall through and do nothing here.
   * Only IOException is caught, so runtime exceptions from a handler leave this method.
   */
  public void actionPerformed(ConsoleMenuEvent event) {
    try {
      switch (event.getActionCommand()) {
        // -3 is the command this object receives as the exit listener set in initMenus. Pending
        // tasks are offered for apply before leaving.
        case -3:
          exit();
          break;
        case 1:
          connect();
          break;
        case 2:
          apply();
          break;
        case 3:
          export();
          break;
        case 8:
          createNewServer(event);
          break;
        case 9:
          removeServer(event);
          break;
        case 10:
          changeMessageServerSettings(event);
          break;
        case 11:
          changeInstanceBootstrap(event);
          break;
        case 12:
          editGlobalServersInfo(event);
          break;
        case 13:
          editGlobalServersDebug(event);
          break;
        case 18:
          printManagerInfo(event);
          break;
        case 20:
          editManagerInfo(event);
          break;
        case 19:
          printServiceInfo(event);
          break;
        case 21:
          editServiceInfo(event);
          break;
        case 15:
          editLocalElementInfo(event);
          break;
        case 17:
          editLocalDebug(event);
          break;
        case 16:
          changeElementBootstrap(event);
          break;
      }
    } catch (IOException e) {
      System.out.println("I/O Error occured:");
      e.printStackTrace();
    }
  }

  /**
   * Apply and Export are offered only when tasks are queued.
   */
  public boolean checkVisible(ConsoleMenuEvent event) {
    switch (event.getActionCommand()) {
      case 2:
      case 3:
        return tasksManager.getTasks().size() > 0;
      case 9:
        // The current menu is the "Remove server" item, so its parent is the instance menu.
        ConsoleMenuItem instanceMenu = event.getCurrentMenu().getParent();
        String instancePrefix = instanceMenu.getName().substring("Instance ".length());
        Instance instance = (Instance) clusterData.getInstances().get(instancePrefix);
        Map elements = instance.getInstanceElements();
        Iterator elementNames = elements.keySet().iterator();
        // visible only when the instance has at least three elements
        if (elementNames.hasNext()) {
          elementNames.next();
          if (elementNames.hasNext()) {
            elementNames.next();
            if (elementNames.hasNext()) {
              return true;
            }
          }
        }
        return false;
      default:
        return true;
    }
  }

  /**
   * Because of the short-circuit, the confirmation is asked only when tasks are pending. Declining
   * it, or having no tasks, clears the queue.
   */
  private void exit() throws IOException {
    if (tasksManager.getTasks().size() > 0 && mainMenu.getUserConfirmation("All changes you have made will be lost. Do you like to apply?")) {
      apply();
    } else {
      tasksManager.clear();
    }
  }

  /**
   * Does nothing on an empty queue.
   */
  private void apply() throws IOException {
    if (!tasksManager.isEmpty()) {
      System.out.println("Applying changes ...");
      ArrayList tasks = tasksManager.getTasks();
      ArrayList listeners = new ArrayList();
      listeners.add(this);
      // Tasks run in the order they were queued, each with this object as its only log listener,
      // so their messages print through logPerformed.
      for (int i = 0; i < tasks.size(); i++) {
        Task task = (Task) tasks.get(i);
        task.setLogListeners(listeners);
        task.go(cfgHandler);
      }
      // The queue is cleared only after every go call has returned.
      tasksManager.clear();
      System.out.println();
      System.out.println("In order for the changes to take effect, please restart the cluster.");
      mainMenu.pause();
    }
  }

  /**
   * Writes the current DB properties and queued tasks without running or clearing them, so Apply
   * is still possible afterwards.
   */
  private void export() {
    try {
      String fileName = mainMenu.getUserResponce("Path and name for XML file: ");
      // Both slash kinds are normalised to the platform separator. For example, on a system using
      // '/', "out\\conf" becomes "out/conf", so pos points at the last separator and path becomes
      // "out".
      fileName = fileName.replace('/', File.separatorChar).replace('\\', File.separatorChar);
      int pos = fileName.lastIndexOf(File.separatorChar);
      String path = (pos != -1)? fileName.substring(0, fileName.lastIndexOf(File.separatorChar)) : fileName;
      // only create parent directories, never a directory named like the file
      if (pos != -1) {
        new File(path).mkdirs();
      }
      if (fileName != null && fileName.length() > 0) {
        // ".xml" is appended when missing. For example, "out/conf" is saved as "out/conf.xml".
        if (!fileName.endsWith(".xml")) fileName += ".xml";
        configDescriptor.setDbProperties(dbProperties);
        configDescriptor.setTasks(tasksManager.getTasks());
        configDescriptor.saveToFile(fileName);
      }
    } catch (IOException ioe) {
      System.out.println("Error occurred while exporting the xml\nMsg: " + ioe.getMessage());
    }
  }

  /**
   * Unlike the edit handlers, this runs its task immediately instead of queueing it, and updates
   * the model and menu only if the task produced a new element.
   */
  private void createNewServer(ConsoleMenuEvent event) throws IOException {
    // what instance?
    ConsoleMenuItem instanceMenu = event.getCurrentMenu().getParent();
    String instancePrefix = instanceMenu.getName().substring("Instance ".length());
    if (!mainMenu.getUserConfirmation("Do you want to create a server in instance '" + instancePrefix + "'?")) {
      return;
    }
    // The last five characters of the instance prefix are taken as bn, and the characters between
    // index 2 and bn's first occurrence as sid. For example, "xx312345" gives bn "12345" and sid
    // "3", while "xx12345" gives an empty sid that becomes "0".
    String bn = instancePrefix.substring(instancePrefix.length()-5);
    String sid = instancePrefix.substring(2, instancePrefix.indexOf(bn));
    if (sid.length() == 0) {
      sid = "0";
    }
    // set up task
    ArrayList logListeners = new ArrayList();
    logListeners.add(this);
    CreateNewElementTask task = new CreateNewElementTask();
    task.loadLogConfiguration(false);
    task.setType("server");
    // new Integer requires sid to be decimal digits. A NumberFormatException here is not caught by
    // actionPerformed.
    task.setSid(new Integer(sid));
    task.setBn(bn);
    // These values come from dbProperties as they stand. url, user and password come only from the
    // loaded file, because connect does not prompt for them.
    task.setDbDriverLocation(PropertiesUtil.getProperty(dbProperties, "rdbms.driverLocation"));
    task.setDbUrl(PropertiesUtil.getProperty(dbProperties, "rdbms.url"));
    task.setDbUser(PropertiesUtil.getProperty(dbProperties, "rdbms.user"));
    task.setDbPassword(PropertiesUtil.getProperty(dbProperties, "rdbms.password"));
    task.setDbIC(PropertiesUtil.getIntegerProperty(dbProperties, "rdbms.initial_connections"));
    task.setDbMC(PropertiesUtil.getIntegerProperty(dbProperties, "rdbms.maximum_connections"));
    task.setSecstoreFSLib(PropertiesUtil.getProperty(dbProperties, "secstorefs.lib"));
    task.setSecstoreFSSecfile(PropertiesUtil.getProperty(dbProperties, "secstorefs.secfile"));
    task.setSecstoreFSKeyfile(PropertiesUtil.getProperty(dbProperties, "secstorefs.keyfile"));
    task.setRdbmsConnection(PropertiesUtil.getProperty(dbProperties, "rdbms.connection"));
    task.setSysName(PropertiesUtil.getProperty(dbProperties, "system.name"));
    // Messages from the task print through logPerformed.
    task.setLogListeners(logListeners);
    // go task
    task.go(cfgHandler);
    // fix current configuration
    ClusterElement element = task.getNewClusterElement();
    if (element != null) {
      Instance instance = (Instance) clusterData.getInstances().get(instancePrefix);
      // The new element is added to the model together with the global server, and gets the same
      // menu structure as scanned elements.
      instance.addInstanceElement(element, clusterData.getGlobalServer());
      createClusteElementMenu(instanceMenu, instancePrefix, element);
      // The event is handed to the shared default listener with the instance menu as its current
      // menu.
      event.setCurrentMenu(instanceMenu);
      DefaultConsoleMenuListener.getInstance().actionPerformed(event);
    }
  }

  /**
   * Receives messages from every task given this object as a log listener, both applied and
   * immediately run ones.
   */
  public void logPerformed(Log log) {
    System.out.println(log.getMsg());
  }

  private void removeServer(ConsoleMenuEvent event) throws IOException {
    // what instance?
    ConsoleMenuItem instanceMenu = event.getCurrentMenu().getParent();
    String instancePrefix = instanceMenu.getName().substring("Instance ".length());
    Instance instance = (Instance) clusterData.getInstances().get(instancePrefix);
    // getting names of all servers in instance
    ArrayList serverNames = new ArrayList();
    Map elements = instance.getInstanceElements();
    Iterator elementNames = elements.keySet().iterator();
    while (elementNames.hasNext()) {
      String elementName = (String) elementNames.next();
      ClusterElement element = (ClusterElement) elements.get(elementName);
      if ("server".equals(element.getType())) {
        serverNames.add(elementName);
      }
    }
    // which server?
    Object[] namesArray = serverNames.toArray();
    int position = mainMenu.getSimpleChoise("Choose the server: ", namesArray);
    // -1 means the user made no choice, so nothing is changed.
    if (position == -1) {
      return;
    }
    String elementName = (String) namesArray[position];
    // are you sure?
    if (!mainMenu.getUserConfirmation("Do you want to remove server '" + elementName + "'?")) {
      return;
    }
    // set up task
    RemoveElementTask task = new RemoveElementTask();
    task.setElementId(elementName);
    task.setElementType("server");
    ArrayList logListeners = new ArrayList();
    logListeners.add(this);
    task.setLogListeners(logListeners);
    // go task
    task.go(cfgHandler);
    // fix current configuration
    instance.removeInstanceElement(elementName);
    // remove menu
    Vector menus = instanceMenu.getSubMenus();
    Enumeration enumeration = menus.elements();
    // The label must match the form built in createClusteElementMenu, "Server " plus the element's
    // key.
    String menuName = "Server " + elementName;
    while (enumeration.hasMoreElements()) {
      ConsoleMenuItem menu = (ConsoleMenuItem) enumeration.nextElement();
      if (menu.getName().equals(menuName)) {
        instanceMenu.removeSubMenu(menu);
        event.setCurrentMenu(instanceMenu);
        DefaultConsoleMenuListener.getInstance().actionPerformed(event);
        // Stops enumerating right after the removal, so the vector is not walked further once it
        // has changed.
        break;
      }
    }
  }

  /**
   * For a local element, shows global values overlaid by local ones. For example, global a=1, b=2
   * with local b=5 prints a=1 and b=5. Global menus print their own map unchanged.
   */
  private void printManagerInfo(ConsoleMenuEvent event) throws IOException {
    Manager manager = getManager(event);
    if (manager == null) return;
    String managerName = manager.getName();
    PropertyMap properties = manager.getProperties();
    String clusterElementMenuName = event.getCurrentMenu().getParent().getParent().getName();
    if (clusterElementMenuName.startsWith("Server ")) {
      // The manager menu's grandparent is the element or global menu built by initMenus.
      Manager globalManager = (Manager) clusterData.getGlobalServer().getManagers().get(managerName);
      PropertyMap globalProps = globalManager.getProperties();
      // The global map is cloned before putAll, so the overlay does not alter the global model.
      globalProps = (PropertyMap) globalProps.clone();
      globalProps.putAll(properties);
      properties = globalProps;
    } else if (clusterElementMenuName.startsWith("Dispatcher ")) {
      Manager globalManager = (Manager) clusterData.getGlobalDispatcher().getManagers().get(managerName);
      PropertyMap globalProps = globalManager.getProperties();
      globalProps = (PropertyMap) globalProps.clone();
      globalProps.putAll(properties);
      properties = globalProps;
    }
    System.out.println();
    System.out.println(managerName + " properties:");
    System.out.println("-------------------------");
    printProperties(properties);
    System.out.println("-------------------------");
    mainMenu.pause();
  }

  /**
   * Climbs from the leaf item through the Managers submenu to the element or global menu, picks
   * the matching manager map, and returns the chosen manager, or null when the user cancels.
   */
  private Manager getManager(ConsoleMenuEvent event) throws IOException {
    // getting managers of global server or global dispatcher OR local element
    ConsoleMenuItem clusterElementMenu = event.getCurrentMenu().getParent().getParent();
    ConsoleMenuItem instanceMenu = null;
    Map managers = null;
    String menuName = clusterElementMenu.getName();
    if (menuName.equals("Global server configuration")) {
      managers = clusterData.getGlobalServer().getManagers();
    } else if (menuName.equals("Global dispatcher configuration")) {
      managers = clusterData.getGlobalDispatcher().getManagers();
    } else {
      String clusterName = null;
      if (menuName.startsWith("Server ")) {
        clusterName = menuName.substring("Server ".length());
      } else {
        // Any label that is not a global one and does not start with "Server " is treated as a
        // dispatcher label.
        clusterName = menuName.substring("Dispatcher ".length());
      }
      instanceMenu = clusterElementMenu.getParent();
      String instanceName = instanceMenu.getName().substring("Instance ".length());
      Instance instance = (Instance) clusterData.getInstances().get(instanceName);
      ClusterElement clusterElement = (ClusterElement) instance.getInstanceElements().get(clusterName);
      managers = clusterElement.getManagers();
    }
    // choose manager
    TreeSet set = new TreeSet();
    Iterator managerNames = managers.keySet().iterator();
    while (managerNames.hasNext()) {
      set.add(managerNames.next());
    }
    Object[] managerNamesArray = set.toArray();
    int position = mainMenu.getSimpleChoise("Choose manager:", managerNamesArray);
    if (position == -1) {
      return null;
    }
    return (Manager) managers.get(managerNamesArray[position]);
  }

  private void printServiceInfo(ConsoleMenuEvent event) throws IOException {
    Service service = getService(event);
    if (service == null) return;
    String serviceName = service.getName();
    PropertyMap properties = service.getProperties();
    String clusterElementMenuName = event.getCurrentMenu().getParent().getParent().getName();
    if (clusterElementMenuName.startsWith("Server ")) {
      Service globalService = (Service) clusterData.getGlobalServer().getServices().get(serviceName);
      PropertyMap globalProps = globalService.getProperties();
      globalProps = (PropertyMap) globalProps.clone();
      globalProps.putAll(properties);
      properties = globalProps;
    } else if (clusterElementMenuName.startsWith("Dispatcher ")) {
      Service globalService = (Service) clusterData.getGlobalDispatcher().getServices().get(serviceName);
      PropertyMap globalProps = globalService.getProperties();
      globalProps = (PropertyMap) globalProps.clone();
      globalProps.putAll(properties);
      properties = globalProps;
    }
    System.out.println();
    System.out.println(service.getName() + " startup mode - " + service.getStartupMode());
    System.out.println("-------------------------");
    System.out.println(service.getName() + " properties:");
    System.out.println("-------------------------");
    printProperties(properties);
    System.out.println("-------------------------");
    mainMenu.pause();
  }

  /**
   * Mirrors getManager for services: same menu climb, same three sources, sorted choice list, and
   * null on cancel.
   */
  private Service getService(ConsoleMenuEvent event) throws IOException {
    // getting services of global server or global dispatcher OR local element
    ConsoleMenuItem clusterElementMenu = event.getCurrentMenu().getParent().getParent();
    ConsoleMenuItem instanceMenu = null;
    Map services = null;
    String menuName = clusterElementMenu.getName();
    if (menuName.equals("Global server configuration")) {
      services = clusterData.getGlobalServer().getServices();
    } else if (menuName.equals("Global dispatcher configuration")) {
      services = clusterData.getGlobalDispatcher().getServices();
    } else {
      String clusterName = null;
      if (menuName.startsWith("Server ")) {
        clusterName = menuName.substring("Server ".length());
      } else {
        clusterName = menuName.substring("Dispatcher ".length());
      }
      instanceMenu = clusterElementMenu.getParent();
      String instanceName = instanceMenu.getName().substring("Instance ".length());
      Instance instance = (Instance) clusterData.getInstances().get(instanceName);
      ClusterElement clusterElement = (ClusterElement) instance.getInstanceElements().get(clusterName);
      services = clusterElement.getServices();
    }
    // choose service
    TreeSet set = new TreeSet();
    Iterator serviceNames = services.keySet().iterator();
    while (serviceNames.hasNext()) {
      set.add(serviceNames.next());
    }
    Object[] serviceNamesArray = set.toArray();
    int position = mainMenu.getSimpleChoise("Choose service:", serviceNamesArray);
    if (position == -1) {
      return null;
    }
    return (Service) services.get(serviceNamesArray[position]);
  }

  /**
   * Secure properties are masked. Others print the custom value, falling back to the default when
   * no custom value is set.
   */
  private void printProperties(PropertyMap map) {
    Iterator keys = map.keySet().iterator();
    while (keys.hasNext()) {
      Property prop = (Property) map.get(keys.next());
      if (prop.isSecure()) {
        System.out.println(prop.getName() + " = **********");
      } else {
        String value = prop.getCustomValue();
        if (value == null) value = prop.getDefaultValue();
        System.out.println(prop.getName() + " = " + value);
      }
    }
  }

  /**
   * Properties are edited in place, so the model shows the new values before the task is applied.
   * A task is queued only when something was changed.
   */
  private void editManagerInfo(ConsoleMenuEvent event) throws IOException {
    Manager manager = getManager(event);
    if(manager == null) return;
    String managerName = manager.getName();
    PropertyMap properties = manager.getProperties();
    String clusterElementMenuName = event.getCurrentMenu().getParent().getParent().getName();
    PropertyMap result;
    String elementName;
    // Global menus use the single-map editor and the element name "dispatcher" or "server". Local
    // elements use the two-map editor, which also offers a reset to the global value.
    if (clusterElementMenuName.equals("Global dispatcher configuration")) {
      elementName = "dispatcher";
      result = editProperties(properties);
    } else if (clusterElementMenuName.equals("Global server configuration")) {
      elementName = "server";
      result = editProperties(properties);
    } else {
      PropertyMap globalProps = null;
      if (clusterElementMenuName.startsWith("Server ")) {
        elementName = clusterElementMenuName.substring("Server ".length());
        Manager globalManager = (Manager) clusterData.getGlobalServer().getManagers().get(managerName);
        globalProps = globalManager.getProperties();
      } else {
        elementName = clusterElementMenuName.substring("Dispatcher ".length());
        Manager globalManager = (Manager) clusterData.getGlobalDispatcher().getManagers().get(managerName);
        globalProps = globalManager.getProperties();
      }
      result = editProperties(properties, globalProps);
    }
    if(result != null) {
      ChangeManagerPropsTask task = new ChangeManagerPropsTask();
      task.setElementName(elementName);
      task.setManagerName(managerName);
      task.addManagerProperties(result);
      tasksManager.addTask(task);
    }
  }

  /**
   * Asks about the startup mode first and the properties second. A task is queued if either
   * changed and carries only the parts that did.
   */
  private void editServiceInfo(ConsoleMenuEvent event) throws IOException {
    Service service = getService(event);
    if(service == null) return;
    String serviceName = service.getName();
    PropertyMap properties = service.getProperties();
    String clusterElementMenuName = event.getCurrentMenu().getParent().getParent().getName();
    PropertyMap result;
    String startupMode;
    String elementName;
    if (clusterElementMenuName.equals("Global dispatcher configuration")) {
      elementName = "dispatcher";
      startupMode = editStartupMode(service.getStartupMode());;
      result = editProperties(properties);
    } else if (clusterElementMenuName.equals("Global server configuration")) {
      elementName = "server";
      startupMode = editStartupMode(service.getStartupMode());
      result = editProperties(properties);
    } else {
      PropertyMap globalProps = null;
      if (clusterElementMenuName.startsWith("Server ")) {
        elementName = clusterElementMenuName.substring("Server ".length());
        Service globalService = (Service) clusterData.getGlobalServer().getServices().get(serviceName);
        globalProps = globalService.getProperties();
      } else {
        elementName = clusterElementMenuName.substring("Dispatcher ".length());
        Service globalService = (Service) clusterData.getGlobalDispatcher().getServices().get(serviceName);
        globalProps = globalService.getProperties();
      }
      startupMode = editStartupMode(service.getStartupMode());
      result = editProperties(properties, globalProps);
    }
    if(result != null || startupMode != null) {
      ChangeServicePropsTask task = new ChangeServicePropsTask();
      task.setElementName(elementName);
      task.setServiceName(serviceName);
      if(startupMode != null) {
        task.setStartupMode(startupMode);
        // The service's startup mode in the model is updated at once, so later info screens show
        // the new mode before apply.
        service.setStartupMode(startupMode);
      }
      if(result != null) {
        task.setServiceProperties(result);
      }
      tasksManager.addTask(task);
    }
  }

  /**
   * Returns the chosen mode, or null when the user declines to change it or cancels the choice.
   * Callers treat null as no change.
   */
  private String editStartupMode(String startupMode) throws IOException {
    System.out.println();
    System.out.println("Current startup mode: " + startupMode);
    if (mainMenu.getUserConfirmation("Do you want to change startup mode?")) {
      String[] startupModes = new String[] {"always", "automatic", "manual"};
      System.out.println();
      int position = mainMenu.getSimpleChoise("Choose startup mode:", startupModes);
      if (position != -1) {
        return startupModes[position];
      }
    }
    return null;
  }

  /**
   * Walks every property and applies the user's answer in place. "e" sets a new custom value, "d"
   * clears it and marks the property for default restore, and "s" stops the walk. Any other
   * answer, including "n", moves on.
   */
  private PropertyMap editProperties(PropertyMap properties) throws IOException {
    // The result stays null until the first change, which lets callers skip queueing a task when
    // nothing was edited.
    PropertyMap result = null;
    Iterator keys = properties.keySet().iterator();
    while (keys.hasNext()) {
      String key = (String) keys.next();
      Property prop = (Property) properties.get(key);
      System.out.println();
      System.out.println("Property name: " + key);
      System.out.println("Default value: " + prop.getDefaultValue());
      System.out.println("Custom value: " + prop.getCustomValue());
      String userChoise = mainMenu.getUserResponce("Your choise ((E)dit custom | reset to (D)efault | (N)ext | (S)kip all):");
      if (userChoise.equalsIgnoreCase("e")
            || userChoise.equalsIgnoreCase("edit")) {
        String newValue = mainMenu.getUserResponce("New value for '" + key + "':");
        prop.setCustomValue(newValue);
        if (result == null) {
          result = new PropertyMap();
        }
        // The same Property object that was changed in the model goes into the result.
        result.put(prop);
      } else if (userChoise.equalsIgnoreCase("d")
              || userChoise.equalsIgnoreCase("default")) {
        System.out.println("Reset to default");
        prop.setCustomValue(null);
        prop.setActionRestoreDefault();
        if (result == null) {
          result = new PropertyMap();
        }
        result.put(prop);
      } else if (userChoise.equalsIgnoreCase("n")
              || userChoise.equalsIgnoreCase("next")) {
        // do nothing
      } else if (userChoise.equalsIgnoreCase("s")
              || userChoise.equalsIgnoreCase("skip")) {
        break;
      }
    }

    return result;
  }

  /**
   * Iterates over the global keys; a key missing locally gets a new local property that starts from
   * the global default, which edit and default then add to the local map.
   */
  private PropertyMap editProperties(PropertyMap local, PropertyMap global) throws IOException {
    // Only keys present in the global map are offered, so a local-only property never appears
    // here.
    PropertyMap result = null;
    Iterator keys = global.keySet().iterator();
    while (keys.hasNext()) {
      String key = (String) keys.next();
      Property gProp = (Property) global.get(key);
      Property lProp = (Property) local.get(key);
      System.out.println();
      System.out.println("Property name: " + key);
      System.out.println("Global default value: " + gProp.getDefaultValue());
      System.out.println("Global custom value: " + gProp.getCustomValue());
      if (lProp != null) {
        System.out.println("Local default value: " + lProp.getDefaultValue());
        System.out.println("Local custom value: " + lProp.getCustomValue());
      } else {
        System.out.println("Local default value: null");
        System.out.println("Local custom value: null");
      }
      String userChoise = mainMenu.getUserResponce("Your choise ((E)dit custom | reset to (D)efault | reset to (G)lobal | (N)ext | (S)kip all):");
      // The placeholder is created after the answer is read, so even a "next" creates it. It is
      // added to local only by edit or default.
      if (lProp == null) {
        lProp = new Property(key, gProp.getDefaultValue(), null, gProp.getDescription(), gProp.isSecure());
      }
      if (userChoise.equalsIgnoreCase("e")
            || userChoise.equalsIgnoreCase("edit")) {
        String newValue = mainMenu.getUserResponce("New value for '" + key + "':");
        lProp.setCustomValue(newValue);
        local.put(lProp);
        if (result == null) {
          result = new PropertyMap();
        }
        result.put(lProp);
      } else if (userChoise.equalsIgnoreCase("d")
              || userChoise.equalsIgnoreCase("default")) {
        System.out.println("Reset to default");
        lProp.setCustomValue(null);
        lProp.setActionRestoreDefault();
        local.put(lProp);
        if (result == null) {
          result = new PropertyMap();
        }
        result.put(lProp);
      } else if (userChoise.equalsIgnoreCase("g")
              || userChoise.equalsIgnoreCase("global")) {
        System.out.println("Reset to global");
        // "g" removes the local entry and still puts a delete-marked property in the result, even
        // when the key had no local value before.
        local.remove(key);
        lProp.setActionDelete();
        if (result == null) {
          result = new PropertyMap();
        }
        result.put(lProp);
      } else if (userChoise.equalsIgnoreCase("n")
              || userChoise.equalsIgnoreCase("next")) {
        // do nothing
      } else if (userChoise.equalsIgnoreCase("s")
              || userChoise.equalsIgnoreCase("skip")) {
        // Stops the walk but returns the changes made so far.
        break;
      }
    }

    return result;
  }

  //
  // Change bootstrap/message server settings methods
  //

  private void changeMessageServerSettings(ConsoleMenuEvent event) throws IOException {
    // getting instance properties
    String instanceName = event.getCurrentMenu().getParent().getName().substring("Instance ".length());
    // Commands 10 to 13 sit directly under the instance menu, so the parent's label gives the
    // instance key.
    Instance instance = (Instance) clusterData.getInstances().get(instanceName);
    Properties instanceProperties = instance.getInstanceProperties();
    System.out.println();
    System.out.println("Message server host: " + instanceProperties.getProperty("instance.ms.host"));
    System.out.println("Message server port: " + instanceProperties.getProperty("instance.ms.port"));
    if (mainMenu.getUserConfirmation("Do you want to edit message server settings?")) {
      ChangeInstancePropsTask task = new ChangeInstancePropsTask();
      String host = mainMenu.getUserResponce("New message server host: ");
      task.setMsHost(host);
      // The model is updated as soon as a value is typed, before the task is applied.
      instanceProperties.setProperty("instance.ms.host", host);
      Integer port;
      // Repeats until the input parses and lies between 1025 and 65535 inclusive. For example,
      // "1024" and "abc" are rejected and "8080" is accepted.
      while (true) {
        try {
          port = new Integer(mainMenu.getUserResponce("New message server port: "));
          if (port.intValue() <= 1024 || port.intValue() >= 65536) {
            throw new NumberFormatException();
          }
          break;
        } catch (NumberFormatException e) {
          System.out.println("Wrong data! Port must be number between 1024 and 65536.");
        }
      }
      task.setMsPort(port);
      instanceProperties.setProperty("instance.ms.port", port.toString());
      task.setInstancePrefix(instanceName);
      // Always queued once the user confirmed, even if the values typed equal the old ones.
      tasksManager.addTask(task);
    }
  }

  /**
   * Edits per-element bootstrap keys kept in the instance properties and queues an ElementInfoTask
   * for that element.
   */
  private void changeElementBootstrap(ConsoleMenuEvent event) throws IOException {
    // getting instance properties
    ConsoleMenuItem clusterMenu = event.getCurrentMenu().getParent();
    String elemetMenuName = clusterMenu.getName();
    String elementName;
    if (elemetMenuName.startsWith("Server ")) {
      elementName = elemetMenuName.substring("Server ".length());
    } else {
      elementName = elemetMenuName.substring("Dispatcher ".length());
    }
    String instanceName = clusterMenu.getParent().getName().substring("Instance ".length());
    Instance instance = (Instance) clusterData.getInstances().get(instanceName);
    Properties instanceProperties = instance.getInstanceProperties();
    Integer size;
    // Keys are the element name wrapped with a prefix. For example, element "e1" reads
    // "bootstrap_e1.JavaPath", "bootstrap_e1.MaxHeapSize" and so on.
    String prefix = "bootstrap_" + elementName + '.';
    System.out.println();
    System.out.println("Java home: " + instanceProperties.getProperty(prefix + "JavaPath"));
    System.out.println("Max heap size (in MB): " + instanceProperties.getProperty(prefix + "MaxHeapSize"));
    System.out.println("Java parameters: " + instanceProperties.getProperty(prefix + "JavaParameters"));
    System.out.println("Classpath: " + instanceProperties.getProperty(prefix + "ClassPath"));
    System.out.println("Parameters: " + instanceProperties.getProperty(prefix + "Parameters"));
    if (mainMenu.getUserConfirmation("Do you want to edit bootstrap settings?")) {
      // Each field is offered separately. The task is queued only if at least one field was
      // edited.
      boolean changed = false;
      ElementInfoTask task = new ElementInfoTask();
      System.out.println();
      System.out.println("Java home: " + instanceProperties.getProperty(prefix + "JavaPath"));
      if (mainMenu.getUserConfirmation("Do you want to edit 'Java home'?")) {
        changed = true;
        String javaPath = mainMenu.getUserResponce("New 'Java home': ");
        task.setBootstrapJavaPath(javaPath);
        instanceProperties.setProperty(prefix + "JavaPath", javaPath);
      }
      System.out.println();
      System.out.println("Max heap size (in MB): " + instanceProperties.getProperty(prefix + "MaxHeapSize"));
      if (mainMenu.getUserConfirmation("Do you want to edit 'Max heap size'?")) {
        changed = true;
        // Repeats until the input parses and is above 16. For example, "16" is rejected and "17"
        // is accepted.
        while (true) {
          try {
            size = new Integer(mainMenu.getUserResponce("New 'Max heap size (in MB)' :"));
            if (size.intValue() <= 16) {
              throw new NumberFormatException();
            }
            break;
          } catch (NumberFormatException e) {
            System.out.println("Wrong data! Max heap size must be number not less then 16.");
          }
        }
        task.setBootstrapJavaMaxHeapSize(size);
        instanceProperties.setProperty(prefix + "MaxHeapSize", size.toString());
      }
      System.out.println();
      System.out.println("Java parameters: " + instanceProperties.getProperty(prefix + "JavaParameters"));
      if (mainMenu.getUserConfirmation("Do you want to edit 'Java parameters'?")) {
        changed = true;
        String params = mainMenu.getUserResponce("New 'Java parameters': ");
        task.setBootstrapJavaParams(params);
        instanceProperties.setProperty(prefix + "JavaParameters", params);
      }
      System.out.println();
      System.out.println("Classpath: " + instanceProperties.getProperty(prefix + "ClassPath"));
      if (mainMenu.getUserConfirmation("Do you want to edit 'Classpath'?")) {
        changed = true;
        String classpath = mainMenu.getUserResponce("New 'Classpath': ");
        task.setBootstrapJavaClassPath(classpath);
        instanceProperties.setProperty(prefix + "ClassPath", classpath);
      }
      System.out.println();
      System.out.println("Parameters: " + instanceProperties.getProperty(prefix + "Parameters"));
      if (mainMenu.getUserConfirmation("Do you want to edit 'Parameters'?")) {
        changed = true;
        String params = mainMenu.getUserResponce("New 'Parameters': ");
        task.setBootstrapJavaMainClassParams(params);
        instanceProperties.setProperty(prefix + "Parameters", params);
      }
      if (changed) {
        task.setElementName(elementName);
        // The task is marked as not an installation and is queued only when a field was edited.
        task.setInstallation(new Boolean(false));
        tasksManager.addTask(task);
      }
    }
  }

  /**
   * Same prompts as changeElementBootstrap, but on the instance-wide "bootstrap." keys and with a
   * ChangeInstancePropsTask.
   */
  private void changeInstanceBootstrap(ConsoleMenuEvent event) throws IOException {
    // getting instance properties
    String instanceName = event.getCurrentMenu().getParent().getName().substring("Instance ".length());
    Instance instance = (Instance) clusterData.getInstances().get(instanceName);
    Properties instanceProperties = instance.getInstanceProperties();
    Integer size;
    String prefix =  "bootstrap.";
    System.out.println();
    System.out.println("Java home: " + instanceProperties.getProperty(prefix + "JavaPath"));
    System.out.println("Max heap size (in MB): " + instanceProperties.getProperty(prefix + "MaxHeapSize"));
    System.out.println("Java parameters: " + instanceProperties.getProperty(prefix + "JavaParameters"));
    System.out.println("Classpath: " + instanceProperties.getProperty(prefix + "ClassPath"));
    System.out.println("Parameters: " + instanceProperties.getProperty(prefix + "Parameters"));
    if (mainMenu.getUserConfirmation("Do you want to edit bootstrap settings?")) {
      boolean changed = false;
      ChangeInstancePropsTask task = new ChangeInstancePropsTask();
      System.out.println();
      System.out.println("Java home: " + instanceProperties.getProperty(prefix + "JavaPath"));
      if (mainMenu.getUserConfirmation("Do you want to edit 'Java home'?")) {
        changed = true;
        String javaPath = mainMenu.getUserResponce("New 'Java home': ");
        task.setBootstrapJavaPath(javaPath);
        instanceProperties.setProperty(prefix + "JavaPath", javaPath);
      }
      System.out.println();
      System.out.println("Max heap size (in MB): " + instanceProperties.getProperty(prefix + "MaxHeapSize"));
      if (mainMenu.getUserConfirmation("Do you want to edit 'Max heap size'?")) {
        changed = true;
        while (true) {
          try {
            size = new Integer(mainMenu.getUserResponce("New 'Max heap size (in MB)' :"));
            if (size.intValue() <= 16) {
              throw new NumberFormatException();
            }
            break;
          } catch (NumberFormatException e) {
            System.out.println("Wrong data! Max heap size must be number not less then 16.");
          }
        }
        task.setBootstrapJavaMaxHeapSize(size);
        instanceProperties.setProperty(prefix + "MaxHeapSize", size.toString());
      }
      System.out.println();
      System.out.println("Java parameters: " + instanceProperties.getProperty(prefix + "JavaParameters"));
      if (mainMenu.getUserConfirmation("Do you want to edit 'Java parameters'?")) {
        changed = true;
        String params = mainMenu.getUserResponce("New 'Java parameters': ");
        task.setBootstrapJavaParams(params);
        instanceProperties.setProperty(prefix + "JavaParameters", params);
      }
      System.out.println();
      System.out.println("Classpath: " + instanceProperties.getProperty(prefix + "ClassPath"));
      if (mainMenu.getUserConfirmation("Do you want to edit 'Classpath'?")) {
        changed = true;
        String classpath = mainMenu.getUserResponce("New 'Classpath': ");
        task.setBootstrapJavaClassPath(classpath);
        instanceProperties.setProperty(prefix + "ClassPath", classpath);
      }
      System.out.println();
      System.out.println("Parameters: " + instanceProperties.getProperty(prefix + "Parameters"));
      if (mainMenu.getUserConfirmation("Do you want to edit 'Parameters'?")) {
        changed = true;
        String params = mainMenu.getUserResponce("New 'Parameters': ");
        task.setBootstrapJavaMainClassParams(params);
        instanceProperties.setProperty(prefix + "Parameters", params);
      }
      if (changed) {
        // The instance task also carries the current message server host and port. The stored port
        // must parse as an integer, or new Integer throws NumberFormatException.
        task.setMsHost(instanceProperties.getProperty("instance.ms.host"));
        task.setMsPort(new Integer(instanceProperties.getProperty("instance.ms.port")));
        task.setInstancePrefix(instanceName);
        tasksManager.addTask(task);
      }
    }
  }

  //
  // server/disptacher general settings
  //

  private void editLocalElementInfo(ConsoleMenuEvent event) throws IOException {
    // getting instance properties
    ConsoleMenuItem clusterMenu = event.getCurrentMenu().getParent();
    String elemetMenuName = clusterMenu.getName();
    boolean server = elemetMenuName.startsWith("Server ");
    String elementName;
    if (server) {
      elementName = elemetMenuName.substring("Server ".length());
    } else {
      elementName =  elemetMenuName.substring("Dispatcher ".length());
    }
    String instanceName = clusterMenu.getParent().getName().substring("Instance ".length());
    Instance instance = (Instance) clusterData.getInstances().get(instanceName);
    ClusterElement element = (ClusterElement) instance.getInstanceElements().get(elementName);
    Properties elementInfo = element.getElementInfo();
    Properties editProps  = new Properties();
    // For servers the working copy starts from the instance-wide server info and is overlaid by
    // the element's own, so the values shown are the effective ones. Dispatchers show only their
    // own.
    if (server) {
      editProps.putAll(instance.getElementInfo());
    }
    editProps.putAll(elementInfo);
    // editElementInfo writes nothing into the copy it is given, so only the returned changes reach
    // the element's own info. The instance-wide values are never changed here.
    elementInfo.putAll(editElementInfo(editProps, elementName));
  }

  private void editGlobalServersInfo(ConsoleMenuEvent event) throws IOException {
    // getting instance properties
    String instanceName = event.getCurrentMenu().getParent().getName().substring("Instance ".length());
    Instance instance = (Instance) clusterData.getInstances().get(instanceName);
    Properties elementInfo = instance.getElementInfo();
    // The task's element name becomes "server." plus the instance key, for example
    // "server.xx312345". Returned changes go into the instance-wide server info.
    elementInfo.putAll(editElementInfo(elementInfo, "server." + instanceName));
  }

  /**
   * Shows current values, then offers each field in turn. It returns only the changed keys, empty
   * when nothing changed, so the caller decides which map receives them.
   */
  private Properties editElementInfo(Properties elementInfo, String elementName) throws IOException {
    Properties changedProps = new Properties();
    System.out.println();
    System.out.println("Execute: " + elementInfo.getProperty("sf.execute"));
    System.out.println("Show console: " + elementInfo.getProperty("sf.console"));
    System.out.println("Java home: " + elementInfo.getProperty("java.path"));
    System.out.println("Max heap size (in MB): " + elementInfo.getProperty("java.max.heap.size"));
    System.out.println("Java parameters: " + elementInfo.getProperty("java.parameters"));
    System.out.println("Classpath: " + elementInfo.getProperty("java.class.path"));
    System.out.println("Parameters: " + elementInfo.getProperty("java.main.class.parameters"));
    if (mainMenu.getUserConfirmation("Do you want to edit java settings?")) {
      boolean changed = false;
      ElementInfoTask task = new ElementInfoTask();
      System.out.println();
      System.out.println("Execute: " + elementInfo.getProperty("sf.execute"));
      if (mainMenu.getUserConfirmation("Do you want to edit 'Execute'?")) {
        changed = true;
        Boolean execute = new Boolean(mainMenu.getUserConfirmation("Switch 'Execute' ON?"));
        task.setSFExecute(execute);
        // Boolean switches are stored in the returned map as "yes" or "no".
        changedProps.setProperty("sf.execute", execute.booleanValue() ? "yes" : "no");
      }
      System.out.println();
      System.out.println("Show console: " + elementInfo.getProperty("sf.console"));
      if (mainMenu.getUserConfirmation("Do you want to edit 'Show console'?")) {
        changed = true;
        Boolean console = new Boolean(mainMenu.getUserConfirmation("Switch 'Show console' ON?"));
        task.setSFConsole(console);
        changedProps.setProperty("sf.console", console.booleanValue() ? "yes" : "no");
      }
      System.out.println();
      System.out.println("Java home: " + elementInfo.getProperty("java.path"));
      if (mainMenu.getUserConfirmation("Do you want to edit 'Java home'?")) {
        changed = true;
        String javaHome = mainMenu.getUserResponce("New 'Java home': ");
        task.setJavaPath(javaHome);
        changedProps.setProperty("java.path", javaHome);
      }
      System.out.println();
      System.out.println("Max heap size (in MB): " + elementInfo.getProperty("java.max.heap.size"));
      if (mainMenu.getUserConfirmation("Do you want to edit 'Max heap size'?")) {
        changed = true;
        Integer size;
        // Same heap rule as the bootstrap editors: repeats until the value parses and is above 16.
        while (true) {
          try {
            size = new Integer(mainMenu.getUserResponce("New 'Max heap size (in MB)' :"));
            if (size.intValue() <= 16) {
              throw new NumberFormatException();
            }
            break;
          } catch (NumberFormatException e) {
            System.out.println("Wrong data! Max heap size must be number not less then 16.");
          }
        }
        task.setJavaMaxHeapSize(size);
        changedProps.setProperty("java.max.heap.size", size.toString());
      }
      System.out.println();
      System.out.println("Java parameters: " + elementInfo.getProperty("java.parameters"));
      if (mainMenu.getUserConfirmation("Do you want to edit 'Java parameters'?")) {
        changed = true;
        String params = mainMenu.getUserResponce("New 'Java parameters': ");
        task.setJavaParams(params);
        changedProps.setProperty("java.parameters", params);
      }
      System.out.println();
      System.out.println("Classpath: " + elementInfo.getProperty("java.class.path"));
      if (mainMenu.getUserConfirmation("Do you want to edit 'Classpath'?")) {
        changed = true;
        String classpath = mainMenu.getUserResponce("New 'Classpath': ");
        task.setJavaClassPath(classpath);
        changedProps.setProperty("java.class.path", classpath);
      }
      System.out.println();
      System.out.println("Parameters: " + elementInfo.getProperty("java.main.class.parameters"));
      if (mainMenu.getUserConfirmation("Do you want to edit 'Parameters'?")) {
        changed = true;
        String params = mainMenu.getUserResponce("New 'Parameters': ");
        task.setJavaMainClassParams(params);
        changedProps.setProperty("java.main.class.parameters", params);
      }
      // The task is marked as not an installation and queued only if some field was edited. The
      // returned map is filled either way.
      if (changed) {
        task.setInstallation(new Boolean(false));
        task.setElementName(elementName);
        tasksManager.addTask(task);
      }
    }
    return changedProps;
  }

  //
  // debug
  //

  private void editLocalDebug(ConsoleMenuEvent event) throws IOException {
    // getting instance properties
    ConsoleMenuItem clusterMenu = event.getCurrentMenu().getParent();
    String elemetMenuName = clusterMenu.getName();
    boolean server = elemetMenuName.startsWith("Server ");
    String elementName;
    if (server) {
      elementName = elemetMenuName.substring("Server ".length());
    } else {
      elementName = elemetMenuName.substring("Dispatcher ".length());
    }
    String instanceName = clusterMenu.getParent().getName().substring("Instance ".length());
    Instance instance = (Instance) clusterData.getInstances().get(instanceName);
    ClusterElement element = (ClusterElement) instance.getInstanceElements().get(elementName);
    Properties elementInfo = element.getElementInfo();
    Properties editProps  = new Properties();
    // The working copy overlays the element's own info on the instance-wide server info, and the
    // returned changes are merged into the element's own info only.
    if (server) {
      editProps.putAll(instance.getElementInfo());
    }
    editProps.putAll(elementInfo);
    elementInfo.putAll(editDebug(editProps, elementName));
  }

  private void editGlobalServersDebug(ConsoleMenuEvent event) throws IOException {
    // getting instance properties
    String instanceName = event.getCurrentMenu().getParent().getName().substring("Instance ".length());
    Instance instance = (Instance) clusterData.getInstances().get(instanceName);
    Properties elementInfo = instance.getElementInfo();
    // The task element name is "server." plus the instance key, and changes go into the
    // instance-wide info.
    elementInfo.putAll(editDebug(elementInfo, "server." + instanceName));
  }

  /**
   * Asks for the desired on or off state of each flag and records a change only when it differs
   * from the current one. For example, debuggable "yes" answered ON queues nothing.
   */
  private Properties editDebug(Properties elementInfo, String elementName) throws IOException {
    Properties changedProps = new Properties();
    System.out.println();
    String debuggable = elementInfo.getProperty("debuggable");
    System.out.println("Debuggable: " + debuggable);
    // The "debuggable" key must be present, or equals is called on null. Details are shown only
    // when it is "yes", and the port only when debug mode is "yes".
    if (debuggable.equals("yes")) {
      String debugMode = elementInfo.getProperty("debug.enabled");
      System.out.println("Debug mode: " + debugMode);
      System.out.println("Restricted load balance: " + elementInfo.getProperty("sf.restricted.load.balance"));
      if (debugMode.equals("yes")) {
        System.out.println("Debug port: " + elementInfo.getProperty("debug.port"));
      }
    }
    if (mainMenu.getUserConfirmation("Do you want to edit debug settings?")) {
      boolean changed = false;
      ElementInfoTask task = new ElementInfoTask();
      System.out.println();
      boolean newDebuggable = mainMenu.getUserConfirmation("Switch 'Debuggable' ON?");
      // Compared against the value read before the prompt.
      if (newDebuggable != debuggable.equals("yes")) {
        task.setDebuggable(new Boolean(newDebuggable));
        changed = true;
        changedProps.setProperty("debuggable", newDebuggable ? "yes" : "no");
      }
      // When Debuggable is switched off, debug mode, load balance and port are not asked.
      if (newDebuggable) {
        boolean debugMode = mainMenu.getUserConfirmation("Switch 'Debug mode' ON?");
        // "yes".equals tolerates a missing key, which counts as off.
        if (debugMode != "yes".equals(elementInfo.getProperty("debug.enabled"))) {
          task.setDebugEnabled(new Boolean(debugMode));
          changed = true;
          changedProps.setProperty("debug.enabled", debugMode ? "yes" : "no");
        }
        boolean loadBalance = mainMenu.getUserConfirmation("Switch 'Restricted load balance' ON?");
        if (loadBalance != "yes".equals(elementInfo.getProperty("sf.restricted.load.balance"))) {
          task.setSFLoadBalance(new Boolean(loadBalance));
          changed = true;
          changedProps.setProperty("sf.restricted.load.balance", loadBalance ? "yes" : "no");
        }
        // The port is asked only when debug mode is ON. It uses the same range rule as the message
        // server port, 1025 to 65535 inclusive.
        if (debugMode) {
          Integer port;
          while (true) {
            try {
              port = new Integer(mainMenu.getUserResponce("Debug port: "));
              if (port.intValue() <= 1024 || port.intValue() >= 65536) {
                throw new NumberFormatException();
              }
              break;
            } catch (NumberFormatException e) {
              System.out.println("Wrong data! Port must be number between 1024 and 65536.");
            }
          }
          // Compared as strings, so the new port counts as a change only if its decimal form
          // differs from the stored text.
          if (!port.toString().equals(elementInfo.getProperty("debug.port"))) {
            task.setDebugPort(port);
            changed = true;
            changedProps.setProperty("debug.port", port.toString());
          }
        }
      }
      // Queued only when at least one setting differs from before, marked as not an installation.
      if (changed) {
        task.setInstallation(new Boolean(false));
        task.setElementName(elementName);
        tasksManager.addTask(task);
      }
    }
    return changedProps;
  }

  /**
   * The constructor loads settings, connects and runs the whole menu session.
   */
  public static void main(String[] args) {
    new ConsoleConfigTool();
  }

}
