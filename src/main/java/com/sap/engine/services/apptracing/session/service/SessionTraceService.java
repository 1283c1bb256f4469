/*
 * Runs the session trace service. It switches a set of trace configurations on and off as one
 * unit: logging, SQL, activity and static SAT triggers, application tracking, DSR passport and DSR
 * modules, plus an HTTP session debug listener. Each configuration goes into a numbered trace
 * group of a session trace manager. Settings arrive as Properties; setSettings also broadcasts
 * them to other cluster nodes, and they are saved on destroy and reloaded on init. End-to-end
 * tracing is run from one node by invoking internal methods on every node's apptracing MBean,
 * which count active sessions, remember the first origin and roll back on a failed start. The
 * constructor builds the module maps, init must run before any settings or tracing call, and
 * destroy undoes init.
 */
package com.sap.engine.services.apptracing.session.service;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.container.monitor.ServiceMonitor;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.frame.state.PersistentContainer;
import com.sap.engine.frame.state.ServiceState;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.services.apptracing.session.TraceConfig;
import com.sap.engine.services.apptracing.session.TraceConfigException;
import com.sap.engine.services.apptracing.session.TraceManager;
import com.sap.engine.services.apptracing.session.activity.Activity;
import com.sap.engine.services.apptracing.session.activity.ActivityContextObject;
import com.sap.engine.services.apptracing.session.activity.ActivityManager;
import com.sap.engine.services.apptracing.session.activity.SessionTraceManager;
import com.sap.engine.services.apptracing.session.ext.app.AppTraceFilter;
import com.sap.engine.services.apptracing.session.ext.app.AppTraceTracker;
import com.sap.engine.services.apptracing.session.ext.dsr.DSRPassportListener;
import com.sap.engine.services.apptracing.session.ext.dsr.DSRSessionTraceModule;
import com.sap.engine.services.apptracing.session.ext.dsr.DSRTraceFilter;
import com.sap.engine.services.apptracing.session.ext.dsr.DSRTraceModule;
import com.sap.engine.services.apptracing.session.ext.log.LoggingTraceFilter;
import com.sap.engine.services.apptracing.session.ext.log.LoggingTraceModule;
import com.sap.engine.services.apptracing.session.ext.sat.SATFilter;
import com.sap.engine.services.apptracing.session.ext.sat.SATTrigger;
import com.sap.engine.services.apptracing.session.ext.sat.StaticSATTrigger;
import com.sap.engine.services.apptracing.session.ext.sql.SQLTraceFilter;
import com.sap.engine.services.apptracing.session.ext.sql.SQLTraceModuleOld;
import com.sap.engine.services.apptracing.session.ext.sql.SQLTraceStaticModule;
import com.sap.engine.services.apptracing.session.res.TraceResources;
import com.sap.engine.services.apptracing.session.service.shell.TraceCommand;
import com.sap.engine.services.dsr.DSRAvailabilityListener;
import com.sap.engine.services.dsr.gui.DSRManagementInterface;
import com.sap.engine.services.dsr.gui.TraceModulesInfo;
import com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface;
import com.sap.engine.services.timeout.TimeoutManager;
import com.sap.jdsr.shared.DsrRegistry;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * One instance holds all shared state: the enable flags, the active-session counter and origin,
 * and each TraceConfig field, where null means that configuration is not registered. The start and
 * stop methods are synchronized on this instance; the settings methods are not.
 */
public class SessionTraceService implements TraceSettings {

  /**
   * These names are compared with the service or interface name passed to the lifecycle callbacks.
   * S_SAT and S_DSR are also the keys of the configurations added to and removed from mgmt.
   */
  private static final String S_SHELL = "shell";
  private static final String S_DSR = "dsr";
  private static final String S_SAT = "sat";
  private static final String S_WEB = "servlet_jsp";
  private static final String S_RTI = "runtimeinfo";

  /**
   * Values of the DSR service Status attribute as this class reads them; only the stopped value
   * leads to a start or stop of DSR.
   */
  private static final byte DSR_STATE_UNKNOWN = 0x00;
  private static final byte DSR_STATE_STOPPED = 0x04;

  /**
   * Entry name under which storeSettings writes, and loadSettings reads, the serialized properties
   * in the persistent container.
   */
  private static final String S_SETTINGS = "SessionSettings";

  /**
   * Last applied settings. applySettings clears and refills this object, so it holds the most
   * recent Properties passed in, not a merge with earlier ones.
   */
  private Properties properties = new Properties();
  /**
   * True from the start of enableSessionTrace to the end of disableSessionTrace. Every enable
   * method checks it, so it must be set before they run.
   */
  private boolean sessionTraceEnabled;

  // end to end tracing
  String originOfTrace = null;              // tracing origin
  private ShellInterface shell;
  /**
   * Handle returned by registerCommands, needed to unregister the same commands when the shell
   * goes away.
   */
  private int shellHandle;
  private Command[] commands;
  public TraceManagementInterfaceImpl mgmt;
  private ApplicationServiceContext ctx;
  private ActivityManager activityManager;
  private SessionTraceManager sessionManager;

  private Map dsrSessionTraceConfigMap = new HashMap();

  /**
   * Registered with DsrRegistry on the first enableDSRTrace while session trace is on. Null means
   * not registered, which keeps registration to once.
   */
  private DSRPassportListener dsrListener;
  /**
   * Filled by the availability listener with one entry per DSR trace module name, each module
   * mapped to itself, and cleared on deactivation.
   */
  private Map dsrTraceConfig = new HashMap();
  private DSRManagementInterface dsrMgmt;
  /**
   * Kept so beginServiceStop can deactivate and remove the exact listener it added.
   */
  private DSRAvailabilityListener dsrAvailableListener;

  /**
   * Non-null while the logging configuration is registered in TraceManager and in trace group 2.
   * The null check makes repeated enableLATrace calls do nothing.
   */
  private TraceConfig logSessionTraceConfig;
  private Map logTraceConfig = new HashMap();
  private LoggingTraceModule logModule;

  /**
   * Both SQL configurations go into trace group 0. The end-to-end path creates both of them; the
   * local path creates only the old one.
   */
  private TraceConfig sqlSessionTraceConfig; //new end to end
  private TraceConfig sqlSessionTraceConfigOld; //old local
  private Map sqlTraceConfig = new HashMap();

  /**
   * Used only on the end-to-end path, built from the activity SAT trigger map and put into group
   * 1. The old one pairs the logging module with the same trigger.
   */
  private TraceConfig satSessionTraceConfig; // new end to end
  private TraceConfig satSessionTraceConfigOld; // old local
  private Map satActivityTraceConfig = new HashMap();
  /**
   * Static SQL and SAT modules, registered under S_SAT once in init whether or not session trace
   * is on.
   */
  private Map satStaticTraceConfig = new HashMap();
  private Map satSessionTraceOldConfig = new HashMap();
  private Map sqlTraceOldConfiguration = new HashMap();

  private TraceConfig appSessionTraceConfig;
  private Map appTraceConfig = new HashMap();

