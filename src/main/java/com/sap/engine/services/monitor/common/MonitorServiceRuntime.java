/*
 * Runs the monitoring service on one cluster node. The constructor turns the service properties
 * into static history flags and persistence periods. run() opens configuration handlers, loads the
 * saved configuration groups and initial states, registers the configuration, timer and
 * configuration-service MBeans, and then installs kernel and service monitors by parsing each
 * monitor-configuration.xml. Parsed groups go into a static table keyed by global group name; that
 * table, the template table, the default mapping and the node factory are static, so all callers
 * in the process share the state of the instance built last. Later calls change group states,
 * thresholds, history collection and the optional CcmsConnector, and stop() unregisters everything
 * and nulls the static state.
 */
package com.sap.engine.services.monitor.common;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.state.ServiceState;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IMonitorObjectFactory;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.ISummaryMonitorNode;
import com.sap.engine.library.monitor.MonitorFactory;
import com.sap.engine.library.monitor.gui.tree.MonitorTreeNode;
import com.sap.engine.library.monitor.history.IHistory;
import com.sap.engine.library.monitor.history.persistence.PersistenceManager;
import com.sap.engine.library.monitor.impl0.AbstractMonitorNode;
import com.sap.engine.library.monitor.impl0.PerformanceMonitorNode;
import com.sap.engine.library.monitor.mapping.MappedTree;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;
import com.sap.engine.library.monitor.mapping.ccms.CcmsConnector;
import com.sap.engine.library.monitor.mapping.ccms.CcmsConnectorException;
import com.sap.engine.services.monitor.MonitorConstants;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.config.ConfigurationService;
import com.sap.engine.services.monitor.config.DataCollection;
import com.sap.engine.services.monitor.config.Description;
import com.sap.engine.services.monitor.config.SimpleConfigurationGroup;
import com.sap.engine.services.monitor.config.Thresholds;
import com.sap.engine.services.monitor.dispatcher.MonitorServiceDispatcherRuntime;
import com.sap.engine.services.monitor.install.InstallationInfo;
import com.sap.engine.services.monitor.install.MonitorInstaller;
import com.sap.engine.services.monitor.mbeans.CcmsConnectorProxy;
import com.sap.engine.services.monitor.mbeans.GenericConfigurationResource;
import com.sap.engine.services.monitor.mbeans.Monitor;
import com.sap.engine.services.monitor.mbeans.Template;
import com.sap.engine.services.monitor.mbeans.TimerFilter;
import com.sap.engine.services.monitor.server.MonitorServiceServerRuntime;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.management.InstanceNotFoundException;
import javax.management.JMException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class MonitorServiceRuntime {
  /**
   * Name given to the single MappedTree built in the constructor; getMappingNames reports it as
   * the only mapping.
   */
  public static final String    S_DEFAULT_MAPPING_NAME  = "default";

	//Node types of the service.
  public static final int DISPATCHER            = 0;
  /**
   * Values stored in nodeType and tested by getMSRInstance, isServer and installTopNodes; only a
   * node of type SERVER also gets the Applications summary node.
   */
  public static final int SERVER                = 1;

	//Root nodes description and IDs
	private final static String	KERNEL_DESCRIPTION_ID          = "J2EE kernel root";
	/**
	 * Description IDs, descriptions and configuration group names of the four top summary nodes
	 * built by installTopNodes; the kernel and services group names are the same strings as their
	 * description IDs.
	 */
	private final static String	SERVICES_DESCRIPTION_ID        = "J2EE services root";
	private final static String	APPLICATIONS_DESCRIPTION_ID    = "J2EE applications root";
	private final static String	PERFORMANCE_DESCRIPTION_ID     = "J2EE performance root";
	private final static String	KERNEL_DESCRIPTION             = "Root of the J2EE kernel";
	private final static String	SERVICES_DESCRIPTION           = "Root of the J2EE services";
	private final static String	APPLICATIONS_DESCRIPTION       = "Root of the J2EE applications";
	private final static String	PERFORMANCE_DESCRIPTION        = "Root for J2EE performance measurements";
	private final static String	KERNEL_CONFIG_GROUP            = "J2EE kernel root";
	private final static String	SERVICES_CONFIG_GROUP          = "J2EE services root";
	private final static String	APPLICATIONS_CONFIG_GROUP      = "SAP J2EE Applications";
	private final static String	PERFORMANCE_CONFIG_GROUP       = "J2EE performance";

  /**
   * Owner strings stored in each configuration group. Service, application and library owners are
   * the prefix followed by a component name, e.g. "service X"; findDefaultGroup tests these
   * prefixes with startsWith and strips them by their length, so the trailing space is part of the
   * format.
   */
  public static final String KERNEL_OWNER				         = "kernel";
  public static final String SERVICE_OWNER_PREFIX		     = "service ";
  public static final String APPLICATION_OWNER_PREFIX	   = "application ";
  public static final String LIBRARY_OWNER_PREFIX		     = "library ";
  /**
   * Owner of the top summary groups built by installTopNodes; findDefaultGroup returns null for it
   * because these groups come from no XML file.
   */
  public static final String MONITOR_SERVICE_OWNER       = "monitor ";

	// Aggregation entries limits for various aggregation types.
  // These are limits to ensure that we request sufficient aggregation entries in the aggregation histories.
	public static final int MAX_AGGR_ENTRIES_MIN          =  8 * 60;
	/**
	 * Per-level caps in entries: 480 one-minute entries (8 hours), 432 five-minute entries (36
	 * hours), 480 quarter-hour entries (5 days) and 744 hourly entries (31 days).
	 */
	public static final int MAX_AGGR_ENTRIES_FIVEMIN      = 36 * 12;
	public static final int MAX_AGGR_ENTRIES_QUARTER      =  8 * 60;
	public static final int MAX_AGGR_ENTRIES_HOUR         = 31 * 24;
	/**
	 * Sum of the four caps, 480 + 432 + 480 + 744 = 2136; setServiceProperties clamps the levels
	 * only when the configured total is above this.
	 */
	public static final int MAX_AGGR_ENTRIES_TOTAL        = MAX_AGGR_ENTRIES_MIN + MAX_AGGR_ENTRIES_FIVEMIN +
                                                            MAX_AGGR_ENTRIES_QUARTER + MAX_AGGR_ENTRIES_HOUR;

	//Keys for the service properties:
	private final static String	PROP_HISTORY                   = "history";  //Transient History keys.
	/**
	 * All these keys are read by setServiceProperties; the history and history_persistance values
	 * are also read again by compareHistoryMode straight from the service state.
	 */
	private final static String	PROP_HISTORY_PERSISTENCE       = "history_persistance";
  private final static String PROP_PROCMON_OVERWRITE         = "procmon_overwrite";
  /**
   * Persistent history lengths are given in minutes and turned into entry counts by dividing by
   * the length of one entry of that level in minutes.
   */
  private final static String	PROP_HISTORY_MINUTES           = "history.minutes";  //PERSISTENT HISTORY KEYS
	private final static String	PROP_HISTORY_FIVEMINUTES       = "history.fiveminutes";
	private final static String	PROP_HISTORY_QUARTERS          = "history.quarters";
	private final static String	PROP_HISTORY_HOURS             = "history.hours";

  /**
   * Set true in run() and false in stop().
   */
  public static boolean         isDefaultMappingDone    = false;
  /**
   * Created in run() and used by both treatConfigFile overloads and the getDefaultGroupFrom*
   * methods to turn a monitor-configuration.xml stream into a DOM Document.
   */
  private MonitorXMLParser      monitorXMLParser;

	//Monitor Groups that come from the Persistence Container
  private static Hashtable      monitorGroups;
  /**
   * monitorGroups maps a global configuration group name to its SimpleConfigurationGroup; it is
   * filled in run() from the saved groups and grows through addToAllGroups. monitorTemplates maps
   * template names to Template objects and is created empty in run(). Both become null in stop().
   */
  private static Hashtable		  monitorTemplates;

	//Default mapping for the Monitor Tree
  private static MappedTree     m_defaultMapping        = null;

	//Monitor Nodes Factory
	private static IMonitorObjectFactory		m_monitorNodeFactory;
  /**
   * The node type is set by the constructor and decides which subclass instance getMSRInstance
   * returns.
   */
  private static int                      nodeType;

  //Logging
  private static Location               location  = Location.getLocation("com.sap.engine.services.monitor.common");
  /**
   * Errors are written both to the SYS_SERVER category and as traces to this location.
   */
  private static Category               category  = Category.SYS_SERVER;

  //History settings.
  public static boolean                 isPersistentHistory = false;
  /**
   * isKeepingHistory and isPersistentHistory are reapplied to performance nodes by stopMonitor;
   * isPersistentHistory also feeds startCollectHistory and stopCollectHistory. A property that is
   * absent leaves the previous value in place.
   */
  public static boolean                 isKeepingHistory = false;

  //Monitor business overwrite.
  public static boolean                 isProcmonOverwrite = false;

	//MBeanServer of the framework
	protected static MBeanServer          mbs;
  /**
   * mbs receives every MBean registration, invocation and listener call in this class, so it must
   * be non-null before run() reaches its MBean steps. configurationServiceObjectName is set by
   * installConfigurationService and read again by uninstallConfigurationService.
   */
  protected static ObjectName           configurationServiceObjectName;

  private ServiceState                  serviceState = null;
	private SystemMonitor		              systemMonitor = null;
	/**
	 * The service state supplies the properties and the persistent container holding the kernel
	 * XML and monitor-states.properties; the system monitor lists the services whose descriptor
	 * containers are searched.
	 */
	private SystemMonitorHelper           systemMonitorHelper = null;

	//Configuration handler
	private ConfigurationHandler          configurationHandler = null;
	/**
	 * configurationHandler carries the change listeners and is shared with monitorConfigHandler;
	 * monitorConfigHandler applies group and monitor state changes; configService is the
	 * configuration-service MBean that saves thresholds, descriptions, data collection and states.
	 */
	private MonitorConfigurationHandler    monitorConfigHandler = null;
  private ConfigurationService      configService = null;

  static int nodeId;
  /**
   * Static node ID and cluster name, also used in the object name that getHistory builds.
   */
  static String clusterName;

	/**
	 * Initial group states read from monitor-states.properties in run() and applied to all groups
	 * on every treatConfigFile call; it stays empty if loading failed.
	 */
	private Properties			initialStateProps = new Properties();

  //Cached classes used for the MBean operation signatures
  static Class stringClass;
  /**
   * Filled lazily through loadClass the first time an MBean signature needs the class name.
   */
  static Class objectClass;
  static Class dateClass;

	/**
	 * Builds a fresh node factory and default mapping and overwrites the static node ID, cluster
	 * name and node type, so each construction replaces the shared state of any earlier instance.
	 * The properties are applied before Monitor.init and MonitorInstaller.initialize run.
	 */
	public MonitorServiceRuntime (ServiceState serviceState, SystemMonitor systemMonitor, int nodeTypeArg, int nodeIDArg, String clusterNameArg) {
    m_monitorNodeFactory = (IMonitorObjectFactory)MonitorFactory.createMonitorObjectFactory();
    m_defaultMapping = new MappedTree(m_monitorNodeFactory.getRootNode(), S_DEFAULT_MAPPING_NAME);

    this.serviceState   = serviceState;
    this.systemMonitor  = systemMonitor;
    nodeId              = nodeIDArg;
    clusterName         = clusterNameArg;
    nodeType            = nodeTypeArg;
    Properties serviceProperties = serviceState.getProperties();

    setServiceProperties(serviceProperties);

	  Monitor.init();
    MonitorInstaller.initialize();
	}

  /**
   * Copies the boolean flags and history lengths from the properties into static state. Each key
   * is optional: an absent key leaves its flag unchanged, but a history level whose key is absent
   * gets a period of zero, since all entry counts start at zero on each call.
   */
  private void setServiceProperties(Properties serviceProperties) {

    // With null properties nothing changes, not even the persistence periods.
    if (serviceProperties == null) return;

    final String METHOD_SIGNATURE = "setServiceProperties(Properties)";

    //Visualize the properties.
    if (location.beInfo()) {
      String msg = "Setting the runtime properties of the Monitoring service.";
      location.infoT(METHOD_SIGNATURE, msg);
      if (location.beDebug()) {
        String debugMsg = "Runtime service properties: " + serviceProperties;
        location.debugT(METHOD_SIGNATURE, debugMsg);
      }
    }

    //Property History
    String history = serviceProperties.getProperty(PROP_HISTORY);
	  if (history != null) {
      // Only a case-insensitive "true" sets the flag; any other present value, such as "yes",
      // clears it.
      isKeepingHistory = "true".equalsIgnoreCase(history);
      if (location.beDebug()) {
        location.debugT(METHOD_SIGNATURE, "Monitoring history set to [" + isKeepingHistory + "].");
      }
    }

    //Property History Persistence
    String historyPersistence = serviceProperties.getProperty(PROP_HISTORY_PERSISTENCE);
	  if (historyPersistence != null) {
      isPersistentHistory = "true".equalsIgnoreCase(historyPersistence);
      if (location.beDebug()) {
        location.debugT(METHOD_SIGNATURE, "History persistence set to [" + isPersistentHistory + "].");
      }
    }

    //Property Procmon Overwrite
    String procmonOverwrite = serviceProperties.getProperty(PROP_PROCMON_OVERWRITE);
	  if (procmonOverwrite != null) {
      isProcmonOverwrite = "true".equalsIgnoreCase(procmonOverwrite);
      if (location.beDebug()) {
        location.debugT(METHOD_SIGNATURE, "Service property [" + PROP_PROCMON_OVERWRITE + "] set to [" + isProcmonOverwrite + "].");
      }
    }

	  // Entry counts per aggregation level; each stays zero when its key is absent.
	  long minEntries       = 0;
	  long fiveminEntries   = 0;
	  long quarterEntries   = 0;
	  long hourEntries      = 0;

    //Property Minutes
    long mins = 0;
	  String historyMinutes = serviceProperties.getProperty(PROP_HISTORY_MINUTES);
	  if (historyMinutes != null) {
      try {
        // A value that does not parse is logged and counted as zero minutes, so that level keeps
        // no history.
        mins = Integer.parseInt(historyMinutes);
      } catch (NumberFormatException e) {
        String msg = "Error while parsing property [" + PROP_HISTORY_MINUTES + "] of the Monitoring service.";
        category.errorT(location, METHOD_SIGNATURE, msg);
        location.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);
        mins = 0;
      }
      // The minute level needs no division, one entry per minute: "120" gives 120 entries.
      minEntries = mins;
      if (location.beDebug()) {
        location.debugT(METHOD_SIGNATURE, "Service property [" + PROP_HISTORY_MINUTES + "] set to [" + minEntries + "].");
      }
    }

    //Property Five Minutes
    String historyFiveminutes = serviceProperties.getProperty(PROP_HISTORY_FIVEMINUTES);
	  if (historyFiveminutes != null) {
      try {
        mins = Integer.parseInt(historyFiveminutes);
      } catch (NumberFormatException e) {
        String msg = "Error while parsing property [" + PROP_HISTORY_FIVEMINUTES + "] of the Monitoring service.";
        category.errorT(location, METHOD_SIGNATURE, msg);
        location.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);
        mins = 0;
      }
      // Minutes become five-minute entries by integer division: "60" gives 12 entries and "7"
      // gives 1.
      fiveminEntries = mins / 5;
      if (location.beDebug()) {
        location.debugT(METHOD_SIGNATURE, "Service property [" + PROP_HISTORY_FIVEMINUTES + "] set to [" + fiveminEntries + "].");
      }
    }

    //Property Quarters
	  String historyQuarters = serviceProperties.getProperty(PROP_HISTORY_QUARTERS);;
	  if (historyQuarters != null) {
      try {
        mins = Integer.parseInt(historyQuarters);
      } catch (NumberFormatException e) {
        String msg = "Error while parsing property [" + PROP_HISTORY_QUARTERS + "] of the Monitoring service.";
        category.errorT(location, METHOD_SIGNATURE, msg);
        location.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);
        mins = 0;
      }
      // Quarter-hour entries by integer division: "60" gives 4, "10" gives 0.
      quarterEntries = mins / 15;
      if (location.beDebug()) {
        location.debugT(METHOD_SIGNATURE, "Service property [" + PROP_HISTORY_QUARTERS + "] set to [" + quarterEntries + "].");
      }
    }

    //Property Hours
    String historyHours = serviceProperties.getProperty(PROP_HISTORY_HOURS);;
	  if (historyHours != null) {
      try {
        mins = Integer.parseInt(historyHours);
      } catch (NumberFormatException e) {
        String msg = "Error while parsing property [" + PROP_HISTORY_HOURS + "] of the Monitoring service.";
        category.errorT(location, METHOD_SIGNATURE, msg);
        location.traceThrowableT(Severity.ERROR, METHOD_SIGNATURE, msg, e);
        mins = 0;
      }
      // Hourly entries by integer division: "1440" gives 24.
      hourEntries = mins / 60;
      if (location.beDebug()) {
        location.debugT(METHOD_SIGNATURE, "Service property [" + PROP_HISTORY_HOURS + "] set to [" + hourEntries + "].");
      }
    }

	  //Check if the entries are not too many.
    long totalEntries = minEntries + fiveminEntries + quarterEntries + hourEntries;
	  // Example: history.minutes 600 and history.hours 120000 give 600 + 2000 = 2600 entries,
	  // above 2136, so minutes drop to 480 and hours to 744 while the other levels stay. When the
	  // total stays within 2136 no level is cut.
	  if (totalEntries > MAX_AGGR_ENTRIES_TOTAL) {
      location.warningT("Too many aggregation entries have been configured [" + totalEntries + " entries per monitor]. Aggregation settings will be reset to the maximum allowed ones.");
      if (minEntries > MAX_AGGR_ENTRIES_MIN)          minEntries     = MAX_AGGR_ENTRIES_MIN;
      if (fiveminEntries > MAX_AGGR_ENTRIES_FIVEMIN)  fiveminEntries = MAX_AGGR_ENTRIES_FIVEMIN;
      if (quarterEntries > MAX_AGGR_ENTRIES_QUARTER)  quarterEntries = MAX_AGGR_ENTRIES_QUARTER;
      if (hourEntries > MAX_AGGR_ENTRIES_HOUR)        hourEntries    = MAX_AGGR_ENTRIES_HOUR;
      }

    //Set the persistence periods in milliseconds (levels: minute, five minutes, quarter, hour).
    PersistenceManager.setPersistancePeriod(0, minEntries * 60000);
    // Each period is entries times the level length in milliseconds: 12 five-minute entries give
    // 12 * 5 * 60000 = 3,600,000 ms, one hour.
    PersistenceManager.setPersistancePeriod(1, fiveminEntries * 5 * 60000);
    PersistenceManager.setPersistancePeriod(2, quarterEntries * 15 * 60000);
    PersistenceManager.setPersistancePeriod(3, hourEntries * 60 * 60000);

    if (location.beDebug()) {
      location.debugT(METHOD_SIGNATURE, "Minute history duration set to: " + minEntries + " minutes.");
      location.debugT(METHOD_SIGNATURE, "Five minutes history duration set to: " + (fiveminEntries * 5) + " minutes.");
      location.debugT(METHOD_SIGNATURE, "Quarter history duration set to: " + (quarterEntries * 15) + " minutes.");
      location.debugT(METHOD_SIGNATURE, "Hour history duration set to: " + (hourEntries * 60) + " minutes.");
    }
  }

	//Used to get a single default Mapping.
	public static synchronized MappedTree getMappedTree () {
		// Returns the tree built in the constructor; it is null after stop().
		return m_defaultMapping;
	}

	//Used to obtain an appropriate class instance depending on the node of the service.
	public static MonitorServiceRuntime getMSRInstance () {
		// Returns null when the node type is neither DISPATCHER nor SERVER.
		MonitorServiceRuntime msr = null;
		switch (getNodeType()) {
			case DISPATCHER:
				msr = MonitorServiceDispatcherRuntime.getInstance();
				break;
			case SERVER:
				msr = MonitorServiceServerRuntime.getInstance();
				break;
		}

		return msr;
	}

	//Returns the node type of the service - dispatcher or server.
	public static int getNodeType () {
    return nodeType;
  }

	//Gets all registered configuration groups in the system 
	public static Hashtable getConfigurationGroups () {
    return monitorGroups;
  }

  //Gets all available monitoring templates.
  public static Hashtable getMonitorTemplates () {
    return monitorTemplates;
  }

  //Adds a template to the list of monitoring templates.
  public static void addTemplate (String templateName, Template template ) {
    // monitorTemplates is created in run(), so this must not be called before it; a template put
    // under an existing name replaces the stored one.
    monitorTemplates.put(templateName, template );
  }

  //Deletes the first template found that belongs to the passed application.
  //Currently templates are stored all together in a single Hashtable.
  public static void deleteTemplates (String applicationName) {
    Enumeration keys = monitorTemplates.keys();
    Template tempTemplate = null;
    String key = null;
    while (keys.hasMoreElements())  {
      key = (String)keys.nextElement();
      tempTemplate = (Template)monitorTemplates.get(key);
      if (tempTemplate.getApplicationName().equals(applicationName)) {
        // Timer events are unregistered before the template leaves the table.
        tempTemplate.unregisterForTimerEvents();
        // The loop breaks right after the removal, so the enumeration is not advanced over the
        // changed Hashtable.
        monitorTemplates.remove(key);
        break;
      }
    }
  }

  //Returns an instance of the MBeanServer.
	public static MBeanServer getMBeanServer () {
		return mbs;
	}

	//Initializes the runtime and installs the monitors.
	public void run () {

    location.infoT("*************** MonitorServiceRuntime run() ************");
		// stop() nulls the factory, so a run() that follows a stop() creates a new one here.
		if (m_monitorNodeFactory == null) {
      m_monitorNodeFactory = (IMonitorObjectFactory)MonitorFactory.createMonitorObjectFactory();
    }

		// The parser and the helper must exist before installSystemPropsNode and installMonitors,
		// which parses every monitor-configuration.xml.
		monitorXMLParser = new MonitorXMLParser ();
		systemMonitorHelper = new SystemMonitorHelper (m_monitorNodeFactory);

		monitorXMLParser.configureParser();

    // A new, empty template table for each run; templates from an earlier run are not carried
    // over.
    monitorTemplates = new Hashtable();

		isDefaultMappingDone = true;

		// Any exception in this block, such as a failing handler or a stream that cannot be
		// loaded, is only logged. run() then goes on with whatever fields were set, so
		// monitorGroups can stay null, and addToAllGroups then does nothing.
		try {
			// create configuration handlers
			ConfigurationContext configurationContext = (ConfigurationContext)getServiceContext().getCoreContext().getConfigurationHandlerFactory();
			// Two handlers come from the same context: this one carries the change listeners and
			// is handed to monitorConfigHandler and the generic configuration MBean; the second is
			// used for reading by ConfigurationService and getAllSavedGroups.
			configurationHandler = configurationContext.getConfigurationHandler();
			ConfigurationHandler configurationHandlerForRead = configurationContext.getConfigurationHandler();
			configService = new ConfigurationService(this, configurationHandlerForRead);

			// set the appropriate listeners: monitorConfigHandler and configService
			monitorConfigHandler = new MonitorConfigurationHandler ();
			// monitorConfigHandler listens under the states path and configService under the
			// semantics path.
			configurationHandler.addConfigurationChangedListener(
				monitorConfigHandler,
				MonitorConfigurationHandler.MONITOR_STATES_PATH, 
				2);
			configurationHandler.addConfigurationChangedListener(
				configService,
				MonitorConfigurationHandler.MONITOR_SEMANTICS_PATH, 
				2);

			// set prepared handlers
			monitorConfigHandler.setMonitorConfigurationHandler(configurationHandler);

			// read all monitor groups
			monitorGroups = monitorConfigHandler.getAllSavedGroups(configurationHandlerForRead);

			// read initial states
			InputStream initalStateCfgStream = serviceState.getPersistentContainer().getPersistentEntryStream("monitor-states.properties", false);
			// Properties.load fails on a null stream, which ends the block here; states that were
			// loaded are applied on each treatConfigFile call.
			initialStateProps.load(initalStateCfgStream);
			
		}
		catch (Exception e) {
			location.errorT(Util.getStackTraceAsString(e));
		}

		// Needs configurationHandler from the block above; if it is null the MBean is not
		// registered and only an error is logged.
		registerGenericConfigurationMBean();

		// The timer service must exist before installCcmsConnector, getChangedMonitorNode or
		// stopMonitor address it by name.
		installTimerService();
    // Registers configService, which is still null if the configuration block failed before
    // creating it.
    installConfigurationService();
		
		// System properties node first, then kernel and service monitors; the groups and initial
		// states read above are applied while each XML file is treated.
		systemMonitorHelper.installSystemPropsNode();
		installMonitors();

	}

	//Uninstalls the monitors and releases the resources of the service.
	public void stop () {

		// Monitors are deregistered while the node factory and its root node still exist; the
		// factory is cleared only at the end of stop().
		deregisterMonitors();

    unregisterGenericConfigurationMBean();

    // The CcmsConnector's timer listener is removed before the timer service itself is stopped and
    // unregistered.
    uninstallCcmsConnector();
    uninstallTimerService();
    uninstallConfigurationService();

		// Templates are cleared while monitorTemplates is still set; it becomes null further down.
		clearTemplates (); //Erase the monitor templates.

		//Set to NULL the root monitor tree nodes.
    AbstractMonitorNode.deleteRootInstance();
		
		//Destroy the monitors that handle remote connections and the MonitorInstaller.
    Monitor.destroy();
    MonitorInstaller.destroy();

		//Remove the configuration listener and release the configuration handler.
		configurationHandler.removeConfigurationChangedListener(configService, MonitorConfigurationHandler.MONITOR_SEMANTICS_PATH);
		configurationHandler = null;
    configService = null;

		//Destroy all the static members of the Monitoring Service.
    isDefaultMappingDone = false;
    // Once these are null, static getters such as getConfigurationGroups, getMonitorTemplates and
    // getMappedTree return null until a new instance is constructed and run.
    monitorXMLParser = null;
    monitorGroups = null;
    monitorTemplates = null;
    m_defaultMapping = null;
    m_monitorNodeFactory = null;
    systemMonitorHelper = null;
	}

  //Clears the list of monitor templates.
	private void clearTemplates () {
    // Each template's notification is removed, but the table itself is not emptied; stop() drops
    // it afterwards. Any exception ends the loop and is logged as an error.
    try {
      Enumeration enumeration = monitorTemplates.elements();
			Template template = null;

			while(enumeration.hasMoreElements()) {
				template = (Template)enumeration.nextElement();
				if (template != null) {
					template.removeNotificationForTemplate();
				}
			}
    } catch (Exception e) {
    	LoggingHelper.logThrowable (Severity.ERROR, LoggingHelper.SYS_SERVER, location, "clearTemplates()", "Monitor Service could not uninstall templates", e);
    }
	}

	//Does nothing.
  public void init (Properties properties) {}

	//Returns an instance of the current Monitor Nodes Factory.
  public IMonitorObjectFactory getMonitorFactory () {
		return m_monitorNodeFactory;
	}

  //Installs the def file parameters from a service or an application,
  //using the passed input stream and service owner.
  public void treatConfigFile (InputStream configurationFileStream, String owner, boolean isApp) {

    // Installs one file in three steps: its groups are added to monitorGroups, the initial states
    // are applied to all groups, and then the monitors are installed from that table, so the
    // installation sees the file's groups with their states already set.
    Document configXml = monitorXMLParser.parse(configurationFileStream);
    // A null Document means the stream could not be parsed; nothing is persisted or installed for
    // this owner.
    if (configXml != null) {
      Element monitorConfigurationRoot = configXml.getDocumentElement();
      persistSemantics (monitorConfigurationRoot, owner);
      monitorConfigHandler.changeGroupsState(monitorGroups, initialStateProps);
      // This overload installs without an application name.
      installMonitors(monitorConfigurationRoot);
    }
    else {
      location.errorT(
        "Cannot parse monitor-configuration.xml for owner [" + owner + "].");
    }
  }

	//Installs the def file parameters from a service or an application,
  //using the passed input stream and service owner.
	public void treatConfigFile (InputStream configurationFileStream, String owner) {
		if (location.beInfo()) {
			location.infoT("Start parsing the monitor-configuration.xml for ["+owner+"]");
		}

	  Document configXml = monitorXMLParser.parse(configurationFileStream);
		if (configXml != null) {
			Element monitorConfigurationRoot = configXml.getDocumentElement();
			location.infoT("Start persist semantic...");
			persistSemantics (monitorConfigurationRoot,owner);
		
			location.infoT("Start change groups state...");
			monitorConfigHandler.changeGroupsState(monitorGroups, initialStateProps);
			location.infoT("Start install monitors...");
			// Unlike the three-argument overload, the owner string is passed on as the application
			// name of the installed monitors.
			installMonitors(monitorConfigurationRoot, owner);
			
      if (location.beInfo()) {
        location.infoT("End persistance/installation for owner [" + owner + "]");
      }
		}
		else {
			if (location.beWarning()) {
				location.warningT("Cannot parse monitor-configuration.xml for application ["+owner+"] because xml is null");
			}
	  }
	}

  //Returns the name of the mapping, however since only a default mapping is used in SAP J2EE Engine
  //this method will always return S_DEFAULT_MAPPING_NAME ("default").
  public String[] getMappingNames () {
    return new String[] {m_defaultMapping.getName()};
  }

  /**
   * The name is ignored; every request returns the default mapping.
   */
  public MappedTree getMapping (String name) {
    return m_defaultMapping;
	}

	//Used to change some properties
  public boolean changeProperties (Properties properties) {
    // Always reports success; parse errors inside are only logged.
    setServiceProperties( properties );
	  return true;
  }

  //Not implemented.
  public String[][] getApplicationsWithGrmgCustomizing () throws java.rmi.RemoteException {
    return null;
  }

  //Not implemented.
	public String getCustomizing (String application) throws java.rmi.RemoteException {
		return null;
	}

  //Not implemented.
	public String[][] getGrmgApplicationsNameAndCustomizing () throws java.rmi.RemoteException {
		return null;
	}

  //Not implemented.
	public void saveCustomizing (String application, String customizing) throws java.rmi.RemoteException {
  }

  //Not implemented.
	public void saveCustomizingInCCMSAgent (String application, String customizing) throws java.rmi.RemoteException {
	}

	//Returns true if this MSR is a server MSR, otherwise false.
	public boolean isServer () throws java.rmi.RemoteException {
		return getNodeType() == SERVER;
	}

	/**
	 * Has an empty body, so a call changes nothing.
	 */
	public void assureAgentIsRegistered () {
	}

	//Generates a mapping tree for static monitoring.
	protected static MappingTreeNode generateMappingTree (BufferedReader in) {
		// Lines are appended without separators, so the XML is rebuilt as a single line and the
		// line breaks are lost.
		String s = null;
		StringBuffer xmlFileContent = new StringBuffer();
		try {
			while ((s = in.readLine()) != null) {
				xmlFileContent.append(s);
			}
			in.close();
			// The tree is built from the whole string and told that its nodes were added; only its
			// root node is returned.
			MappedTree tree = new MappedTree(xmlFileContent.toString());
			tree.reactOnNodesAdded();
			return tree.getRootNode();
		} catch (Exception e) {
			// Any failure, while reading or while parsing, is logged and yields null.
			LoggingHelper.logThrowable (Severity.ERROR, LoggingHelper.SYS_SERVER, location, "generateMappingTree(BufferedReader)", "Monitor service could not generate monitor tree", e);
		}
    return null;
	}

  //Returns the ConfigurationHandler which will provide access to the repository.
	protected ConfigurationHandler getConfigurationHandler() throws ConfigurationException {
		// Returns the listener-carrying handler opened in run(), or null before run() or after
		// stop(); nothing here throws the declared exception.
		return configurationHandler;
	}

	//Installs the monitors of SAP J2EE kernel and services.
	protected void installMonitors () {
		// install the kernel monitors 
		try {
			// The kernel's monitor-configuration.xml comes from this service's own persistent
			// container and is installed under the owner "kernel".
			InputStream kernelConfigurationStream = serviceState.getPersistentContainer().getPersistentEntryStream("monitor-configuration.xml", false);
			treatConfigFile(kernelConfigurationStream, KERNEL_OWNER, false);
		} catch (ServiceException e) {
			// A failure with the kernel file is logged as a warning and the service files are
			// still installed.
			LoggingHelper.logThrowable (Severity.WARNING, LoggingHelper.SYS_SERVER, location, "installMonitors()", "Monitor Service could not install kernel monitors.", e);
		}
		// install service monitors. 
		ServiceMonitor[] services = systemMonitor.getServices();
		// Each service's file comes from its descriptor container under the owner "service " plus
		// its component name; a service without the file is skipped, and an exception for one
		// service is logged so the rest still install.
		for ( int i = 0; i < services.length; i++ ) 
		{
			try {
				ServiceMonitor service = services[i];
				InputStream serviceConfigurationStream = service.getDescriptorContainer().getPersistentEntryStream(
								"monitor-configuration.xml", false);
				String serviceName = service.getComponentName();
				if(serviceConfigurationStream != null) {
					treatConfigFile(serviceConfigurationStream, SERVICE_OWNER_PREFIX + serviceName, false);
				}
			}
			catch (Exception e) {
				LoggingHelper.logThrowable (Severity.WARNING, LoggingHelper.SYS_SERVER, location, "installMonitors()", "Monitor Service could not install monitors for service " + services[i].getComponentName(), e);
			}
		}
	}

	/**
	 * Extracts the groups that this XML declares for the owner and merges them into monitorGroups.
	 */
	private static void persistSemantics (Element monitorConfigurationRoot, String owner) {
		MonitorGroupXMLAnalyzer groupAnalyser = new MonitorGroupXMLAnalyzer(monitorConfigurationRoot);
		Vector newMonitorGroups = groupAnalyser.getMonitorGroups(owner);
		addToAllGroups(newMonitorGroups);
	}

	/**
	 * Merges the groups one by one; a group that throws, such as one whose name another owner
	 * already holds, is traced and the remaining groups are still merged. A null vector is
	 * ignored.
	 */
	public static void addToAllGroups (Vector newMonitorGroups) {
    if (newMonitorGroups == null) return;
    for (int i=0; i < newMonitorGroups.size();i++) {
      try {
        addToAllGroups((SimpleConfigurationGroup)newMonitorGroups.elementAt(i));
      }
      catch (Exception e) {
        location.traceThrowableT(Severity.ERROR, e.getMessage(), e);
      }
    }
  }

  //Adds a single configuration group to the list of all groups.
  public static void addToAllGroups (SimpleConfigurationGroup monitorGroup) throws Exception {

    // Does nothing before monitorGroups is loaded in run() or after stop().
    if ((monitorGroup == null) || (monitorGroups == null)) return;

    final String METHOD_SIGNATURE = "addToAllGroups(SimpleConfigurationGroup)";

    //Check if a persisted monitor group with this name already exists,
    //if it does not exist, add it to the list of all groups.
    SimpleConfigurationGroup oldMonitorGroup = (SimpleConfigurationGroup)monitorGroups.get(monitorGroup.getGlobalConfigurationGroupName());

		// When a group with the same global name already exists, the stored one stays: for the
		// same owner the new group is dropped whether or not it is customized, and only the log
		// text differs.
		if(oldMonitorGroup != null) {
      if ((oldMonitorGroup.getGroupOwner() == null && monitorGroup.getGroupOwner() == null) ||
        oldMonitorGroup.getGroupOwner().equals(monitorGroup.getGroupOwner())) {

        if (monitorGroup.getCustomized()) {
          if (location.beInfo()) {
            location.infoT("Configuration group [" + monitorGroup.getGlobalConfigurationGroupName() +
                           "] already exists in the hashtable. It has been customized. Group owner: " + oldMonitorGroup.getGroupOwner());
          }
        } else {
          if (location.beInfo()) {
            location.infoT("Configuration group [" + monitorGroup.getGlobalConfigurationGroupName() +
                           "] already exists in the hashtable however it has not been customized. " +
                           "Group owner: " + oldMonitorGroup.getGroupOwner());
          }
        }
      } else if (!oldMonitorGroup.equals(monitorGroup)) {
        // A different owner is an error only when the groups are not equal; an equal group from
        // another owner is dropped without a message.
        throw new Exception ("Error: Monitor configuration group [" 
                              + monitorGroup.getGlobalConfigurationGroupName() 
                              + "] already exists. Configuration group class: " 
                              + monitorGroup.getClass().getName()
                              + ". Current group owner:"
                              + oldMonitorGroup.getGroupOwner()
                              + ". New group owner: "
                              + monitorGroup.getGroupOwner());
      }
    }
    else {
      // add the group to the hashtable
      monitorGroups.put(monitorGroup.getGlobalConfigurationGroupName(), monitorGroup);
      if (location.beInfo()) {
        String msg =  "Monitor configuration group [" + monitorGroup.getGlobalConfigurationGroupName() +
                      "] has been added to the hashtable.";
        location.infoT(METHOD_SIGNATURE, msg);
      }
    }

}

	// Method which deletes the group with the given name from monitorGroups.
	public static void deleteConfigurationGroup (String groupName) {
		// With no table loaded there is nothing to remove and the call returns at once.
		if (monitorGroups == null) return;

    final String METHOD_SIGNATURE = "deleteConfigurationGroup(String)";

		// Hashtable.remove returns null for an unknown name, which only changes the log message.
		SimpleConfigurationGroup group = (SimpleConfigurationGroup)monitorGroups.remove(groupName);

    if (location.beInfo()) {
      if (group != null) {
        String msg = "Configuration group [" + group.getGlobalConfigurationGroupName() + "] has been deleted from the hashtable.";
        location.infoT(METHOD_SIGNATURE, msg);
      }
      else {
        String msg = "Configuration group [" + groupName + "] could not be deleted from the hashtable since it does not exist.";
        location.infoT(METHOD_SIGNATURE, msg);
      }
    }
	}

	private void installMonitors (Element monitorConfigurationRoot) {
		// The analyser receives the live monitorGroups table, including the groups this file has
		// just added.
		MonitorInstallationXMLAnalyzer installAnalyser = new MonitorInstallationXMLAnalyzer(monitorConfigurationRoot, monitorGroups);
		// analyse configuration xml & install mbeans
		installAnalyser.analyseMonitorInstallation();
	}

	private void installMonitors (Element monitorConfigurationRoot, String applicationName) {
		// Same as the overload above, with the owner passed on as the application name.
		MonitorInstallationXMLAnalyzer installAnalyser = new MonitorInstallationXMLAnalyzer(monitorConfigurationRoot, monitorGroups, applicationName);
		// analyse configuration xml & install mbeans
		installAnalyser.analyseMonitorInstallation();
	} 

  //Manages the ccms connector functionality. This functionality could be suspended or resumed anytime.
	public boolean manageCCMSConnector (Properties properties) {
		// The return value tells whether the connector ended in the requested state; with no
		// properties, or no CCMS_Mapping key, nothing changes and true is returned.
		if(properties == null) {
			return true;
		}
		String ccmsMapping = properties.getProperty("CCMS_Mapping");
		if (ccmsMapping!=null) {
			// Only a case-insensitive "true" installs; any other value uninstalls. Example: "TRUE"
			// installs and returns true once CcmsConnector.getInstance() is non-null; "off"
			// uninstalls and returns true once it is null.
			if ("true".equalsIgnoreCase(ccmsMapping)) {
				installCcmsConnector();
				return (CcmsConnector.getInstance()!=null) ? true : false;
			}
			uninstallCcmsConnector();
			return (CcmsConnector.getInstance()==null) ? true : false;
		}
		return true;
	}

	//Installs the CCMS connector.
	public void installCcmsConnector () {
    final String METHOD_SIGNATURE = "installCcmsConnector()";
		// Connection data comes from the subclass through getCcmsConnectorInfo.
		CcmsConnectorInfo info = getCcmsConnectorInfo();

		String sid = info.getSID();
		int jInstanceID = info.getJInstanceID();
		int jNodeID = info.getJNodeID();
		boolean isJDispatcher = info.isJDispatcher();
		String jProfile = info.getJ2eeProfile();
		String dirPerf = info.getCcmsRootDirectory();

		try {
			String system = serviceState.getProperty("CCMS_System_Mode");
			// Boolean.valueOf gives false for a missing value and for anything but a
			// case-insensitive "true".
			boolean systemMode = Boolean.valueOf(system).booleanValue();
			String trace = serviceState.getProperty("CCMS_Trace");
			// An absent or non-numeric CCMS_Trace leaves the trace level at 0, since
			// Integer.parseInt throws NumberFormatException for null as well.
			int tracelevel = 0;
			try {
				tracelevel = Integer.parseInt(trace);
			} catch (NumberFormatException e) {
        String msg = "Property CCMS_Trace [" + trace + "] is invalid.";
        location.traceThrowableT(Severity.ERROR, msg, e);
      }
			// The MBean hookup runs only after the connector instance was created; a
			// CcmsConnectorException skips it and is logged when warnings are enabled.
			CcmsConnector.createInstance(sid, jInstanceID, jNodeID, isJDispatcher, jProfile, dirPerf, tracelevel, systemMode);
			installConnectorMBean();
		} catch (CcmsConnectorException exConn) {
      if (location.beWarning()) {
        LoggingHelper.logThrowable (Severity.WARNING, LoggingHelper.SYS_SERVER, location, METHOD_SIGNATURE, "Monitor service could not establish connection to CCMS.The monitors won't be sent to the CCMS.", exConn);
      }
		} 
	}

	//Uninstalls the CCMS connector.
	private void uninstallCcmsConnector() {
	    final String METHOD_SIGNATURE = "uninstallCcmsConnector()";
		try {
		  // The timer listener is removed first, while CcmsConnector.getInstance() still returns
		  // the instance that uninstallConnectorMBean checks for.
		  uninstallConnectorMBean();		
			CcmsConnector.removeInstance();
		} catch (CcmsConnectorException exConn) {
            if (location.beWarning()) {
			  LoggingHelper.logThrowable (Severity.WARNING, LoggingHelper.SYS_SERVER, location, METHOD_SIGNATURE, "Monitor service could not uninstall CCMS connector", exConn);
			}
		}
	}

	//Returns an object which holds the configuration properties for a top node in the monitoring tree.
	private InstallationInfo getInstallationInfo(
			String monitorID,
			IMonitorNode parent,
			String descriptionID,
			String description,
			String configurationGroupID,
			String owner,
			boolean customized) {
		// Bundles a top node: its monitor ID and parent plus a new configuration group named
		// configurationGroupID with the given description, owner and customized flag.
		Description descr = new Description(descriptionID, description);
		SimpleConfigurationGroup install = new SimpleConfigurationGroup(configurationGroupID, descr, owner, customized);
		return new InstallationInfo(monitorID, parent, install);
	}

	//Installs the top summary nodes of the mapping tree
	public void installTopNodes () {
		try {
			// A factory is created here rather than taking m_monitorNodeFactory; its root node
			// gets its path set and is added to CCMS before any summary child is installed.
			IMonitorObjectFactory fac = MonitorFactory.createMonitorObjectFactory();
			IMonitorNode root = fac.getRootNode();
			root.setPath();
			root.addToCcms();        
		InstallationInfo kernelInfo = getInstallationInfo("Kernel",
                                          root,
                                          KERNEL_DESCRIPTION_ID,
                                          KERNEL_DESCRIPTION,
                                          KERNEL_CONFIG_GROUP,
                                          MONITOR_SERVICE_OWNER,
                                          false);
		// Kernel, Services and Performance are installed on every node, Applications only when the
		// node type is SERVER; all are owned by the monitor service and not customized.
		MonitorInstaller.installSummary(kernelInfo);
		MonitorInstaller.installSummary(getInstallationInfo("Services", root,
                                          SERVICES_DESCRIPTION_ID,
                                          SERVICES_DESCRIPTION,
                                          SERVICES_CONFIG_GROUP, MONITOR_SERVICE_OWNER, false));
			if (getNodeType() == MonitorServiceRuntime.SERVER) { 
				MonitorInstaller.installSummary(getInstallationInfo("Applications", root,
                                              APPLICATIONS_DESCRIPTION_ID,
                                              APPLICATIONS_DESCRIPTION,
                                              APPLICATIONS_CONFIG_GROUP, MONITOR_SERVICE_OWNER, false));
	
		}
		MonitorInstaller.installSummary(getInstallationInfo("Performance", root,
                                            PERFORMANCE_DESCRIPTION_ID,
                                            PERFORMANCE_DESCRIPTION,
                                            PERFORMANCE_CONFIG_GROUP,
                                            MONITOR_SERVICE_OWNER, false));
		} catch (Exception e) {
			// An exception ends the sequence, so summaries after the failing one are not
			// installed.
			LoggingHelper.logThrowable (Severity.WARNING, LoggingHelper.SYS_SERVER, location, "installTopNodes()", "Monitor service could not install top monitor tree nodes", e);
    }
	}

	//Returns a table of properties for each service, application, library
	public String[][] getSystemProperties () {return systemMonitorHelper.getProperties();}

	//Unregisters all the monitors registered through the MonitorInstaller.
	private void deregisterMonitors () {
		// Starts from the factory's root node, so m_monitorNodeFactory must still be set when this
		// runs.
		MonitorInstaller.uninstallSummary((ISummaryMonitorNode)m_monitorNodeFactory.getRootNode(),null);
	}

  //Installs the timer service used for timer-based monitors.
	private void installTimerService () {
    ObjectName timerName = null;
    try {
    	// The timer is addressed by the per-node name Services/TimerService; the same name is
    	// rebuilt in each method that talks to it.
    	timerName = ObjectNameFactory.getNameForServerChildPerNode("Services", "TimerService", null, null);
    	ObjectName timerFactoryName = ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EETimerFactory", "TimerFactory", null, null);
    	Object[] params = new Object[1];
    	params[0] = timerName;
    	String[] signature = new String[1];
    	signature[0] = "javax.management.ObjectName";
      // The timer factory MBean creates a synchronous timer registered under timerName, which is
      // then started; only the four listed JMX exceptions are caught, so a runtime exception
      // leaves run().
      mbs.invoke(timerFactoryName , "createSynchronousTimer", params, signature);
    	mbs.invoke(timerName, "start", null, null);
    } catch (MalformedObjectNameException mone) {
      LoggingHelper.logThrowable (Severity.ERROR, LoggingHelper.SYS_SERVER, location, "installTimerService()", "Monitor Service could not install timer service.", mone);
    } catch (InstanceNotFoundException infe) {
      LoggingHelper.logThrowable (Severity.ERROR, LoggingHelper.SYS_SERVER, location, "installTimerService()", "Monitor Service could not install timer service.", infe);
    } catch (MBeanException mbe) {
      LoggingHelper.logThrowable (Severity.ERROR, LoggingHelper.SYS_SERVER, location, "installTimerService()", "Monitor Service could not install timer service", mbe);
    } catch (ReflectionException re) {
      LoggingHelper.logThrowable (Severity.ERROR, LoggingHelper.SYS_SERVER, location, "installTimerService()", "Monitor Service could not install timer service", re);
    }
	}

	//Uninstalls the timer service used for timer-based monitors.
	private void uninstallTimerService () {
    ObjectName timerName = null;
    try {
    	timerName = ObjectNameFactory.getNameForServerChildPerNode("Services", "TimerService", null, null);
    }catch(MalformedObjectNameException malEx) {
      LoggingHelper.traceThrowable(Severity.ERROR, location, "uninstallTimerService()", malEx);
    }
    try {
      // The timer is stopped before it is unregistered; a failure in either step is traced and the
      // rest of stop() goes on.
      mbs.invoke(timerName, "stop", null, null);
      mbs.unregisterMBean(timerName);
    }catch(JMException ex) {
      LoggingHelper.traceThrowable(Severity.ERROR, location, "uninstallTimerService()", ex);
    }
	}

	//Installs the MBean driving the CCMS connector.
	private void installConnectorMBean(){
		try {
			// Without a connector instance no notification is scheduled.
			if(CcmsConnector.getInstance() != null) {
				ObjectName timerName = ObjectNameFactory.getNameForServerChildPerNode("Services", "TimerService", null, null);
				Object[] params = new Object[5];
				params[0] = "timer.notification";
				params[1] = "Trigger the CcmsConnector";
				params[2] = null;
				// First trigger 5 seconds from now, then every 30000 ms.
				params[3] = new Date(System.currentTimeMillis() + 5000);
				params[4] = new Long(30000); // Trigger the connector every 30 seconds.
				String[] signature = new String[5];
				// The signature names the parameter classes of the timer's addNotification(String,
				// String, Object, Date, long) operation; the classes are loaded once and cached.
				signature[0] = (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass).getName();
				signature[1] = (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass).getName();
				signature[2] = (objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass).getName();
				signature[3] = (dateClass == null ? (dateClass = loadClass("java.util.Date")) : dateClass).getName();
				signature[4] = "long";
				// The returned notification ID is handed to a TimerFilter for the proxy's listener
				// registration on the timer.
				Integer notificationId = (Integer)mbs.invoke(timerName, "addNotification", params, signature);
				mbs.addNotificationListener(timerName, CcmsConnectorProxy.getProxy(), new TimerFilter(notificationId), "TimerNotification");
			}
		} catch (Exception e) {
			if (location.beWarning()) {
        String msg = "The CCMSConnector MBean was not properly installed.";
        location.traceThrowableT(Severity.WARNING, "installConnectorMBean()", msg, e);
      }
		}
	}

	//Uninstalls the MBean driving the CCMS connector.
	private void uninstallConnectorMBean(){
		try {
			if(CcmsConnector.getInstance() != null) {
				ObjectName timerName = ObjectNameFactory.getNameForServerChildPerNode("Services", "TimerService", null, null);
				// Removes the proxy's registrations on the timer; skipped when no connector
				// instance exists.
				mbs.removeNotificationListener(timerName, CcmsConnectorProxy.getProxy());
			}
		} catch (Exception e) {
			if (location.beWarning()) {
        String msg = "The CCMSConnector MBean was not properly uninstalled.";
        location.traceThrowableT(Severity.WARNING, "uninstallConnectorMBean()", msg, e);
      }
		}
	}

  //Forwarding methods.
	protected abstract ServiceContext getServiceContext ();
	protected abstract void accessMBeanServer ();
	/**
	 * Supplies the SID, instance ID, node ID, dispatcher flag, profile and root directory used by
	 * installCcmsConnector.
	 */
	protected abstract CcmsConnectorInfo getCcmsConnectorInfo ();

  //Returns a changed IMonitorNode for the passed IMonitorNode.
  public IMonitorNode getChangedMonitorNode (IMonitorNode monitorNode) {
		// Forces one immediate collection for a monitor and returns the node that its MBean
		// reports afterwards, or null if that call fails.
		ObjectName objName = null;
    try {
      // The monitor MBean name is derived from the quoted node path with null node and cluster
      // parts.
      objName = ObjectNameFactory.getNameForMonitorPerNode(ObjectName.quote(monitorNode.getPath()), null, null);
    } catch (MalformedObjectNameException e) {
      e.printStackTrace();
    }
    Integer notificationId = null;
    ObjectName timer = null;
    try {
      timer = ObjectNameFactory.getNameForServerChildPerNode("Services", "TimerService", null, null);
    } catch (javax.management.MalformedObjectNameException ex) {
  		location.errorT(com.sap.engine.services.monitor.Util.getStackTraceAsString(ex));    	
  	}
 		com.sap.engine.services.monitor.common.MonitorServiceRuntime.MutableNotificationFilter filter = new com.sap.engine.services.monitor.common.MonitorServiceRuntime.MutableNotificationFilter();
 		IMonitorNode updatedIMonitorNode;
    // The filter's lock is held from listener registration until setNotificationId;
    // isNotificationEnabled is synchronized too, so a notification the timer fires at once waits
    // for the ID instead of being checked against null.
    synchronized (filter) {
    	try {
    		// subscribe for TimerNotification from TimerService
        location.infoT(" mbs.addNotificationListener() " + monitorNode.getPath());
    		// The monitor MBean itself is registered as listener on the timer, with the filter
    		// choosing which notifications reach it.
    		mbs.addNotificationListener(timer, objName, filter, "TimerNotification");
        location.infoT(" mbs.addNotification " + monitorNode.getPath());
    		Object[] params = new Object[5];
    		params[0] = "timer.notification";
    		params[1] = "Trigger a monitor";
    		params[2] = null;
    		// Due at the current time with period 0, a one-time notification.
    		params[3] = new Date(System.currentTimeMillis());
    		params[4] = new Integer(0);
    		String[] signature = new String[5];
    		signature[0] = (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass).getName();
    		signature[1] = (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass).getName();
    		signature[2] = (objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass).getName();
    		signature[3] = (dateClass == null ? (dateClass = loadClass("java.util.Date")) : dateClass).getName();
    			signature[4] = "long";
    		notificationId = (Integer)mbs.invoke(timer, "addNotification", params, signature);
    		filter.setNotificationId(notificationId);
    	} catch (JMException ex) {
    		location.errorT(com.sap.engine.services.monitor.Util.getStackTraceAsString(ex));
		}
	    	updatedIMonitorNode = null;
    	}
    	// Yielding gives the timer thread a chance to deliver the notification before the node is
    	// read back; nothing waits for the delivery itself.
    	try {
  	    	// Give the timer notification a chance to be processed.
  	    	Thread.yield();
      		updatedIMonitorNode= (IMonitorNode)mbs.invoke(objName,"getMonitorNode", null, null);
    	} catch (Exception e) {
    		location.errorT(com.sap.engine.services.monitor.Util.getStackTraceAsString(e));
		}
    return updatedIMonitorNode; 
  }

	//Registers the GenericConfigurationResource MBean as service resource
	public void registerGenericConfigurationMBean() {
		ConfigurationHandler configHandler = null;
		try {
			// Declared to throw ConfigurationException, but it only returns the field set in
			// run().
			configHandler = getConfigurationHandler();
		}
		catch(com.sap.engine.frame.core.configuration.ConfigurationException e) {
			location.errorT(com.sap.engine.services.monitor.Util.getStackTraceAsString(e));
		}
		if(configHandler != null) {
			try {
				// The MBean gets the listener-carrying handler, the system monitor and whether
				// this is a server node; every registration error is logged, including an existing
				// registration under the same name.
				GenericConfigurationResource genMbean = new GenericConfigurationResource(configHandler, systemMonitor, isServer());
				ObjectName genMBeanName = ObjectNameFactory.getObjectName(MonitorConstants.CONFIGURATION_RESOURCE_MBEAN_TYPE, MonitorConstants.CONFIGURATION_RESOURCE_MBEAN_NAME);
				mbs.registerMBean(genMbean, genMBeanName);
			}
			catch (MalformedObjectNameException e) {
				location.errorT(com.sap.engine.services.monitor.Util.getStackTraceAsString(e));
			}
			catch (java.lang.NullPointerException ex) {
				location.errorT(com.sap.engine.services.monitor.Util.getStackTraceAsString(ex));
			}
			catch (javax.management.InstanceAlreadyExistsException e) {
				location.errorT(com.sap.engine.services.monitor.Util.getStackTraceAsString(e));
			}
			catch (javax.management.MBeanRegistrationException e) {
				location.errorT(com.sap.engine.services.monitor.Util.getStackTraceAsString(e));
			}
			catch (javax.management.NotCompliantMBeanException e) {
				location.errorT(com.sap.engine.services.monitor.Util.getStackTraceAsString(e));
			}
			catch (Exception e) {
				location.errorT(com.sap.engine.services.monitor.Util.getStackTraceAsString(e));
			}
		}
		else {
			location.errorT("ConfigurationHandler is null");
		}
	}

	public void unregisterGenericConfigurationMBean() {
		try {
			// Unregisters the name built the same way as in registerGenericConfigurationMBean; if
			// it was never registered, the InstanceNotFoundException is only logged.
			mbs.unregisterMBean(ObjectNameFactory.getObjectName(MonitorConstants.CONFIGURATION_RESOURCE_MBEAN_TYPE, MonitorConstants.CONFIGURATION_RESOURCE_MBEAN_NAME));
		}
		catch (MalformedObjectNameException e) {
			location.errorT(com.sap.engine.services.monitor.Util.getStackTraceAsString(e));
		}
    catch (javax.management.InstanceNotFoundException e) {
      location.errorT(com.sap.engine.services.monitor.Util.getStackTraceAsString(e));
    }
    catch (javax.management.MBeanRegistrationException e) {
      location.errorT(com.sap.engine.services.monitor.Util.getStackTraceAsString(e));
    }

	}

  //Installs the GUI configuration service
  private void installConfigurationService () {
    try {
      // The name is kept in a static field so uninstallConfigurationService can find it.
      configurationServiceObjectName = ObjectNameFactory.getNameForServerChildPerNode("Services", "MonitorConfigurationService", null, null);
    }catch(MalformedObjectNameException malEx) {
      malEx.printStackTrace();
    }
    try {
      // An existing registration under this name is accepted without a message; other JMX errors
      // are only printed.
      mbs.registerMBean(configService, configurationServiceObjectName);
    }
    catch (javax.management.InstanceAlreadyExistsException existEx) {
      //Already registered.
    }
    catch (JMException ex) {
      ex.printStackTrace();
    }
  }

  //Uninstalls the GUI configuration service.
  private void uninstallConfigurationService () {
    try {
      mbs.unregisterMBean(configurationServiceObjectName);
    }catch(JMException ex) {
      ex.printStackTrace();
    }
  }

  //Saves threasholds in the repository.
	public boolean changeThresholds (String configurationGroup,
								 				Thresholds thresholds) throws Exception {
	// Passes the four threshold transitions in the order green to yellow, yellow to red, red to
	// yellow, yellow to green. Returns true on success; failures are thrown, never reported as
	// false.
	try {
		configService.setThresholds(configurationGroup, 
								   thresholds.getGreen2Yellow(), 
								   thresholds.getYellow2Red(), 
								   thresholds.getRed2Yellow(), 
								   thresholds.getYellow2Green());
		return true;		        

	}
		catch (MBeanException e) { // the monitor is not a template exception is encapsulated so get it
			throw e.getTargetException();
	 	}
		catch (Exception e) { 
				throw e;
	}


	}

  //Saves description text in the repository.
  public boolean changeDescriptionText (String configurationGroup,
										String text
										) throws Exception {
	try {
      // Same error handling as changeThresholds, with the stack trace printed before rethrowing.
      configService.setDescription(configurationGroup, text);	

		return true;		        

	}
		catch (MBeanException e) { // the monitor is not a template exception is encapsulated so get it
			e.printStackTrace();
			throw e.getTargetException();
	 	}
		catch (Exception e) { 
			e.printStackTrace();
			throw e;
	}

	}

	//Saves ReactOnCollectionFailure into the repository.
  public boolean changeDataColection(String configurationGroup,
									 DataCollection dataCollection	
																	) throws Exception {

		try  {
			// Without a collect period only the reaction on collection failure is saved; otherwise
			// unit, value and reaction are saved together.
			if (dataCollection.getCollectPeriod() == null){
				configService.setReactOnCollectionFailure(configurationGroup,dataCollection.getReactOnCollectionFailure());
			}
			else {
				configService.setDataCollection(configurationGroup, 
									dataCollection.getCollectPeriod().getUnit(), 
									dataCollection.getCollectPeriod().getValue(),
									dataCollection.getReactOnCollectionFailure());
			}
			return true;
			}
		catch (MBeanException e) { // the monitor is not a template exception is encapsulated so get it
			throw e.getTargetException();
	 	}
		catch (Exception e) { 
			throw e;
	}


	}

	//Saves the new date collection and description text of the monitor group into the repository.
    public boolean changeMonitorGroupProperties(String configurationGroup,
												String descriptionText,
									 		 	DataCollection dataCollection 
																		) throws Exception {

	try {
				// Groups polled by the monitor store their period value and unit; any other
				// collection type stores -1 for both.
				if (dataCollection.getDataCollectionType()==DataCollection.POLLED_BY_MONITOR){
					configService.setMonitorGroupProperties(configurationGroup, descriptionText, 
														dataCollection.getCollectPeriod().getValue(),
														dataCollection.getCollectPeriod().getUnit(), 
														dataCollection.getReactOnCollectionFailure());
				}
				else{
					configService.setMonitorGroupProperties(configurationGroup, descriptionText, -1 , -1,
														dataCollection.getReactOnCollectionFailure());
				}
			return true;
		}
		catch (MBeanException e) { // the monitor is not a template exception is encapsulated so get it
			e.printStackTrace();
			throw e.getTargetException();
	 	}
		catch (Exception e) {
			e.printStackTrace(); 
			throw e;
	}
	}

	//Stops the monitor with the monitor node.
	public boolean stopMonitor(IMonitorNode node) {
		ObjectName objName = null;
		try {
			objName = ObjectNameFactory.getNameForMonitorPerNode((ObjectName.quote(node.getPath())), null, null);
		} catch (MalformedObjectNameException e) {
      location.errorT(Util.getStackTraceAsString(e));
  		return false;
    }
    // Only monitors polled through the timer have a listener to remove; pushed monitors have
    // nothing to detach. A bad name, missing MBean or missing listener returns false before
    // history is touched.
    if (node.getDataCollectionType() == DataCollection.POLLED_BY_MONITOR) {
        ObjectName timer = null;
        try {
            timer = ObjectNameFactory.getNameForServerChildPerNode("Services", "TimerService", null, null);
        } catch (MalformedObjectNameException ex) {
            location.errorT(Util.getStackTraceAsString(ex));
            return false;
        }
  		try {
  			mbs.removeNotificationListener(timer,objName);
  		} catch (InstanceNotFoundException e) {
  			location.errorT("There is no MBean with name: " + objName + " in the MBean server");
  			location.errorT(Util.getStackTraceAsString(e));
  			return false;
  		} catch (javax.management.ListenerNotFoundException ex) {
  			location.errorT("There is no notification listener for: " + objName);
  			location.errorT(Util.getStackTraceAsString(ex));
  			return false;
  		}
    } else if (node.getDataCollectionType() == DataCollection.PUSHED_BY_RESOURCE) {
    }
    
    // Performance nodes get the service-wide history flags reapplied with their current
    // alert-relevant value type.
    if (node instanceof PerformanceMonitorNode) {
      ((PerformanceMonitorNode)node).setKeepingHistory(isKeepingHistory,
          ((PerformanceMonitorNode)node).getAlertRelevantValueType(),
          isPersistentHistory);
    }
    return true;
	}

	//Sets the 'used' and/or 'active' states to all groups to the passed value in the repository
  //and changes the monitor states of these groups accordingly.
	public boolean setStates(String configurationGroup, String[][] states) throws Exception {

		try {
			// Failures are logged and reported as false, although the method declares Exception.
			configService.setStates(configurationGroup, states);
		}
		catch (Exception e) {
			location.errorT(Util.getStackTraceAsString(e));
			return false;
		}
		return true;

	}

	//Saves the default configuration group into the repository and changes the monitor states of the group.
	public boolean restoreGroupToDefault(String configurationGroup) {
		try {
			// Errors are logged and reported as false.
			configService.restoreDefaultConfiguration(configurationGroup);
		}
		catch (Exception e) {
			location.errorT(Util.getStackTraceAsString(e));
			return false;
		} 
		return true;
	}

	//Restores ALL CONFIGURATION GROUPS to default values and returns false if an exception was encountered
	public boolean restoreALLGroupsToDefault() {
		try {
			// Errors are logged and reported as false.
			configService.restoreAllDefaultConfigurations();
		}
		catch (Exception e) {
			location.errorT(Util.getStackTraceAsString(e));
			return false;
		} 
		return true;
	}

  //Stops collecting history for the passed monitor node.
 public boolean stopCollectHistory(IMonitorNode node) throws Exception {
    // The flag passed is false here and true in startCollectHistory; false stops collection
    // and discards the node's history.
    if (node instanceof PerformanceMonitorNode) {
      ((PerformanceMonitorNode)node).setKeepingHistory(false, 
          ((PerformanceMonitorNode)node).getAlertRelevantValueType(),
          isPersistentHistory);
      location.infoT("Collecting history for a monitor node with path[" + node.getPath() + "] is stopped.");
      return true;
    } else {
      // A node that is not a PerformanceMonitorNode is left unchanged and reported as false.
      location.errorT("Cannot stop collecting history for a not performance monitor node with path:" + node.getPath());
      return false;
    }
  }

  //Starts collecting history for the passed monitor node.
  public boolean startCollectHistory(IMonitorNode node) throws Exception {
    // The persistence flag passed on is the service-wide isPersistentHistory; non-performance
    // nodes are rejected with false.
    if (node instanceof PerformanceMonitorNode) {
      ((PerformanceMonitorNode)node).setKeepingHistory(true, 
          ((PerformanceMonitorNode)node).getAlertRelevantValueType(),
          isPersistentHistory);
      location.infoT("Collecting history for a monitor node with path[" + node.getPath() + "] is started.");
      return true;
    } else {
      location.errorT("Cannot start collecting history for a not performance monitor node with path:" + node.getPath());
      return false;
    }
  }

  //Gets the MonitorConfigurationHandler
  public MonitorConfigurationHandler getMonitorConfigurationHandler () {
		return monitorConfigHandler;
	}

  //Finds the default configuration group with the passed name for the passed owner.
  public SimpleConfigurationGroup findDefaultGroup(String configGroupName, String owner) {
    // The owner's prefix selects where the default XML is read: "application shop" looks in the
    // application "shop", "service X" in the service "X", and "kernel" in this service's own
    // container. Library and monitor-service owners, and unknown ones, yield null.
    location.infoT("Search a group[" + configGroupName + "] with owner:" + owner);
    //Find the owner of this group. Based on the owner we should find the persisted group.
    if (owner.startsWith(KERNEL_OWNER)) {
      //The owner is the kernel.
      return getDefaultGroupFromKernel(configGroupName, owner);
    } else if (owner.startsWith(SERVICE_OWNER_PREFIX)) {
      //The owner is a service.
      StringBuffer app = new StringBuffer(owner);
      // Deleting the prefix length leaves the component name; the full owner string is still
      // passed for selecting the groups.
      app.delete(0, SERVICE_OWNER_PREFIX.length());
      String serviceName = app.toString();
      return getDefaultGroupFromService(configGroupName, owner, serviceName);
    } else if (owner.startsWith(APPLICATION_OWNER_PREFIX)) {
      //The owner is an application.
      StringBuffer app = new StringBuffer(owner);
      app.delete(0, APPLICATION_OWNER_PREFIX.length());
      String appName = app.toString();
      return getDefaultGroupFromApplication(configGroupName, owner, appName);
    } else if (owner.startsWith(LIBRARY_OWNER_PREFIX)) {
      //The monitor was created by the library.
      location.infoT("This is a library.");
    } else if (owner.startsWith(MONITOR_SERVICE_OWNER)) {
      //The owner is the Monitoring service.
      location.infoT("This is a programmatically created group, cannot get the default.");
    } else {
      location.warningT("Unknown owner");
    }
    return null;
  }

  //Returns a default group from the kernel.
  SimpleConfigurationGroup getDefaultGroupFromKernel (String configGroupName, String owner) {
    SimpleConfigurationGroup newGroup = null;
    location.infoT("Try to get default configuration group with name [" + configGroupName + "] , with owner [" + owner + "] for kernel");
    try {
      InputStream kernelConfigurationStream = serviceState.getPersistentContainer().getPersistentEntryStream("monitor-configuration.xml", false);
      // The kernel XML is parsed again, so the result is a fresh group object, not the one stored
      // in monitorGroups.
      Document configXml = monitorXMLParser.parse(kernelConfigurationStream);
      if (configXml != null) {
        Element monitorConfigurationRoot = configXml.getDocumentElement();
        MonitorGroupXMLAnalyzer groupAnalyser = new MonitorGroupXMLAnalyzer(monitorConfigurationRoot);
        Vector newMonitorGroups = groupAnalyser.getMonitorGroups(owner);
        SimpleConfigurationGroup group = null;
        // If several groups share the name, the last match wins; the match is marked as not
        // customized so it represents the default.
        for (int i=0; i < newMonitorGroups.size(); i++) {
          group = (SimpleConfigurationGroup)newMonitorGroups.get(i);
          if (group.getGlobalConfigurationGroupName().equals(configGroupName)) {
            group.setCustomized(false);
            newGroup = group;
          }
        }
       } else {
         location.errorT("error in XML file:Document for kernel parsed from input stream is null");
       }

    } catch (Exception e) {
    } finally {
      // Exceptions from reading or parsing are swallowed, yielding null; all configurations of the
      // shared handler are closed in every case.
      try {
        configurationHandler.closeAllConfigurations();
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException e) {
        location.errorT(Util.getStackTraceAsString(e));
      }
    }
    return newGroup;
  }

  //Returns a default group from the service.
  SimpleConfigurationGroup getDefaultGroupFromService (String configGroupName, String owner, String servicename) {
    SimpleConfigurationGroup newGroup = null;
    location.infoT("Try to get default configuration group with name [" + configGroupName + "] , with owner [" + owner + "] for service with name:" + servicename);
    ServiceMonitor[] services = systemMonitor.getServices();
    // Every service whose component name equals the requested name is searched; the last match
    // found across them is returned.
    for (int i = 0; i < services.length; i++) {
      ServiceMonitor service = services[i];
      String serviceName = service.getComponentName();
      if (serviceName.equals(servicename)) {
        try {
          InputStream serviceConfigurationStream = service.getDescriptorContainer().getPersistentEntryStream("monitor-configuration.xml", false);
          if (serviceConfigurationStream != null) {
            Document configXml = monitorXMLParser.parse(serviceConfigurationStream);
            if (configXml != null) {
              Element monitorConfigurationRoot = configXml.getDocumentElement();
              MonitorGroupXMLAnalyzer groupAnalyser = new MonitorGroupXMLAnalyzer(monitorConfigurationRoot);
              Vector newMonitorGroups = groupAnalyser.getMonitorGroups(owner);
              SimpleConfigurationGroup group = null;
              for (int j=0; j < newMonitorGroups.size(); j++) {
                group = (SimpleConfigurationGroup)newMonitorGroups.get(j);
                 if (group.getGlobalConfigurationGroupName().equals(configGroupName)) {
                   group.setCustomized(false);
                   newGroup = group;
                 }
              }
            }  
          }
        } catch (Exception e) {
          location.errorT("Cannot get default group [" + configGroupName + "] for owner [" + owner + "]");
        } finally {
          try {
            configurationHandler.closeAllConfigurations();
          } catch (com.sap.engine.frame.core.configuration.ConfigurationException e) {
            location.errorT(Util.getStackTraceAsString(e));
          }
        }
      } 
    }
    return newGroup; 
  }

  //Returns a default group from an application.
  SimpleConfigurationGroup getDefaultGroupFromApplication (String configGroupName, String owner, String appName) {
    SimpleConfigurationGroup newGroup = null;
    // Example: appName "shop" gives "apps/shop/Monitoring Configurator", whose
    // monitor-configuration.xml file is parsed.
    String configPath = "apps/" + appName + "/" + "Monitoring Configurator";
    location.infoT("Try to get default configuration group with name [" + configGroupName + "] , with owner [" + appName + "] for application with path:" + configPath);
    try {
      // A ConfigurationException is swallowed and gives null; other exceptions are not caught
      // here.
      Configuration configuration  = configurationHandler.openConfiguration(configPath, 0);
      InputStream serviceConfigurationStream =configuration.getFile("monitor-configuration.xml");
      if (serviceConfigurationStream != null) {
        Document configXml = monitorXMLParser.parse(serviceConfigurationStream);
        if (configXml != null) {
          Element monitorConfigurationRoot = configXml.getDocumentElement();
          MonitorGroupXMLAnalyzer groupAnalyser = new MonitorGroupXMLAnalyzer(monitorConfigurationRoot);
          Vector newMonitorGroups = groupAnalyser.getMonitorGroups(owner);
          SimpleConfigurationGroup group = null;
          for (int j=0; j < newMonitorGroups.size(); j++) {
            group = (SimpleConfigurationGroup)newMonitorGroups.get(j);
            if (group.getGlobalConfigurationGroupName().equals(configGroupName)) {
              group.setCustomized(false);
              newGroup = group;
            }
          }
        }
      }
    } catch (ConfigurationException e) {
    } finally {
      try {
        configurationHandler.closeAllConfigurations();
      } catch (com.sap.engine.frame.core.configuration.ConfigurationException e) {
        location.errorT(Util.getStackTraceAsString(e));
      }
    }
    return newGroup;
  }

  public static int getNodeID () {
    return nodeId;
  }

  public static String getClusterName () {
    return clusterName;
  }

  public IHistory getHistory (IPerformanceMonitorNode node) {
    IHistory history = null;
    ObjectName monitorName = null;
    try {
      // Unlike the other monitor names in this class, this one includes the node ID and cluster
      // name. Errors are printed and give null.
      monitorName = ObjectNameFactory.getNameForMonitorPerNode((ObjectName.quote(((IMonitorNode)node).getPath())), String.valueOf(nodeId), clusterName);
    } catch (MalformedObjectNameException e) {
      e.printStackTrace();
    }
    try {
      history = (IHistory)mbs.invoke(monitorName, "getHistory", null, null);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return history;
  }

  public static SimpleConfigurationGroup getGroup (String groupName) {
    // A null name or an unloaded table gives null instead of an exception.
    if (groupName == null || monitorGroups == null) return null;
    return (SimpleConfigurationGroup)monitorGroups.get(groupName);
  }

  //Activates a configuration group and its monitors.
  public boolean activateConfigurationGroup (String groupName, boolean used, boolean override) {

    final String METHOD_SIGNATURE = "activateConfigurationGroup(String, boolean, boolean)";

    if (location.beDebug()) {
      location.debugT(METHOD_SIGNATURE,
                      "Activating configuration group ["
                      + groupName + "]. Used flag: " + used + "]. Override flag: "
                      + override + ".");
    }

		// State codes passed to changeGroupState below: 0 inactive, 1 active, 2 used.
		SimpleConfigurationGroup group = getGroup(groupName);

    //Does the configuration group exists?
    if (group == null) {
      if (location.beDebug()) {
        location.debugT(METHOD_SIGNATURE,
                        "Cannot find configuration group [" + groupName + "].");
      }
      return false;
    }

    //If the configuration group is already being used,
    //do not change its state to active if "override" flag is not set.

    if (group.isActive()) {
      if (location.beDebug()) {
        location.debugT(METHOD_SIGNATURE,
                        "Configuration group [" + groupName + "] is already active.");
      }

      // For an active group, a used request promotes it to used; a non-used request demotes a used
      // group to active only with override. Example: a used group with used=false and
      // override=false keeps state 2.
      if (used && !group.isUsed()) {
        monitorConfigHandler.changeGroupState(group, 2); // used
      }
      else if (!used && group.isUsed() && override) {
        monitorConfigHandler.changeGroupState(group, 1); // active
      }
    }
    else {

      //The configuration group is not active, activate it.
      if (used) {
        if (location.beDebug()) {
          location.debugT(METHOD_SIGNATURE,
                          "Changing the state of configuration group [" + groupName + "] to [used].");
        }
        monitorConfigHandler.changeGroupState(group, 2); // used
      }
      else {
        if (location.beDebug()) {
          location.debugT(METHOD_SIGNATURE,
                          "Changing the state of configuration group [" + groupName + "] to [active].");
        }
        monitorConfigHandler.changeGroupState(group, 1); // active
      }
    }

    //activate all monitors belonging to this group.
    if (location.beDebug()) {
      location.debugT(METHOD_SIGNATURE,
                      "Changing the monitor states of group [" + groupName + "] to [active].");
    }

    // Monitors are switched to active whenever the group exists, even if its state was left
    // unchanged; false is returned only for an unknown group.
    monitorConfigHandler.changeMonitorsState(group, true);

    return true;
  }

  public boolean deactivateConfigurationGroup (String groupName) {

    final String METHOD_SIGNATURE = "deactivateConfigurationGroup(String)";

    if (location.beDebug()) {
      location.debugT(METHOD_SIGNATURE,
                      "Deactivating configuration group [" + groupName + "].");
    }

    //Does the configuration group exists?
		SimpleConfigurationGroup group = getGroup(groupName);

    // A used group cannot be deactivated; that and an unknown name give false.
    if (group == null || group.isUsed()) {
      if (location.beDebug()) {
        location.debugT(METHOD_SIGNATURE,
                        "Cannot deactivate configuration group [" + groupName + "] because it is being used or it does not exist.");
      }
      return false;
    }

    //If the configuration group is already active, make it inactive.
    if (group.isActive()) {
      //Change its state to inactive.
      if (location.beDebug()) {
        location.debugT(METHOD_SIGNATURE,
                        "Changing the state of configuration group [" + groupName + "] to [inactive].");
      }
      // The group state goes to inactive before its monitors are switched off.
      monitorConfigHandler.changeGroupState(group, 0); // inactive

      //Deactivate all monitors belonging to this group.
      if (location.beDebug()) {
        location.debugT(METHOD_SIGNATURE,
                        "Changing the monitor states of group [" + groupName + "] to [inactive].");
      }
      monitorConfigHandler.changeMonitorsState(group, false);
    }
    else {
      if (location.beDebug()) {
        location.debugT(METHOD_SIGNATURE,
                        "Configuration group [" + groupName + "] has already been deactivated.");
      }
    }

    // True also when the group was already inactive and nothing changed.
    return true;
  }

  public String[] changeSubtreeState (String rootPath, boolean activate) {

    if (location.beDebug()) {
      location.debugT("changeSubtreeState(String rootPath, boolean activate)",
                      "Changing subtree state of [" + rootPath + "] to [" + activate + "].");
    }

    // Collects the names of groups whose state change failed; an empty result means all succeeded
    // or the subtree had no group.
    ArrayList failed = new ArrayList();
    // A set, so a group shared by many nodes in the subtree is changed only once.
    HashSet groupNames = new HashSet();

    //Get all nodes starting from rootPath.
    final List nodes = m_defaultMapping.getSubtreeAsList(rootPath);

    MappingTreeNode node;
    IMonitorNode iNode;
    int nodeType;
		for (Iterator i = nodes.iterator(); i.hasNext();) {
      node = (MappingTreeNode)i.next();
      iNode = ((MonitorTreeNode) node).getMonitorObject();
      nodeType = iNode.getTyp();
      //Collect the configuration groups, skipping nodes of types 0 and 20.
      if (nodeType != 0 && nodeType != 20) {
        groupNames.add( iNode.getConfigurationGroup() );
      }
    }

    String groupName;
    boolean changed;
    for (Iterator i = groupNames.iterator(); i.hasNext();) {
      groupName = (String)i.next();
      changed = false;
      if (location.beDebug()) {
        location.debugT("changeSubtreeState(String rootPath, boolean activate)",
                        "Changing group state of group [" + groupName + "]" +
                        ", group type [" + getGroup(groupName).getClass().getName() +
                        "], to [" + activate + "].");
      }
      if (activate) {
        // Activation uses used=false and override=false, so groups that are already used stay
        // used.
        changed = activateConfigurationGroup(groupName, false, false);
      }
      else {
        // Used groups fail deactivation and end up in the result.
        changed = deactivateConfigurationGroup(groupName);
      }
      if (!changed) failed.add(groupName);
    }

		return (String[])failed.toArray(new String[failed.size()]);
  }

  //Compares the history behaviour passed with the current one in the service properties.
  public boolean compareHistoryMode (boolean keepHistory, boolean persistHistory) {
    //Get the current service properties.
    Properties serviceProps = serviceState.getProperties();
    // Compares against the properties stored in the service state, not the static flags; an absent
    // property counts as false.
    boolean currKeepHistory = "true".equalsIgnoreCase(serviceProps.getProperty(PROP_HISTORY));
    boolean currPersistHistory = "true".equalsIgnoreCase(serviceProps.getProperty(PROP_HISTORY_PERSISTENCE));
    // Example: keepHistory true and persistHistory false match history "TRUE" with no persistence
    // key, giving true.
    if (keepHistory == currKeepHistory && persistHistory == currPersistHistory) return true;
    return false;
  }

  static Class loadClass (String className) {
    try {
      // Fills the cached signature classes; a missing class becomes NoClassDefFoundError, an
      // unchecked error, so callers need no catch.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

/**
 * Filter for getChangedMonitorNode: it passes only the timer notification whose ID was set, and
 * rejects every notification while the ID is still null.
 */
class MutableNotificationFilter implements NotificationFilter {

	private Integer notificationId;

	public synchronized void setNotificationId(Integer notificationId) {
		this.notificationId = notificationId;
	}

	public synchronized boolean isNotificationEnabled(Notification notification) {
    // Each notification is cast to TimerNotification, so the filter fits only listeners registered
    // on a timer.
    return (((javax.management.timer.TimerNotification)notification).getNotificationID().equals(notificationId));
	}

}

}