  /**
   * Servlet/JSP runtime interface, null until that service starts. Without it the HTTP listener is
   * not registered.
   */
  private ServletAndJspRuntimeInterface webMgmt;
  /**
   * URL parameter name handed to the HTTP debug listener when it registers.
   */
  private String httpUrlParameter;
  /**
   * Records whether this instance registered the HTTP listener. It prevents a second registration
   * and an unregister without a registration.
   */
  private boolean httpEnabled;

  // this is used during the configuration updates
  private ClusterNotificationSupport notifier;
  /**
   * Receives the cluster messages that setSettings sends from other nodes.
   */
  private SessionTraceMessageHandler handler;

  private MBeanServer mBeanServer;

  /**
   * Matches any apptracing runtime MBean with these two keys, whatever its domain or other keys.
   * getServerNames queries it to find every node the end-to-end methods call.
   */
  private ObjectName apptracingPattern;
  /**
   * Activity MBean whose setTraceMode operation switches DSR tracing.
   */
  private ObjectName dsrObjectName;
  /**
   * DSR service MBean, used to read its Status and to start or stop the service.
   */
  private ObjectName dsrServiceON;

  /**
   * Status seen by the last local enable. If DSR was stopped, enableDSRTrace starts it, and
   * disableDSRTrace later stops it again and resets this field to unknown. Example: status 0x04 at
   * enable leads to a start, then to a stop at disable.
   */
  private byte dsrStatus = DSR_STATE_UNKNOWN;

  // number of current active trace sessions
  private int activeTraceSessions = 0;

  // facade managed by MbeanServer to enable end to end tracing
  private EndToEndTraceFacade e2eTraceFacade;

  // flag if e2e tracing has been started
  private boolean e2eTraceOn = false;


  // the time interval for stopping all active trace session 20 sec.
  private long stop_trace_timeout = 20000L;

  // the timeout listener (used to stop trace activity)
  private EndToEndTimeoutListener timeoutListener = new EndToEndTimeoutListener(this);


  /**
   * Target of debug and error, which prefix every message with the service name.
   */
  private static final Location location = Location.getLocation(SessionTraceService.class);

  /**
   * Returned as is by getRegisteredCPTProvidersInternal, so every caller gets this same array.
   */
  private static String[] jarmProvider = {"SATTrace"};

  /**
   * Builds every module-to-filter map up front, so init and the enable methods only turn maps into
   * TraceConfigs. One logging module instance is shared by the logging map, the old SAT map and
   * the old SQL module. One SAT trigger is shared by the activity and old SAT maps. Filters set on
   * logModule therefore act in every configuration that holds it.
   */
  public SessionTraceService() {
    // create activity manager
    activityManager = new ActivityManager(this);
    // create management interface
    mgmt = new TraceManagementInterfaceImpl(this, activityManager);
    // create session manager
    sessionManager = new SessionTraceManager(activityManager);
    // create logging module
    logModule = new LoggingTraceModule(activityManager);
    // Each map pairs a trace module key with its filter; the configurations are created from these
    // maps.
    logTraceConfig.put(logModule, new LoggingTraceFilter());
    // One trigger instance, shared with satSessionTraceOldConfig below.
    SATTrigger satTrigger = new SATTrigger(activityManager);
    satActivityTraceConfig.put(satTrigger, new SATFilter(activityManager));

    // Static modules use filters built without the activity manager, unlike the session ones.
    satStaticTraceConfig.put(new SQLTraceStaticModule(), new SQLTraceFilter());
    satStaticTraceConfig.put(new StaticSATTrigger(), new SATFilter());

    satSessionTraceOldConfig.put(logModule, new LoggingTraceFilter());
    satSessionTraceOldConfig.put(satTrigger, new SATFilter(activityManager));

    // The old SQL module wraps logModule, so it depends on the same logging instance.
    sqlTraceOldConfiguration.put(new SQLTraceModuleOld(logModule), new SQLTraceFilter());
    appTraceConfig.put(new AppTraceTracker(activityManager), new AppTraceFilter());
    dsrSessionTraceConfigMap.put(new DSRSessionTraceModule(), new DSRTraceFilter());
    // create commands
    commands = new Command[1];
    // The shell command drives the management interface; it is registered once the shell interface
    // becomes available.
    commands[0] = new TraceCommand(mgmt);
    // create end-to-end-trace facade
    e2eTraceFacade = new EndToEndTraceFacade(this);
  }

  /**
   * Must run after the constructor and before any settings call. It stores the context and MBean
   * server first because loadSettings and the DSR helpers use them. It registers a context object
   * named traceActivity with the thread system and stores the returned id on activityManager.
   * Failures in the SAT configuration, listener registration, name building or facade registration
   * are only logged, and init continues.
   */
  public void init(ApplicationServiceContext ctx, MBeanServer mBeanServer) throws ServiceException {
    this.ctx = ctx;
    this.mBeanServer = mBeanServer;
    // register activity context object
    Activity.setNode(ctx.getClusterContext().getClusterMonitor().getCurrentParticipant().getName());
    ThreadSystem threadSystem = ctx.getCoreContext().getThreadSystem();
    activityManager.setThreadSystem(threadSystem);
    activityManager.traceActivityID = threadSystem.registerContextObject("traceActivity", new ActivityContextObject());
    // register trace modules
    try {
      // The static SAT configuration is added regardless of the session trace flag; a failure is
      // only logged.
      mgmt.addConfig(S_SAT, satStaticTraceConfig);
    } catch (TraceConfigException tcex) {
      TraceResources.logThrowable(tcex);
    }
    // load settings from persistent container
    loadSettings();
    // register notifiers
    MessageContext mctx = ctx.getClusterContext().getMessageContext();
    // loadSettings applies settings only on this node. Broadcasts happen only through setSettings,
    // which needs this notifier.
    notifier = new ClusterNotificationSupport(mctx);
    try {
      // A listener that is already registered is only logged, and init proceeds.
      mctx.registerListener(notifier);
    } catch (ListenerAlreadyRegisteredException larex) {
      TraceResources.logThrowable(larex);
    }
    // register message handlers
    handler = new SessionTraceMessageHandler(notifier, this, activityManager);
    // Incoming cluster messages reach the handler, which is given this service and the activity
    // manager.
    notifier.addMessageListener(handler);

    try {
      apptracingPattern = new ObjectName("*:*,name=apptracing,j2eeType=SAP_J2EEServiceRuntimePerNode");

      // The cluster id is turned into a string with + "" for the name factory.
      int clusterID = ctx.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();

      // Name of this node's DSR service MBean, built from the cluster id and the system name
      // property.
      dsrServiceON = ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEServicePerNode", S_DSR,
          clusterID + "", System.getProperty("SAPSYSTEMNAME"));

      dsrObjectName = ObjectNameFactory.getNameForServerChildPerNode("Activity", "DSR",
          clusterID + "", System.getProperty("SAPSYSTEMNAME"));


    } catch (MalformedObjectNameException e) {
      // A malformed name is only logged, and the name fields not yet built stay null.
      error("MalformedObjectNameException : " + e.getMessage());
    }

    try {
      // The facade is the MBean through which end-to-end tracing is reached. If registration
      // fails, the service keeps running without it.
      mBeanServer.registerMBean(e2eTraceFacade,
          ObjectNameFactory.getObjectName("trace", "EndToEndTraceFacade"));
    } catch (Exception e) {
      error("could tno register EndToEndTraceFacade Mbean. End to end trace will not work. Reason: " + e.getMessage());
    }
  }

  /**
   * Reverses init in this order: unregister the facade, stop messaging, save settings while ctx is
   * still set, remove the S_SAT and S_DSR configurations, drop the thread context object and reset
   * activities. ctx is cleared last because storeSettings and the unregister calls need it.
   */
  public void destroy() throws ServiceRuntimeException {
    try {
      // A failed unregister is logged at debug level only and does not stop shutdown.
      mBeanServer.unregisterMBean(ObjectNameFactory.getObjectName("trace", "EndToEndTraceFacade"));
    } catch (Exception e) {
      debug(e.getMessage());
    }

    // unregister message handlers
    notifier.removeMessageListener(handler);
    // unregister messanger
    MessageContext mctx = ctx.getClusterContext().getMessageContext();
    mctx.unregisterListener();
    // store settings into persistent container
    storeSettings();
    // unregister trace modules
    try {
      // Both removals share one try block, so if removing S_SAT throws, S_DSR is not removed.
      mgmt.removeConfig(S_SAT);
      mgmt.removeConfig(S_DSR);
    } catch (TraceConfigException tcex) {
      TraceResources.logThrowable(tcex);
    }
    // unregister activity context object
    ctx.getCoreContext().getThreadSystem().unregisterContextObject("traceActivity");
    // Drops the tracked activities after the context object is unregistered.
    activityManager.reset();
    // unregister manamegent interface
    ctx.getServiceState().unregisterManagementInterface();

    // Any later call that reaches ctx, such as storeSettings, would throw NullPointerException.
    ctx = null;
  }

  /**
   * Only the shell interface matters here. Its commands are registered and the handle is kept for
   * interfaceNotAvailable.
   */
  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    if (interfaceName.equals(S_SHELL)) {
      try {
        shell = (ShellInterface) interfaceImpl;
        shellHandle = shell.registerCommands(commands);
      } catch (Throwable th) {
        // Any Throwable, including errors from the shell, is logged and swallowed, so this
        // callback never fails.
        TraceResources.logThrowable("ERROR_REG_SHELL", th);
      }
    }
  }

  public void interfaceNotAvailable(String interfaceName) {
    if (interfaceName.equals(S_SHELL)) {
      // Uses the handle stored at registration.
      shell.unregisterCommands(shellHandle);
      shell = null;
    }
  }

  /**
   * Returns the live object, so a caller's changes alter the stored settings without applying
   * them.
   */
  public Properties getSettings() {
    return properties;
  }

  /**
   * Broadcasts a message of type 0 carrying props to the cluster, then applies the same props on
   * this node. The return value reflects only the local apply.
   */
  public boolean setSettings(Properties props) {
    // send notification ...
    notifier.sendMessage(new SessionTraceMessage((byte) 0, props));
    // ... and apply the props localy (origin node)
    return applySettings(props);
  }

  /**
   * Stores props before processing them, so the stored settings change even if a value is rejected
   * part way with IllegalArgumentException. The result is the AND of the per-key results. &= does
   * not short-circuit, so every key is processed. Example: {enableSessionTrace=yes, color=red}
   * enables tracing but returns false, because the unknown key yields false.
   */
  public boolean applySettings(Properties props) {
    // An exception indicates an illegal argument; unknown settings make the result false.
    boolean result = true;
    // store settings and react when needed
    properties.clear();
    properties.putAll(props);
    Enumeration enumeration = props.keys();
    while (enumeration.hasMoreElements()) {
      String name = (String) enumeration.nextElement();
      String value = props.getProperty(name);
      result &= processSetting(name, value);
    }
    return result;
  }

  /**
   * Returns true for the three known keys, and false for any other key or a null name. An unusable
   * value throws IllegalArgumentException instead of returning false.
   */
  private boolean processSetting(String name, String value) {
    boolean result = false;
    if (name != null) {
      if (name.equals("enableSessionTrace")) {
        // Values are compared in lower case, so YES, True and no are all accepted. Enabling again
        // re-runs enableSessionTrace, whose checks skip configurations that already exist.
        if (value.toLowerCase().equals("yes") || value.toLowerCase().equals("true")) {
          result = true;
          enableSessionTrace();
        } else if (value.toLowerCase().equals("no") || value.toLowerCase().equals("false")) {
          result = true;
          disableSessionTrace();
        } else {
          throw new IllegalArgumentException(value + " is not a legal parameter for '" + "enableSessionTrace" + "'");
        }
      } else if (name.equals("trackActivityCount")) {
        try {
          // result is set before parsing, and a parse failure throws, so this branch never returns
          // false. The limit is passed on without a range check: 0 or -5 reach
          // setTrackedActivities unchanged.
          result = true;
          int limit = Integer.parseInt(value);
          activityManager.setTrackedActivities(limit);
        } catch (NumberFormatException nfex) {
          throw new IllegalArgumentException(value + " is not a legal parameter for '" + "trackActivityCount" + "'");
        }
      } else if (name.equals("sessionTraceURLParam")) {
        result = true;
        // Only stored here. The HTTP listener reads it when it registers, so a change takes effect
        // the next time the listener is registered.
        httpUrlParameter = value;
      }
    }
    return result;
  }

  /**
   * Caches the management interfaces of the DSR and servlet/JSP services when they start; the
   * runtimeinfo branch does nothing.
   */
  public void serviceStarted(String serviceName, Object serviceInterface) {
    if (serviceName.equals(S_DSR)) {
      ServiceMonitor monitor = ctx.getContainerContext().getSystemMonitor().getService(S_DSR);
      dsrMgmt = (DSRManagementInterface) monitor.getManagementInterface();
      // the built DSR frame registers no management interface (its trace modules are not there)
      if (dsrMgmt != null) {
        // The listener is kept in dsrAvailableListener so beginServiceStop can remove it.
        dsrMgmt.addAvailabilityListener(dsrAvailableListener = new DSRAvailabilityListenerHelp());
      }
    }
    if (serviceName.equals(S_WEB)) {
      ServiceMonitor monitor = ctx.getContainerContext().getSystemMonitor().getService(S_WEB);
      webMgmt = (ServletAndJspRuntimeInterface) monitor.getManagementInterface();
    }
    if (serviceName.equals(S_RTI)) {

    }
  }

  /**
   * Calls statisticsDeactivated itself before removing the listener, so DSR trace modules and
   * trace mode are torn down while DSR is stopping. The listener's active flag makes this call do
   * nothing if statistics were never activated.
   */
  public void beginServiceStop(String serviceName) {
    if (serviceName.equals(S_DSR)) {
      if (dsrMgmt != null) {
        if (dsrAvailableListener != null) {
          dsrAvailableListener.statisticsDeactivated();
          dsrMgmt.removeAvailabilityListener(dsrAvailableListener);
          dsrAvailableListener = null;
        }
        dsrMgmt = null;
      }
    }
    if (serviceName.equals(S_WEB)) {
      // Dropping the reference makes later enable and disable of the HTTP listener do nothing.
      webMgmt = null;
    }
    if (serviceName.equals(S_RTI)) {

    }
  }

  public TraceManagementInterfaceImpl getManagementInterface() {
    return mgmt;
  }

  /**
   * sessionTraceEnabled is set first because every enable method below checks it. e2eTraceOn
   * selects the set: end-to-end mode uses the activity SAT, new SQL and old SQL configurations,
   * and local mode uses the old SAT and old SQL ones. Group 2 is enabled in the session manager
   * last, after all groups are added.
   */
  private void enableSessionTrace() {
    TraceResources.trace("LOG_ENABLE_TRACE");
    sessionTraceEnabled = true;
    enableDSRTrace(false);
    enableLATrace();
    if (e2eTraceOn) {
      enableJARMTrace();
      enableSQLTrace();
      enableSQLTraceOld();

    } else {
      enableJARMTraceOld();
      enableSQLTraceOld();

    }
    enableAPPTrace();
    enableHTTPListsner();
    sessionManager.enableTrace(2);
  }

  /**
   * Reverses enableSessionTrace: group 2 is disabled and activities are reset before
   * configurations are removed, and the flag is cleared last. The e2eTraceOn branch must match the
   * one taken at enable, because each disable method removes only its own configuration.
   * End-to-end mode also ends here.
   */
  private void disableSessionTrace() {
    TraceResources.trace("LOG_DISABLE_TRACE");
    sessionManager.disableTrace(2);
    activityManager.reset();
    disableHTTPListsner();
    disableDSRTrace(false);
    disableLATrace();
    if (e2eTraceOn) {
      disableJARMTrace();
      disableSQLTrace();
      disableSQLTraceOld();
      e2eTraceOn = false;
    } else {
      disableJARMTraceOld();
      disableSQLTraceOld();
    }
    disableAPPTrace();
    sessionTraceEnabled = false;
  }

  /**
   * fromDSR is true when the DSR availability listener calls in; DSR is then running, so the
   * Status read and start are skipped. Otherwise the DSR service is started if its Status shows
   * stopped, so that disable can stop it again. Does nothing unless session trace is on. Any MBean
   * failure is logged at debug level, and trace mode may be left unchanged.
   */
  private void enableDSRTrace(boolean fromDSR) {
    if (sessionTraceEnabled) {
      if (null == dsrListener) {
        dsrListener = new DSRPassportListener(activityManager);
        DsrRegistry.registerExternalPassportListener(dsrListener);
      }
      try {
        if (!fromDSR) {
          AttributeList list = mBeanServer.getAttributes(dsrServiceON, new String[]{"Status"});

          // dsrStatus is updated only when exactly one attribute comes back; otherwise the
          // previous value is used.
          if (list != null && list.size() == 1) {
            Attribute attr = (Attribute) list.get(0);
            dsrStatus = ((Byte) attr.getValue()).byteValue();
          }

          int dsrSTS = (int) dsrStatus;

          if (DSR_STATE_STOPPED == dsrSTS) {
            mBeanServer.invoke(dsrServiceON, "start", new Object[0], new String[0]);
          }
        }
        // Trace mode is switched on the activity MBean in both cases. The signature string names
        // the Boolean parameter type for invoke.
        mBeanServer.invoke(dsrObjectName, "setTraceMode", new Object[]{new Boolean(true)}, new String[]{"java.lang.Boolean"});
      } catch (Exception e) {
        debug("enable dsr trace mode : " + e.getMessage());
      }
    }
  }

  /**
   * Unlike enable, this runs even when session trace is off. With fromDSR true, dsrStatus is kept,
   * so a later local disable can still stop a DSR service this class started.
   */
  private void disableDSRTrace(boolean fromDSR) {
    if (null != dsrListener) {
      DsrRegistry.deregisterExternalPassportListener(dsrListener);
      dsrListener = null;
    }

    try {
      // Trace mode is switched off before any stop of the DSR service.
      mBeanServer.invoke(dsrObjectName, "setTraceMode", new Object[]{new Boolean(false)}, new String[]{"java.lang.Boolean"});
      if (!fromDSR) {
        if (DSR_STATE_STOPPED == dsrStatus) {
          mBeanServer.invoke(dsrServiceON, "stop", new Object[0], new String[0]);
        }
        // Reset so the next local enable reads the status again.
        dsrStatus = DSR_STATE_UNKNOWN;
      }
    } catch (Exception e) {
      debug("disable dsr trace mode : " + e.getMessage());
    }
  }

  /**
   * Creates the logging configuration from its module map, enables all its modules and adds it to
   * trace group 2. The null check makes repeated calls do nothing, and a TraceConfigException is
   * only logged.
   */
  private void enableLATrace() {
    if (sessionTraceEnabled && logSessionTraceConfig == null) {
      try {
        logSessionTraceConfig = TraceManager.instance().createConfig(logTraceConfig);
        logSessionTraceConfig.enableAllModules();
        sessionManager.addTraceGroup(2, logSessionTraceConfig);
      } catch (TraceConfigException tcex) {
        TraceResources.logThrowable(tcex);
      }
    }
  }

  /**
   * Undoes enableLATrace in reverse order: disable modules, leave the group, remove from
   * TraceManager, then clear the field so enableLATrace can create a new one.
   */
  private void disableLATrace() {
    if (logSessionTraceConfig != null) {
      logSessionTraceConfig.disableAllModules();
      sessionManager.removeTraceGroup(logSessionTraceConfig);
      TraceManager.instance().removeConfig(logSessionTraceConfig);
      logSessionTraceConfig = null;
    }
  }

  /**
   * End-to-end SQL configuration, added to group 0 next to the old one.
   */
  private void enableSQLTrace() {
    if (sessionTraceEnabled && sqlSessionTraceConfig == null) {
      try {
        sqlSessionTraceConfig = TraceManager.instance().createConfig(sqlTraceConfig);
        sqlSessionTraceConfig.enableAllModules();
        sessionManager.addTraceGroup(0, sqlSessionTraceConfig);
      } catch (TraceConfigException tcex) {
        TraceResources.logThrowable(tcex);
      }
    }
  }

  /**
   * Used in both modes; in end-to-end mode it shares group 0 with the new SQL configuration.
   */
  private void enableSQLTraceOld() {
    if (sessionTraceEnabled && sqlSessionTraceConfigOld == null) {
      try {
        sqlSessionTraceConfigOld = TraceManager.instance().createConfig(sqlTraceOldConfiguration);
        sqlSessionTraceConfigOld.enableAllModules();
        sessionManager.addTraceGroup(0, sqlSessionTraceConfigOld);
      } catch (TraceConfigException tcex) {
        TraceResources.logThrowable(tcex);
      }
    }
  }

  /**
   * Same teardown order as disableLATrace; the old SQL variant below follows it too.
   */
  private void disableSQLTrace() {
    if (sqlSessionTraceConfig != null) {
      sqlSessionTraceConfig.disableAllModules();
      sessionManager.removeTraceGroup(sqlSessionTraceConfig);
      TraceManager.instance().removeConfig(sqlSessionTraceConfig);
      sqlSessionTraceConfig = null;
    }
  }

  private void disableSQLTraceOld() {
    if (sqlSessionTraceConfigOld != null) {
      sqlSessionTraceConfigOld.disableAllModules();
      sessionManager.removeTraceGroup(sqlSessionTraceConfigOld);
      TraceManager.instance().removeConfig(sqlSessionTraceConfigOld);
      sqlSessionTraceConfigOld = null;
    }
  }

  /**
   * End-to-end SAT configuration from the activity trigger map, in group 1 alongside the
   * application configuration.
   */
  private void enableJARMTrace() {
    if (sessionTraceEnabled && satSessionTraceConfig == null) {
      try {
        debug("wily is not present");

        satSessionTraceConfig = TraceManager.instance().createConfig(satActivityTraceConfig);
        satSessionTraceConfig.enableAllModules();
        sessionManager.addTraceGroup(1, satSessionTraceConfig);

      } catch (TraceConfigException tcex) {
        TraceResources.logThrowable(tcex);
      }
    }
  }

  private void disableJARMTrace() {
    if (satSessionTraceConfig != null) {
      satSessionTraceConfig.disableAllModules();
      sessionManager.removeTraceGroup(satSessionTraceConfig);
      TraceManager.instance().removeConfig(satSessionTraceConfig);
      satSessionTraceConfig = null;
    }
  }

  /**
   * Local-mode SAT configuration, which pairs logModule with the shared trigger; also in group 1.
   */
  private void enableJARMTraceOld() {
    if (sessionTraceEnabled && satSessionTraceConfigOld == null) {
      try {
        satSessionTraceConfigOld = TraceManager.instance().createConfig(satSessionTraceOldConfig);
        satSessionTraceConfigOld.enableAllModules();
        sessionManager.addTraceGroup(1, satSessionTraceConfigOld);
      } catch (TraceConfigException tcex) {
        TraceResources.logThrowable(tcex);
      }
    }
  }

  private void disableJARMTraceOld() {
    if (satSessionTraceConfigOld != null) {
      satSessionTraceConfigOld.disableAllModules();
      sessionManager.removeTraceGroup(satSessionTraceConfigOld);
      TraceManager.instance().removeConfig(satSessionTraceConfigOld);
      satSessionTraceConfigOld = null;
    }
  }

  /**
   * Application tracking configuration, in group 1 in both modes.
   */
  private void enableAPPTrace() {
    if (sessionTraceEnabled && appSessionTraceConfig == null) {
      try {
        appSessionTraceConfig = TraceManager.instance().createConfig(appTraceConfig);
        appSessionTraceConfig.enableAllModules();
        sessionManager.addTraceGroup(1, appSessionTraceConfig);
      } catch (TraceConfigException tcex) {
        TraceResources.logThrowable(tcex);
      }
    }
  }

  private void disableAPPTrace() {
    if (appSessionTraceConfig != null) {
      appSessionTraceConfig.disableAllModules();
      sessionManager.removeTraceGroup(appSessionTraceConfig);
      TraceManager.instance().removeConfig(appSessionTraceConfig);
      appSessionTraceConfig = null;
    }
  }

  /**
   * Registers activityManager as the HTTP session debug listener with the current URL parameter.
   * Does nothing if the listener is already registered or the web service is not available.
   */
  private void enableHTTPListsner() {
    if (!httpEnabled && webMgmt != null) {
      httpEnabled = true;
      webMgmt.registerHttpSessionDebugListener(activityManager, httpUrlParameter);
    }
  }

  /**
   * Unregisters only what enableHTTPListsner registered, and only while the web interface is still
   * present.
   */
  private void disableHTTPListsner() {
    if (httpEnabled && webMgmt != null) {
      httpEnabled = false;
      webMgmt.unregisterHttpSessionDebugListener();
    }
  }

  /**
   * Reads the stored entry. If no stream is returned or loading throws, the defaults are used
   * instead. An empty stored entry yields empty props, which clears the stored settings without
   * applying defaults. storeSettings never saves enableSessionTrace, so a reload does not by
   * itself switch tracing on.
   */
  private void loadSettings() {
    ServiceState serviceState = ctx.getServiceState();
    PersistentContainer persistentContainer = serviceState.getPersistentContainer();
    Properties props = null;
    try {
      InputStream in = (serviceState == null ? null :
          (persistentContainer == null ? null :
          persistentContainer.getPersistentEntryStream(S_SETTINGS, true)));
      if (in != null) {
        props = new Properties();
        props.load(in);
        in.close();
      }
    } catch (Exception ex) {
      TraceResources.logThrowable(ex);
      props = null;
    }
    if (props == null) {
      props = createDefaultSettings();
    }
    applySettings(props);
  }

  /**
   * Works on a copy, so dropping enableSessionTrace leaves the live settings intact. The text form
   * is buffered in memory and handed to the container as a stream; failures are only logged.
   */
  private void storeSettings() {
    ServiceState serviceState = ctx.getServiceState();
    PersistentContainer persistentContainer = serviceState.getPersistentContainer();
    Properties props = new Properties();
    props.putAll(properties);
    // all current settings except the enable flag are stored
    props.remove("enableSessionTrace");
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      props.store(out, "SESSION TRACE SETTINGS");
      InputStream in = new ByteArrayInputStream(out.toByteArray());
      if (persistentContainer != null && serviceState != null) {
        persistentContainer.setPersistentEntryStream(S_SETTINGS, in, true);
      }
    } catch (Exception ex) {
      TraceResources.logThrowable(ex);
    }
  }

  /**
   * Defaults are tracing off, 100 tracked activities and a default URL parameter name; they are
   * used when nothing usable is stored.
   */
  private Properties createDefaultSettings() {
    Properties result = new Properties();
    result.setProperty("enableSessionTrace", "false");
    result.setProperty("trackActivityCount", "100");
    result.setProperty("sessionTraceURLParam", "SAP-SAT");
    return result;
  }

  public TraceManagementInterfaceImpl getMgmt() {
    return this.mgmt;
  }

  public boolean startSessionTrace() {
    return true;
  }

  public void stopSessionTrace() {
  }

  /**
   * Coordinator entry point. It first checks this node's state: 101 for an empty origin, 100 when
   * another origin holds active sessions, 104 when local session trace is on outside end-to-end
   * mode. It then invokes startActivityTracingInternal on every node found by getServerNames.
   * Returns 0 on full success, or the first failing node's code after a rollback. If an invoke
   * throws, it returns 102 and does no rollback.
   */
  public synchronized int startActivityTracing(String origin) {
    debug("startActivityTracing() from origin : " + origin);
    // check origin

    if (origin == null || origin.length() == 0)
      return 101; // WRONG ORIGIN
    // check if other origin started the tracing

    if (activeTraceSessions > 0 && originOfTrace != null && !originOfTrace.equals(origin))
      // other origin started the tracing - no new trace sessions can be created
      return 100; // NOK
    // check if sessionTrace is enabled

    if (sessionTraceEnabled && e2eTraceOn == false)
      return 104; // SESSION TRACE ENABLED

    // start the tracing on all nodes
    try {
      // With no matching MBeans the loop is skipped and 0 is returned without starting anything.
      ObjectName[] serverNodes = getServerNames();
      for (int i = 0; i < serverNodes.length; i++) {
        Integer traceResult = (Integer) mBeanServer.invoke(serverNodes[i],
            "startActivityTracingInternal",
            new Object[]{origin},
            new String[]{"java.lang.String"});
        debug("startActivityTracing on node :" + serverNodes[i].getCanonicalName() + " and result is : " + traceResult);
        // Rollback stops nodes 0 through i, including the failing one, and their stop results are
        // ignored. Example: with three nodes, if node index 1 returns 102, stop runs on nodes 0
        // and 1, node 2 is never contacted, and 102 is returned.
        if (traceResult.intValue() != 0) { //the remote tracing is not started - rollback
          //stop tracing on all nodes tried so far
          for (int j = 0; j <= i; j++) {
            mBeanServer.invoke(serverNodes[j],
                "stopActivityTracingInternal",
                new Object[]{origin},
                new String[]{"java.lang.String"});
          }
          return traceResult.intValue();
        }
      }
    } catch (Exception e) {
      error(e);
      return 102;
    }
    return 0;
  }

  /**
   * Checks in this order: 101 for an empty origin, 1 when this node has no active session, 100 for
   * another origin, 104 for local-only session trace. It then invokes stopActivityTracingInternal
   * on every node without checking the results. The first exception returns 103 and leaves later
   * nodes untouched.
   */
  public synchronized int stopActivityTracing(String origin) {
    debug("stopActivityTracing() from origin : " + origin);
    // check origin
    if (origin == null || origin.length() == 0)
      return 101; // WRONG ORIGIN
    // check if any tracing is active
    if (activeTraceSessions == 0)
      return 1; // nothing to stop
    // check if other origin started the tracing
    if (originOfTrace != null && !originOfTrace.equals(origin))
      return 100; // NOK
    // check if sessionTrace is enabled
    if (sessionTraceEnabled && e2eTraceOn == false)
      return 104; // SESSION TRACE ENABLED
    // stop the tracing on all nodes
    try {
      ObjectName[] serverNodes = getServerNames();
      for (int i = 0; i < serverNodes.length; i++) {
        debug("stopActivityTracing on node :" + serverNodes[i].getCanonicalName());
        mBeanServer.invoke(serverNodes[i],
            "stopActivityTracingInternal",
            new Object[]{origin},
            new String[]{"java.lang.String"});
      }
    } catch (Exception e) {
      error(e);
      return 103;
    }
    return 0;
  }

  /**
   * Same checks, node loop and rollback as the one-argument form, but it passes location and
   * severity filters to each node. Null location arrays become empty arrays; severity arrays are
   * passed as given. Rollback uses the one-argument stop.
   */
  public synchronized int startActivityTracing(String origin, String[] includeLocations, int[] includedSeverities,
                                               String[] excludeLocation, int[] excludedSeverities) {
    debug("startActivityTracing() from origin : " + origin);
    // check origin
    if (origin == null || origin.length() == 0)
      return 101; // WRONG ORIGIN
    // check if other origin started the tracing
    if (activeTraceSessions > 0 && originOfTrace != null && !originOfTrace.equals(origin))
      // other origin started the tracing - no new trace sessions can be created
      return 100; // NOK
    // check if sessionTrace is enabled
    if (sessionTraceEnabled && e2eTraceOn == false)
      return 104; // SESSION TRACE ENABLED
    //handle null arrays
    if(includeLocations == null)
      includeLocations = new String[0];
    if(excludeLocation == null)
      excludeLocation = new String[0];
    try {
      ObjectName[] serverNodes = getServerNames();
      for (int i = 0; i < serverNodes.length; i++) {
        // invoke needs the parameter type names. The array classes are resolved once and cached in
        // the static fields, and their names are the descriptors of String[] and int[].
        Integer traceResult = (Integer) mBeanServer.invoke(serverNodes[i],
            "startActivityTracingInternal",
            new Object[]{origin, includeLocations, includedSeverities, excludeLocation, excludedSeverities},
            new String[]{"java.lang.String",
                               (stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass).getName(),
                               (intArrayClass == null ? (intArrayClass = classForName("[I")) : intArrayClass).getName(),
                               (stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass).getName(),
                               (intArrayClass == null ? (intArrayClass = classForName("[I")) : intArrayClass).getName()});
        debug("startActivityTracing on node :" + serverNodes[i].getCanonicalName() + " and result is : " + traceResult);
        if (traceResult.intValue() != 0) { //the remote tracing is not started - rollback
          //stop tracing on all nodes tried so far
          for (int j = 0; j <= i; j++) {
            mBeanServer.invoke(serverNodes[j],
                "stopActivityTracingInternal",
                new Object[]{origin},
                new String[]{"java.lang.String"});
          }
          return traceResult.intValue();
        }
      }
    } catch (Exception e) {
      error(e);
      return 102;
    }
    return 0;
  }

  /**
   * Like stopActivityTracing(String), but when a non-empty GUID is given it first removes that
   * activity from this node's activity manager only. Other nodes get the plain stop.
   */
  public synchronized int stopActivityTracing(String origin, String dsrGUID) {
    debug("stopActivityTracing() from origin : " + origin + " and for activity with dsr guid : " + dsrGUID);
    // check origin
    if (origin == null || origin.length() == 0)
      return 101; // WRONG ORIGIN
    // check if any tracing is active
    if (activeTraceSessions == 0)
      return 1; // nothing to stop
    // check if other origin started the tracing
    if (originOfTrace != null && !originOfTrace.equals(origin))
      return 100; // NOK
    // check if sessionTrace is enabled
    if (sessionTraceEnabled && e2eTraceOn == false)
      return 104; // SESSION TRACE ENABLED
    // remove the traced activity


    if (dsrGUID != null && dsrGUID.length() > 0)
      activityManager.removeActivity(dsrGUID);
    // stop the tracing on all nodes
    try {
      ObjectName[] serverNodes = getServerNames();
      for (int i = 0; i < serverNodes.length; i++) {
        debug("stopActivityTracing on node :" + serverNodes[i].getCanonicalName());
        mBeanServer.invoke(serverNodes[i],
            "stopActivityTracingInternal",
            new Object[]{origin},
            new String[]{"java.lang.String"});
      }
    } catch (Exception e) {
      error(e);
      return 103;
    }

    return 0;
  }

  /**
   * Per-node start. The first session applies fixed settings that enable trace, with e2eTraceOn
   * set beforehand so enableSessionTrace takes the end-to-end branch. If that fails, the flag is
   * reset, 102 is returned and the count is unchanged. Only the first session records the origin.
   * Every call adds an include-all inclusion with severity 0 to the logging module. Because
   * applySettings replaces the stored settings, these values also replace the local ones in
   * getSettings and in what storeSettings writes.
   */
  public synchronized int startActivityTracingInternal(String origin) {
    if (activeTraceSessions == 0) {
      Properties props = new Properties();
      props.setProperty("enableSessionTrace", "true");
      props.setProperty("trackActivityCount", "100");
      props.setProperty("sessionTraceURLParam", "SAP-SAT");

      e2eTraceOn = true; // used to enableSession Trace


      if (!applySettings(props)) {
        debug("startActivityTracingInternal , problem on apply setings, active trace session are " + activeTraceSessions);
        e2eTraceOn = false;
        return 102;
      }

      originOfTrace = origin;
    }
    // Counted for every accepted start, first or not; each stopActivityTracingInternal call undoes
    // one.
    activeTraceSessions++;

    logModule.addInclusionList(new String[]{"*"}, new int[]{0});
    debug("startActivityTracingInternal , evering is OK , active trace session are " + activeTraceSessions);
    updateTimer();
    return 0;
  }

  /**
   * Same start logic, but with caller-supplied inclusion and exclusion filters. It also creates a
   * new timeout listener and registers it with the timeout manager using stop_trace_timeout.
   */
  public synchronized int startActivityTracingInternal(String origin, String[] includeLocations, int[] includedSeverities,
                                                       String[] excludeLocations, int[] excludededSeverities) {
    if (activeTraceSessions == 0) {
      Properties props = new Properties();
      props.setProperty("enableSessionTrace", "true");
      props.setProperty("trackActivityCount", "100");
      props.setProperty("sessionTraceURLParam", "SAP-SAT");
      e2eTraceOn = true; // used to enableSession Trace
      if (!applySettings(props)) {
        debug("startActivityTracingInternal , problem on apply setings, active trace session are " + activeTraceSessions);
        e2eTraceOn = false;
        return 102;
      }

      originOfTrace = origin;
    }
    activeTraceSessions++;

    logModule.addInclusionList(includeLocations, includedSeverities);
    logModule.addExclusionList(excludeLocations, excludededSeverities);
    debug("startActivityTracingInternal , evering is OK , active trace session are " + activeTraceSessions);
    timeoutListener = new EndToEndTimeoutListener(this);
    registerTimeoutListener();
    return 0;
  }

  /**
   * Per-node stop; returns 103 when nothing is active. When the last session ends, trace is
   * disabled by applying enableSessionTrace=false, which leaves that single key as the stored
   * settings, and the origin and end-to-end mode are cleared. At a count of 0 the timeout listener
   * is unregistered and dropped, and the logging filters are cleared. Example: count 2 becomes 1
   * with tracing still on; a second call disables trace and reaches 0.
   */
  public synchronized int stopActivityTracingInternal(String origin) {
    debug("stopActivityTracingInternal , active trace session are " + activeTraceSessions);
    if (activeTraceSessions == 0)
      return 103;
    if (activeTraceSessions == 1) {
      // last one so disable tracing
      Properties props = new Properties();
      props.setProperty("enableSessionTrace", "false");
      if (!applySettings(props)) {
        // A failed disable still uses up the session.
        activeTraceSessions--;
        return 103;
      }
      if (!sessionTraceEnabled)
        originOfTrace = null;
      e2eTraceOn = false;

    }
    activeTraceSessions--;
    if(activeTraceSessions == 0){
      unregisterTimeoutListener();
      timeoutListener = null;
      logModule.clearFilters();
    }
    return 0;
  }

  /**
   * Same state changes as stopActivityTracingInternal, but at zero it only drops the timeout
   * listener reference without unregistering it from the timeout manager.
   */
  public synchronized int stopActivityTracingTimeout() {
    debug("stopActivityTracingInternal , active trace session are " + activeTraceSessions);
    if (activeTraceSessions == 0)
      return 103;
    if (activeTraceSessions == 1) {
      // last one so disable tracing
      Properties props = new Properties();
      props.setProperty("enableSessionTrace", "false");
      if (!applySettings(props)) {
        activeTraceSessions--;
        return 103;
      }
      if (!sessionTraceEnabled)
        originOfTrace = null;
      e2eTraceOn = false;

    }
    activeTraceSessions--;
    if(activeTraceSessions == 0){
      timeoutListener = null;
      logModule.clearFilters();
    }
    return 0;
  }

  public String[] getRegisteredCPTProvidersInternal() {
    return jarmProvider;
  }

  /**
   * Collects each node's provider list from its RegisteredCPTProvidersInternal attribute, one row
   * per node in getServerNames order. Any failure makes the whole result null.
   */
  public String[][] registeredCPTProviders() {
    String[][] result = null;
    try {
      ObjectName[] serverNodes = getServerNames();
      result = new String[serverNodes.length][];
      for (int i = 0; i < serverNodes.length; i++) {
        result[i] = (String[])mBeanServer.getAttribute(serverNodes[i],
            "RegisteredCPTProvidersInternal");
      }
    } catch (Exception e) {
      result = null;
      error(e.getMessage());
    }
    return result;
  }

  // try to get the server mbeans
  private ObjectName[] getServerNames() throws Exception {
    // Result order is the set's iteration order, which fixes the order in which nodes are started,
    // stopped and rolled back. An empty set gives an empty array.
    Set set = mBeanServer.queryNames(apptracingPattern, null);
    ObjectName[] result = new ObjectName[set.size()];
    set.toArray(result);
    return result;
  }

  private void debug(String s) {
    location.debugT("Session trace service:" + s);
  }

  private void error(String s) {
    location.errorT("Session trace service:" + s);
  }

  /**
   * Logs only the exception message, not the stack trace.
   */
  private void error(Exception e) {
    error("exception occured : " + e.getMessage());
  }

  public synchronized int startStaticTraceInternal(String sOrigin,
                                                   String sGUID,
                                                   int niTraceLevel) {
    return 0;
  }

  public synchronized int stopStaticTraceInternal(String sOrigin,
                                                  String sGUID) {
    return 0;
  }

  /**
   * Returns 106 for an empty GUID. Otherwise it uses the same per-node start, rollback and
   * 102-on-exception pattern as startActivityTracing, calling the static internal methods with
   * origin, GUID and level. No origin or session-count checks apply.
   */
  public synchronized int startStaticTrace(String sOrigin,
                                           String sGUID,
                                           int niTraceLevel) {
    debug("startStaticTracing() from origin : " + sGUID);
    // check guid
    if (sGUID == null || sGUID.length() == 0)
      return 106; // WRONG PARAMS

    try {
      ObjectName[] serverNodes = getServerNames();
      for (int i = 0; i < serverNodes.length; i++) {
        Integer traceResult = (Integer) mBeanServer.invoke(serverNodes[i],
            "startStaticTraceInternal",
            new Object[]{sOrigin, sGUID, new Integer(
                niTraceLevel)},
            new String[]{"java.lang.String",
                               "java.lang.String",
                               "int"});
        debug("startStatcTracing on node :" + serverNodes[i].getCanonicalName() + " and result is : " + traceResult);
        if (traceResult.intValue() != 0) { //the remote tracing is not started - rollback
          //stop tracing on all nodes tried so far
          for (int j = 0; j <= i; j++) {
            mBeanServer.invoke(serverNodes[j],
                "stopStaticTraceInternal",
                new Object[]{sOrigin, sGUID},
                new String[]{"java.lang.String",
                                   "java.lang.String"});
          }
          return traceResult.intValue();
        }
      }
    } catch (Exception e) {
      error(e);
      return 102;
    }

    return 0;
  }

  /**
   * Invokes stopStaticTraceInternal on each node without checks; the first exception returns 102.
   * End-to-end mode is switched off on this node in both outcomes, without touching the session
   * count or the trace configurations.
   */
  public synchronized int stopStaticTrace(String sOrigin,
                                          String sGUID) {
    // stop on all nodes
    try {
      ObjectName[] serverNodes = getServerNames();
      for (int i = 0; i < serverNodes.length; i++) {
        mBeanServer.invoke(serverNodes[i],
            "stopStaticTraceInternal",
            new Object[]{sOrigin, sGUID},
            new String[]{"java.lang.String",
                               "java.lang.String"});
        debug("stopStaticTracing on node :" + serverNodes[i].getCanonicalName());
      }
    } catch (Exception e) {
      error(e);
      e2eTraceOn = false;
      return 102;
    }
    e2eTraceOn = false;
    return 0;
  }

  public boolean isEndToEndTraceStarted() {
    return e2eTraceOn;
  }

  /**
   * e2eTraceOn is tested first, so a node in end-to-end mode reports 2 even though
   * sessionTraceEnabled is also true then.
   */
  public int getTraceStatus() {
    if (e2eTraceOn)
      return 2; // end to end
    else if (sessionTraceEnabled && !e2eTraceOn)
      return 1; // session
    else
      return 0; // off
  }

  public String getTraceOrigin() {
    return originOfTrace;
  }

  /**
   * The filter getters read logModule directly, so they show the filters added by end-to-end
   * starts until the last session's stop clears them.
   */
  public String[] getIncludedTracingLocations() {
    return logModule.getIncludeFilter();
  }

  public String[] getExcludedTracingLocations() {
    return logModule.getExcludeFilter();
}

  public int[] getIncludedTracingSeveryties() {
    return logModule.getIncludeSeveryties();
  }

  public int[] getExcludedTracingSeveryties() {
    return logModule.getExcludeSeveryties();
  }

  public Object[][] getIncludedLocationSeveryties() {
    return logModule.getIncludedLocationsSeveryties();
  }

  public Object[][] getExcludedLocationSeveryties() {
    return logModule.getExcludedLocationsSeveryties();
  }


  /**
   * Follows DSR statistics being switched on and off. The active flag makes each change run once
   * even if a callback repeats, and lets beginServiceStop call statisticsDeactivated
   * unconditionally.
   */
  class DSRAvailabilityListenerHelp implements DSRAvailabilityListener {
    private boolean active;

    public void statisticsActivated() {
      if (!active) {
        active = true;
        try {
          // Builds one trace module per DSR module name; each is both key and filter in
          // dsrTraceConfig.
          TraceModulesInfo info = dsrMgmt.getTraceModulesInfo();
          for (int i = 0; i < info.moduleNames.length; i++) {
            DSRTraceModule temp = new DSRTraceModule(info.moduleNames[i], dsrMgmt);
            dsrTraceConfig.put(temp, temp);
          }
        } catch (RemoteException rex) {
          // A remote failure is only logged, and the configuration is still added with whatever
          // modules were collected.
          TraceResources.logThrowable(rex);
        }
        try {
          mgmt.addConfig(S_DSR, dsrTraceConfig);
        } catch (TraceConfigException tcex) {
          TraceResources.logThrowable(tcex);
        }
        // Passes true so the DSR status is neither read nor changed; trace mode is switched on
        // only if session trace is enabled.
        enableDSRTrace(true);
      }
    }

    public void statisticsDeactivated() {
      if (active) {
        active = false;
        // Passes true so dsrStatus is kept and the DSR service is not stopped from here.
        disableDSRTrace(true);
        try {
          mgmt.removeConfig(S_DSR);
        } catch (TraceConfigException tcex) {
          TraceResources.logThrowable(tcex);
        }
        // Cleared so the next activation rebuilds the modules from the current names instead of
        // adding to old ones.
        dsrTraceConfig.clear();
      }
    }
  }

  public void updateTimer(){
  }

  /**
   * Creates a listener if none exists, looks up the timeout manager through the service registry,
   * and registers the listener with stop_trace_timeout as both timing arguments. The listener is
   * enabled after registration. The interval is read only here, so later timeout changes affect
   * only later registrations.
   */
  private void registerTimeoutListener() {
    if(timeoutListener == null)
      timeoutListener = new EndToEndTimeoutListener(this);
    TimeoutManager timeoutManager = (TimeoutManager)((ServiceContainerContext)ctx.getContainerContext()).getObjectRegistry().getServiceInterface("timeout");
    timeoutManager.registerTimeoutListener(timeoutListener, stop_trace_timeout, stop_trace_timeout);
    timeoutListener.enable(true);
  }

  /*
   * Remove provided time-out listener from TM
   *
   */
  void unregisterTimeoutListener() {
    // Does nothing without a listener; otherwise the listener is disabled before it is removed
    // from the timeout manager.
    if(timeoutListener == null)
      return;
    TimeoutManager timeoutManager = (TimeoutManager)((ServiceContainerContext)ctx.getContainerContext()).getObjectRegistry().getServiceInterface("timeout");
    timeoutListener.enable(false);
    timeoutManager.unregisterTimeoutListener(timeoutListener);
  }

  public void updateProperties(Properties prop) {
    // The property holds seconds and milliseconds are stored: "30" becomes 30000. A missing or
    // empty value leaves the timeout unchanged, and so does a non-number, which is logged at debug
    // level.
    String s = prop.getProperty("ete/stoptrace/timeout");
    if(s == null || s.length() == 0)
      return;
    try {
      // The multiplication is done in int before widening, so values above 2147483 seconds wrap
      // around.
      stop_trace_timeout = Integer.parseInt(s) * 1000;
    } catch(NumberFormatException nfe) {
      debug("wrong value for stoptrace_timeout");
    }
  }

  public long getStopTraceTimeout() {
    // Reports seconds; integer division drops any remainder, so the default 20000 ms gives 20.
    return stop_trace_timeout/1000;
  }

  /**
   * Forwards the value in seconds to setStopTraceTimeoutInternal on every matched node, this one
   * included when its MBean matches. The first exception is logged and ends the loop.
   */
  public void setStopTraceTimeout(long timeout) {
    try {
      ObjectName[] serverNodes = getServerNames();
      for (int i = 0; i < serverNodes.length; i++) {
        debug("setStopTraceTimeoutInternal on node :" + serverNodes[i].getCanonicalName() + " with timeout " + timeout);
        mBeanServer.invoke(serverNodes[i],
            "setStopTraceTimeoutInternal",
            new Object[]{new Long(timeout)},
            new String[]{"long"});
      }
    } catch (Exception e) {
      error(e);
    }
  }

  public void setStopTraceTimeoutInternal(long timeout) {
    debug("Change trace timeout interval to " + timeout);
    // Multiplied as long, so no int overflow here; a listener already registered was given the old
    // value.
    stop_trace_timeout = timeout * 1000;
  }


  // resolves a class by name, turning a missing class into an error
  static Class classForName(String className) {
    try {
      // Class.forName with an array descriptor returns the array class, whose getName gives the
      // same descriptor back.
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      // Turned into an Error so the signature building needs no checked exception handling.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Null until the first filtered startActivityTracing fills it, then reused by every later call;
   * intArrayClass below works the same way.
   */
  static Class stringArrayClass;

  static Class intArrayClass;

}
