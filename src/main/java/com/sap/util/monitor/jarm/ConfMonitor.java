/*
 * Holds JARM's process-wide configuration in static fields and exposes it through static getters
 * and setters. Every public method first forwards to an installed delegate when one exists.
 * Otherwise it lazily runs setPropertiesInternal, which reads a properties profile from the
 * working directory or the system classpath and feeds it to setProperties. setProperties matches
 * jarm/ keys case-insensitively, applies the valid ones, keeps the first bad key for a
 * MonitorException, and then drives the RMI state machine in initRmi. Log output goes to the
 * standard logging Location when that library loads; otherwise it goes to a local file, and lines
 * are buffered in memory until the first properties initialization is done.
 */
package com.sap.util.monitor.jarm;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.security.AccessControlException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * <p>
 * Configuration class of the java application request monitor.  It contains methods used for switching on (and finally off)
 * the java application request monitor, for enabling the administration of configurable components, for switching JARM
 * internals, and for registering a data recipient to be called by JARM with a data provider to be filled with data set
 * by the application.
 * </p>
 *
 * @see IJarmDataRecipient
 *
 */

public class ConfMonitor implements IConfMonitor {

  // constants
  protected static final int SWITCHOFF    = 0;
  /**
   * Switch fields store SWITCHOFF or SWITCHON; setProperties parses the strings on/off into these
   * values and getProperties maps them back.
   */
  protected static final int SWITCHON     = 1;
  protected static final int STATESTARTED   = 1;
  protected static final int STATEENDED     = 2;
  protected static final int STATECONDENSED = 3;
  protected static final int STATEREMOVE    = 4;
  protected static final int STARTCOMPONENT = 0;
  protected static final int ENDCOMPONENT   = 1;
  protected static final int STARTREQUEST   = 2;
  protected static final int ENDREQUEST     = 3;
  protected static final int LOGLEVELBASIC  = 0;
  protected static final int LOGLEVELMEDIUM = 1;
  protected static final int LOGLEVELDETAIL = 2;
  /**
   * Attribute selectors handed to CompMonitor.setCompAttr by setCompDescription and setCompProps.
   */
  protected static final int COMPATTRDESCRIPTION = 0;
  protected static final int COMPATTRPROPERTIES  = 1;
  protected static final int COSTNETTIME         = 0;
  protected static final int COSTOUTDATA         = 1;
  protected static final int COMPNUMTHRESHOLD = 25000;
  protected static final int USERNUMTHRESHOLD = 25000;

  /**
   * These three keys are accepted by setProperties but are not emitted by getProperties, so a
   * snapshot does not carry them.
   */
  private static final String RMISTARTSECMAN = "jarm/rmi/startsecman";
  private static final String RMIHOST        = "jarm/rmi/host";
  private static final String CONDENSEDAEMON = "jarm/condense/daemon";
  private static final int THREADNUM        = 200;
  private static final int NRTOPS           = 50;
  private static final int FREECOMPNUM      = 50;
  private static final int MAXFREECOMPNUM   = 200;
  private static final int CONDENSESLEEP     = 10000;
  private static final int CONDENSEPAUSESLEEP = 1000;
  private static final int CONDENSESTART      = 60000;
  private static final int CONDENSECOMPLIMIT  = 25000;
  private static final int MAXREQCOMPLOW      = 2500;
  private static final int MAXREQCOMPHIGH     = 2600;
  /**
   * Relative path: FileInputStream resolves it against the process working directory first, and
   * the same string is then tried as a system classpath resource.
   */
  private static final String DEFAULTPROFILE  =
    "profile" + File.separator + "jarm.properties";
  /**
   * Created inside initLogDir, or inside DEFLOGDIR if that fails; FileWriter is opened without
   * append, so each process start replaces the previous file content.
   */
  private static final String LOGFILE         = "jarm.log";

  /**
   * States of initRmi: INIT until RMI is first started, ACTIVE while the object is bound, SUSPEND
   * after an unbind, and ERROR after any failed transition; from ERROR, initRmi only throws.
   */
  private static final int RMISTATUSINIT     = 0;
  private static final int RMISTATUSACTIVE   = 1;
  private static final int RMISTATUSSUSPEND  = 2;
  private static final int RMISTATUSERROR    = 3;

  /**
   * Tracks the first properties initialization. logWrite buffers messages until DONE, and
   * jarm/log/dir is only honored before DONE.
   */
  private static final int PROPINITNOTSTARTED = 0;
  private static final int PROPINITSTARTED    = 1;
  private static final int PROPINITDONE       = 2;

  /**
   * Message pieces for MonitorException, e.g. key jarm/switch with value maybe gives "Parameter:
   * jarm/switch Wrong value: maybe", and an unknown key gives "Wrong parameter: " plus the key.
   */
  private static final String PARAMETER      = "Parameter: ";
  private static final String WRONGPARAMETER = "Wrong parameter: ";
  private static final String WRONGVALUE     = " Wrong value: ";

  /**
   * Read once at class load. logInit compares its directory argument with != against this exact
   * String object to tell the fallback call apart.
   */
  private static final String DEFLOGDIR       = System.getProperty("user.dir");
  private static final String VERSION = "3.1.0";

  /**
   * Number of recipients kept in recip_1..recip_3; a recipient at logical index i of 3 or more
   * lives at recipVector position i - 3.
   */
  protected static final int RECIPFIXEDVARS   = 3;
  /**
   * Initial capacity of both this class's and a task's overflow vector.
   */
  private static final int RECIPINITVECTOR = 5;

  /**
   * Prefix for the second and third lines of a multi-line file log entry, which carry no date.
   */
  private static final String LINESTARTER = "                                       ";


  /**
   * Initial values of the configuration parameters
   */
  public    static int   initNrTops                = 50;
  public    static int   initMaxUserRet            = USERNUMTHRESHOLD;
  /**
   * Monitoring defaults to on; setMonitorOn, setMonitorOff and the jarm/switch key change it, and
   * getMonitorSwitch compares it with SWITCHON.
   */
  protected static int   initMonitorSwitch         = 1;
  protected static int   initTraceSwitch           = 1;
  protected static int   initPartnerExcl           = 0;
  protected static int   initThreadNum             = 200;
  protected static int   initFreeCompNum           = 50;
  protected static int   initMaxFreeCompNum        = 200;
  protected static int   initCondenseSleep         = 10000;
  protected static int   initCondensePauseSleep    = 1000;
  protected static int   initCondenseStart         = 60000;
  protected static int   initCondenseCompLimit     = 25000;
  protected static int   initMaxReqCompLow         = 2500;
  protected static int   initMaxReqCompHigh        = 2600;
  /**
   * The init RMI fields hold the applied configuration. The matching new fields hold values staged
   * by setProperties until initRmi commits or discards them.
   */
  protected static int   initRmiSwitch             = 0;
  protected static int   initRmiStartRegistry      = 1;
  private   static int   initRmiStartSecMan        = 0;
  protected static int   initRmiPort               = 1099;
  private   static String initRmiHost              = "";
  protected static int   initCompPropSetSwitch     = 1;
  protected static int   initCompPropGetSwitch     = 1;
  /**
   * Logging calls pass only if their level is at most this value; setProperties accepts 0 to 2,
   * matching LOGLEVELBASIC to LOGLEVELDETAIL.
   */
  protected static int   initLogLevel              = 0;
  /**
   * Accepted range is 0 to 2 for both the component level and the component trace level; the trace
   * level defaults to 1.
   */
  protected static int   initCompLevel             = 0;
  protected static int   initCompTraceLevel        = 1;
  /**
   * Only takes effect if set during the first initialization, because the log file is opened from
   * this path once propState is DONE.
   */
  protected static String initLogDir               = DEFLOGDIR;
  protected static int   initCondenseDaemon        = 1;
  protected static int   initInstrCheck            = 0;

  /**
   * thread names
   */
  protected static String threadPrefix         = "Jarm";
  protected static String threadCondenseSuffix = "Condense";


  /**
   * logging
   */
  protected static PrintWriter out = null;


  /**
   * RMI object and configuration delegate
   */
  private static RmiMonitor         rmiObject;
  /**
   * When non-null, every public method forwards to it and returns, so none of the local state
   * below is read or changed.
   */
  private static IConfMonitorDelegate  delegateConfMonitor;


  /**
   * local fields
   */
  private static boolean profileRead   = false;
  /**
   * Moves from NOTSTARTED to STARTED in whichever of setProperties or setPropertiesInternal runs
   * first, and that same call sets DONE in its finally block.
   */
  private static int     propState     = PROPINITNOTSTARTED;
  /**
   * Set when logWrite buffers a line; the next write after initialization opens the log file and
   * replays the buffer.
   */
  private static boolean logsCollected = false;
  /**
   * Makes logWrite buffer while logInit runs, so messages that logInit itself emits do not try to
   * open the file again.
   */
  private static boolean logInitInProcess = false;
  /**
   * Buffered lines, each already prefixed with its collection date or with LINESTARTER.
   */
  private static Vector  logCollection = new Vector(20);
  /**
   * Starts off rather than copying initRmiSwitch; after each initRmi call, resetRmiValues makes
   * every new field equal to its init counterpart.
   */
  private static int newRmiSwitch         = 0;
  private static int newRmiStartRegistry  = initRmiStartRegistry;
  private static int newRmiStartSecMan    = initRmiStartSecMan;
  private static int newRmiPort           = initRmiPort;
  private static String newRmiHost        = initRmiHost;
  /**
   * Current state of initRmi, one of the RMISTATUS constants.
   */
  private static int rmiStatus = RMISTATUSINIT;
  /**
   * Serializes file writes and access to the buffer in logWrite; logWriteCollection re-enters it
   * from the same thread.
   */
  private static Object lockLog = new Object();
  /**
   * Total registered recipients: the three fields fill first, then entries in recipVector. Fields
   * beyond this count may still hold leftover references, which the count guards ignore.
   */
  private static int       recipCount;
  private static IJarmDataRecipient recip_1;
  private static IJarmDataRecipient recip_2;
  private static IJarmDataRecipient recip_3;
  /**
   * Created on the fourth registration; after removals it can remain non-null but empty and is
   * then reused.
   */
  private static Vector recipVector;
  private static Object recipLock = new Object();
  /**
   * Once setJ2eeProperties sets this, it stays true. It then blocks setMonitorOn/Off, outside
   * calls to setProperties, and loading of the profile.
   */
  private static boolean setJ2eePropertiesUsed    = false;
  /**
   * True only during setJ2eeProperties, so that its nested setProperties call passes the check
   * that rejects outside callers.
   */
  private static boolean setJ2eePropertiesRunning = false;
  private static boolean isLogStandardInitDone;
  /**
   * True only if Location and Category were obtained. Every logWrite* and logStackTrace call
   * chooses between Location and the file log on this flag.
   */
  private static boolean isLogStandardAvailable;
  private static Location loc;
  private static Category cat;


  /**
   * Switches the monitoring on. Not possible once the J2EE Engine has set the properties.
   */

  public static synchronized void setMonitorOn()  {
    if (delegateConfMonitor != null) {
      delegateConfMonitor.setMonitorOn();
      return;
    }
    if (setJ2eePropertiesUsed ) {
      logWriteWarning(0,
          "Monitoring could not be switched on via setMonitorOn(); could only be done by the J2EE Engine");
      return;
    }
    // Loading the profile first means a later lazy load cannot overwrite this explicit switch with
    // the profile's jarm/switch value.
    if ( ! profileRead ) setPropertiesInternal();
    initMonitorSwitch = SWITCHON;
    logWriteInfo(0,"Set parameter jarm/switch = on");
  }

  /**
   * Switches the monitoring off. Not possible once the J2EE Engine has set the properties.
   */

  public static synchronized void setMonitorOff()  {
    if (delegateConfMonitor != null) {
      delegateConfMonitor.setMonitorOff();
      return;
    }
    if (setJ2eePropertiesUsed ) {
      logWriteWarning(0,
          "Monitoring could not be switched off via setMonitorOff(); could only be done by the J2EE Engine");
      return;
    }
    if ( ! profileRead ) setPropertiesInternal();
    initMonitorSwitch = SWITCHOFF;
    logWriteInfo(0,"Set parameter jarm/switch = off");
  }

  /**
   * Returns, whether the monitoring is performed or not
   */

  public static boolean getMonitorSwitch()  {
    if (delegateConfMonitor != null) {
      return delegateConfMonitor.getMonitorSwitch();
    }
    if ( ! profileRead ) setPropertiesInternal();
    return initMonitorSwitch == SWITCHON;
  }

  /**
   * Returns the set component level
   */

  public static int getComponentLevel() {
    if (delegateConfMonitor != null) {
      return delegateConfMonitor.getComponentLevel();
    }
    if ( ! profileRead ) setPropertiesInternal();
    return initCompLevel;
  }

  /**
   * Returns the set component trace level
   */

  public static int getComponentTraceLevel() {
    if (delegateConfMonitor != null) {
      return delegateConfMonitor.getComponentTraceLevel();
    }
    if ( ! profileRead ) setPropertiesInternal();
    return initCompTraceLevel;
  }

  /**
   * Returns a properties object which represents the current java application request Jarm settings.
   *
   * @return Properties prop
   */

 public static Properties getProperties() {
    if (delegateConfMonitor != null) {
      return delegateConfMonitor.getProperties();
    }
    Properties props = new Properties();
    String tmpKey;
    String tmpValue;
    if ( ! profileRead ) setPropertiesInternal();
    props.setProperty("jarm/switch", ((initMonitorSwitch == SWITCHON)? "on" : "off"));
    props.setProperty("jarm/tracemode/switch", ((initTraceSwitch == SWITCHON)? "on" : "off"));
    props.setProperty("jarm/partner/exclude", ((initPartnerExcl == 0)? "none" : "all"));
    props.setProperty("jarm/version", VERSION);
    props.setProperty("jarm/maxreqcomplow", Integer.toString(initMaxReqCompLow));
    props.setProperty("jarm/maxreqcomphigh", Integer.toString(initMaxReqCompHigh));
    // Walks the consumer list in the order getConsumer appended consumers. Each consumer
    // contributes switch and restart keys, plus a class key only when className is set.
    MonitorConsumer nextConsumer = MonitorConsumer.firstConsumer;
    while (nextConsumer != null) {
      tmpKey = "jarm/consumer/" + nextConsumer.name + "/switch";
      props.setProperty(tmpKey, (nextConsumer.consumerSwitch == SWITCHON)? "on" : "off");
      tmpValue = nextConsumer.className;
      if (tmpValue != null) {
        tmpKey = "jarm/consumer/" + nextConsumer.name + "/class";
        props.setProperty(tmpKey, tmpValue);
      }
      tmpKey = "jarm/consumer/" + nextConsumer.name + "/restart";
      props.setProperty(tmpKey, Integer.toString(nextConsumer.restart));
      nextConsumer = nextConsumer.succ;
    }
    // The RMI host, the security manager switch and the condense daemon switch are not part of the
    // snapshot.
    props.setProperty("jarm/rmi/switch", (initRmiSwitch == SWITCHON)? "on" : "off");
    props.setProperty("jarm/rmi/startregistry", (initRmiStartRegistry == SWITCHON)? "on" : "off");
    props.setProperty("jarm/rmi/port", Integer.toString(initRmiPort));
    props.setProperty("jarm/comp/properties/set/switch", (initCompPropSetSwitch == SWITCHON)? "on" : "off");
    props.setProperty("jarm/comp/properties/get/switch", (initCompPropGetSwitch == SWITCHON)? "on" : "off");
    props.setProperty("jarm/comp/level", Integer.toString(initCompLevel));
    props.setProperty("jarm/comp/trace/level", Integer.toString(initCompTraceLevel));
    props.setProperty("jarm/log/dir", initLogDir);
    props.setProperty("jarm/instrumentation/check", (initInstrCheck == SWITCHON)? "on" : "off");
    props.setProperty("jarm/log/level", Integer.toString(initLogLevel));
    return props;
  }

  // Method used by the J2EE Engine to set the JARM properties

  public static synchronized void setJ2eeProperties(Properties props) throws MonitorException {
    if (delegateConfMonitor != null) {
      delegateConfMonitor.setJ2eeProperties(props);
      return;
    }
    setJ2eePropertiesRunning = true;
    setJ2eePropertiesUsed = true;
    // Initializes logging first so that the start and end messages already go to the standard
    // Location when it is available.
    if ( ! isLogStandardInitDone ) logStandardInit();
    logWriteInfo(0,"setting JARM properties for J2EE Engine started");
    try {setProperties(props);}
    finally {
      logWriteInfo(0,"setting JARM properties for J2EE Engine ended");
      setJ2eePropertiesRunning = false;
    }
  }


  /**
   * Sets the java application request Jarm analyzer properties using the information in the properties object.
   *
   * @throws MonitorException if a parameter or its value is wrong; all valid parameters are applied nonetheless
   */

  public static synchronized void setProperties(Properties props) throws MonitorException {
    if (delegateConfMonitor != null) {
      delegateConfMonitor.setProperties(props);
      return;
    }
    // Only the first problem is kept for the exception; later errors are still logged.
    String wrongKey     = null;
    String wrongValue   = null;
    boolean compError;
    int tmpCompLevel;
    int tmpLogLevel;
    // Low and high limits are staged here and committed together after the loop, so their order
    // can be checked whichever key comes first.
    int tmpInitMaxReqCompLow  = initMaxReqCompLow;
    int tmpInitMaxReqCompHigh = initMaxReqCompHigh;
    int keyLength;
    boolean initMaxReqCompLowSet  = false;
    boolean initMaxReqCompHighSet = false;
    boolean rmiError = false;
    boolean logError;
    boolean startInitProps = false;
    MonitorConsumer consumer;
    if ( ! isLogStandardInitDone ) logStandardInit();
    // Outside calls are rejected once the server path has been used; the nested call from
    // setJ2eeProperties passes because the running flag is set.
    if (setJ2eePropertiesUsed && ! setJ2eePropertiesRunning) {
      logWriteWarning(0,
          "JARM properties could not be set via setProperties(); could only be done by the J2EE Engine");
      throw new MonitorException("Properties could only be set by the J2EE Engine");
    }
    try {
      // On the very first call this invocation owns initialization. setPropertiesInternal then
      // reads the profile and calls setProperties again; that inner call sees profileRead already
      // true and propState STARTED, so it neither re-reads nor claims ownership. Explicit props
      // are applied afterwards and override profile values.
      if ( ! profileRead ) {
        if (propState == PROPINITNOTSTARTED) {
          startInitProps = true;
          propState = PROPINITSTARTED;
          logWriteInfo(0,"JARM started");
        }
        setPropertiesInternal();
      }
      // A null argument only triggers the lazy profile load (with its own initRmi) and returns;
      // the finally block still completes initialization.
      if (props == null) return;
      Enumeration enumeration = props.propertyNames();
      String key;
      String value;
      while (enumeration.hasMoreElements()) {
        key = (String) enumeration.nextElement();
        keyLength = key.length();
        value = props.getProperty(key);
        try {
          // Keys that do not start with jarm/ in any letter case are skipped silently and count as
          // no error.
          if (keyLength >= "jarm/".length() &&
              "jarm/".compareToIgnoreCase(key.substring(0,"jarm/".length())) == 0) {
            logWriteInfo(0,"Set parameter " + key + " = " + value);
            if (key.compareToIgnoreCase("jarm/switch") == 0) {
              if (value.compareToIgnoreCase("on") == 0) {
                initMonitorSwitch = SWITCHON;
              }
              else if(value.compareToIgnoreCase("off") == 0) {
                initMonitorSwitch = SWITCHOFF;
              }
              else {
                logWriteError(0,"Parameter " + key + " ignored; " + "wrong value: " + value);
                if (wrongKey == null) {
                  wrongKey   = key;
                  wrongValue = value;
                }
              }
            }
            else if (key.compareToIgnoreCase("jarm/tracemode/switch") == 0) {
              if (value.compareToIgnoreCase("on") == 0) {
                initTraceSwitch = SWITCHON;
              }
              else if(value.compareToIgnoreCase("off") == 0) {
                initTraceSwitch = SWITCHOFF;
              }
              else {
                if (wrongKey == null) {
                  wrongKey   = key;
                  wrongValue = value;
                }
              }
            }
            else if (key.compareToIgnoreCase("jarm/partner/exclude") == 0) {
              // When the value is invalid and no earlier error was recorded, continue skips
              // adjustPartners. Otherwise adjustPartners is called with the current
              // initPartnerExcl.
              if (value.compareToIgnoreCase("none") == 0) {
                initPartnerExcl = 0;
              }
              else if(value.compareToIgnoreCase("all") == 0) {
                initPartnerExcl = 1;
              }
              else {
                if (wrongKey == null) {
                  wrongKey   = key;
                  wrongValue = value;
                  continue;
                }
              }
              JarmRegistration.adjustPartners(initPartnerExcl);
            }
            else if (key.compareToIgnoreCase("jarm/maxreqcomplow") == 0) {
              try {
                // Integer.decode accepts decimal, 0x or # hex, and leading-zero octal, e.g.
                // "0x9C4" gives 2500 and "010" gives 8.
                tmpInitMaxReqCompLow = Integer.decode(value).intValue();
              }
              catch (NumberFormatException exc) {
                logWriteError( 0,
                    "Parameter " + key + " ignored; " + "wrong value: " + value);
                if (wrongKey == null) {
                  wrongKey   = key;
                  wrongValue = value;
                }
              }
              // Set even when parsing failed, so the order check after the loop still runs with
              // the previous value in the temporary.
              initMaxReqCompLowSet = true;
            }
            else if (key.compareToIgnoreCase("jarm/maxreqcomphigh") == 0) {
              try {
                tmpInitMaxReqCompHigh = Integer.decode(value).intValue();
              }
              catch (NumberFormatException exc) {
                logWriteError( 0,
                    "Parameter " + key + " ignored; " + "wrong value: " + value);
                if (wrongKey == null) {
                  wrongKey   = key;
                  wrongValue = value;
                }
              }
              initMaxReqCompHighSet= true;
            }
            else if (key.compareToIgnoreCase("jarm/rmi/switch") == 0) {
              if (value.compareToIgnoreCase("on") == 0) {
                newRmiSwitch = SWITCHON;
              }
              else if(value.compareToIgnoreCase("off") == 0) {
                newRmiSwitch = SWITCHOFF;
              }
              else {
                rmiError = true;
                logWriteError(0,"Parameter " + key + " ignored; " + "wrong value: " + value);
                if (wrongKey == null) {
                  wrongKey   = key;
                  wrongValue = value;
                }
              }
            }
            else if (key.compareToIgnoreCase("jarm/rmi/startregistry") == 0) {
              if (value.compareToIgnoreCase("on") == 0) {
                newRmiStartRegistry = SWITCHON;
              }
              else if (value.compareToIgnoreCase("off") == 0) {
                newRmiStartRegistry = SWITCHOFF;
              }
              else {
                rmiError = true;
                logWriteError( 0,
                    "Parameter " + key + " ignored; " + "wrong value: " + value);
                if (wrongKey == null) {
                  wrongKey   = key;
                  wrongValue = value;
                }
              }
              // Once RMI has left INIT, the registry setting is frozen. A differing value is
              // reported without a value in the message, and the staged value is later overwritten
              // by resetRmiValues.
              if (rmiStatus != RMISTATUSINIT && newRmiStartRegistry != initRmiStartRegistry) {
                rmiError = true;
                logWriteError(0,
                    "Parameter " + key + " ignored; " + "must not be changed after RMI start");
                if (wrongKey == null) wrongKey = key;
              }
            }
            else if (key.compareToIgnoreCase(RMISTARTSECMAN) == 0) {
              if (value.compareToIgnoreCase("on") == 0) {
                newRmiStartSecMan = SWITCHON;
              }
              else if (value.compareToIgnoreCase("off") == 0) {
                newRmiStartSecMan = SWITCHOFF;
              }
              else {
                rmiError = true;
                logWriteError( 0,
                    "Parameter " + key + " ignored; " + "wrong value: " + value);
                if (wrongKey == null) {
                  wrongKey   = key;
                  wrongValue = value;
                }
              }
              if (rmiStatus != RMISTATUSINIT && newRmiStartSecMan != initRmiStartSecMan) {
                rmiError = true;
                logWriteError(0,
                    "Parameter " + key + " ignored; " + "must not be changed after RMI start");
                if (wrongKey == null) wrongKey = key;
              }
            }
            else if (key.compareToIgnoreCase("jarm/rmi/port") == 0) {
              try {
                newRmiPort = Integer.decode(value).intValue();
              }
              catch (NumberFormatException exc) {
                rmiError = true;
                logWriteError( 0,
                    "Parameter " + key + " ignored; " + "wrong value: " + value);
                if (wrongKey == null) {
                  wrongKey   = key;
                  wrongValue = value;
                }
              }
              if (rmiStatus != RMISTATUSINIT && newRmiPort != initRmiPort) {
                rmiError = true;
                logWriteError(0,
                    "Parameter " + key + " ignored; " + "must not be changed after RMI start");
                if (wrongKey == null) wrongKey = key;
              }
            }
            else if (key.compareToIgnoreCase(RMIHOST) == 0) {
              // The host is taken as given, without validation. After RMI has left INIT, any
              // difference from the applied host is an error; the null test handles either side
              // being null.
              newRmiHost = value;
              if (rmiStatus != RMISTATUSINIT &&
                  (newRmiHost == null ? initRmiHost != null : ! newRmiHost.equals(initRmiHost))) {
                rmiError = true;
                logWriteError(0,
                    "Parameter " + key + " ignored; " + "must not be changed after RMI start");
                if (wrongKey == null) wrongKey = key;
              }
            }
            else if (key.compareToIgnoreCase("jarm/comp/properties/set/switch") == 0) {
              if (value.compareToIgnoreCase("on") == 0) {
                initCompPropSetSwitch = SWITCHON;
              }
              else if (value.compareToIgnoreCase("off") == 0) {
                initCompPropSetSwitch = SWITCHOFF;
              }
              else {
                logWriteError( 0,
                    "Parameter " + key + " ignored; " + "wrong value: " + value);
                if (wrongKey == null) {
                  wrongKey   = key;
                  wrongValue = value;
                }
              }
            }
            else if (key.compareToIgnoreCase("jarm/comp/properties/get/switch") == 0) {
              if (value.compareToIgnoreCase("on") == 0) {
                initCompPropGetSwitch = SWITCHON;
              }
              else if (value.compareToIgnoreCase("off") == 0) {
                initCompPropGetSwitch = SWITCHOFF;
              }
              else {
                logWriteError( 0,
                    "Parameter " + key + " ignored; " + "wrong value: " + value);
                if (wrongKey == null) {
                  wrongKey   = key;
                  wrongValue = value;
                }
              }
            }
            else if (key.compareToIgnoreCase("jarm/log/level") == 0) {
              // The range 0 to 2 is checked after parsing, e.g. "3" or "x" leaves initLogLevel
              // unchanged and records an error.
              logError   = false;
              tmpLogLevel = LOGLEVELBASIC;
              try {
                tmpLogLevel = Integer.decode(value).intValue();
                logError = (tmpLogLevel < LOGLEVELBASIC || tmpLogLevel > LOGLEVELDETAIL);
              }
              catch (NumberFormatException exc) {
                logError = true;
              }
              if ( ! logError) {
                initLogLevel = tmpLogLevel;
              }
              else {
                logWriteError( 0,
                    "Parameter " + key + " ignored; " + "wrong value: " + value);
                if (wrongKey == null) {
                  wrongKey   = key;
                  wrongValue = value;
                }
              }
            }
            else if (key.compareToIgnoreCase("jarm/comp/level") == 0) {
              // Same parse-then-range pattern as the log level: "1" sets the level to 1, while
              // "-1" or "abc" are logged and leave it unchanged.
              compError   = false;
              tmpCompLevel = 0;
              try {
                tmpCompLevel = Integer.decode(value).intValue();
                compError = (tmpCompLevel < 0 || tmpCompLevel > 2);
              }
              catch (NumberFormatException exc) {
                compError = true;
              }
              if ( ! compError) {
                initCompLevel = tmpCompLevel;
              }
              else {
                logWriteError( 0,
                    "Parameter " + key + " ignored; " + "wrong value: " + value);
                if (wrongKey == null) {
                  wrongKey   = key;
                  wrongValue = value;
                }
              }
            }
            else if (key.compareToIgnoreCase("jarm/comp/trace/level") == 0) {
              compError   = false;
              tmpCompLevel = 0;
              try {
                tmpCompLevel = Integer.decode(value).intValue();
                compError = (tmpCompLevel < 0 || tmpCompLevel > 2);
              }
              catch (NumberFormatException exc) {
                compError = true;
              }
              if ( ! compError) {
                initCompTraceLevel = tmpCompLevel;
              }
              else {
                logWriteError( 0,
                    "Parameter " + key + " ignored; " + "wrong value: " + value);
                if (wrongKey == null) {
                  wrongKey   = key;
                  wrongValue = value;
                }
              }
            }
            else if (key.compareToIgnoreCase("jarm/log/dir") == 0) {
              // Accepted only while the first initialization is still running; afterwards the log
              // file has already been opened from initLogDir.
              if (propState != PROPINITDONE) {
                initLogDir = value;
              }
              else {
                logWriteWarning(0,
                    "Parameter " + key + " = " + value + " ignored; " +
                    "Initialization was already done");
              }
            }
            else if (key.compareToIgnoreCase("jarm/version") == 0) {
              // jarm/version is read-only; it is logged and ignored without counting as an error,
              // so a getProperties snapshot can be passed back in.
              logWriteWarning(
                 0, "Parameter " + key + " ignored; " + "the value must not be changed");
            }
            else if (key.compareToIgnoreCase("jarm/instrumentation/check") == 0) {
              if (value.compareToIgnoreCase("on") == 0) {
                initInstrCheck = SWITCHON;
              }
              else if(value.compareToIgnoreCase("off") == 0) {
                initInstrCheck = SWITCHOFF;
              }
              else {
                logWriteError( 0,
                    "Parameter " + key + " ignored; " + "wrong value: " + value);
                if (wrongKey == null) {
                  wrongKey   = key;
                  wrongValue = value;
                }
              }
            }
            else if (key.compareToIgnoreCase(CONDENSEDAEMON) == 0) {
              if (value.compareToIgnoreCase("on") == 0) {
                initCondenseDaemon = SWITCHON;
              }
              else if(value.compareToIgnoreCase("off") == 0) {
                initCondenseDaemon = SWITCHOFF;
              }
              else {
                logWriteError( 0,
                    "Parameter " + key + " ignored; " + "wrong value: " + value);
                if (wrongKey == null) {
                  wrongKey   = key;
                  wrongValue = value;
                }
              }
            }
            else if (keyLength >= "jarm/consumer/".length() && 
                       "jarm/consumer/".compareToIgnoreCase(key.substring(0,"jarm/consumer/".length())) == 0) {
              if (keyLength >= "/switch".length() &&
                  "/switch".compareToIgnoreCase(
                                key.substring(keyLength - "/switch".length())) == 0) {
                consumer = getConsumer(key, "/switch");
                if (value.compareToIgnoreCase("on") == 0) {
                  consumer.consumerSwitch = SWITCHON;
                }
                else if(value.compareToIgnoreCase("off") == 0) {
                  consumer.consumerSwitch = SWITCHOFF;
                }
                else {
                  logWriteError( 0,
                      "Parameter " + key + " ignored; " + "wrong value: " + value);
                  if (wrongKey == null) {
                    wrongKey   = key;
                    wrongValue = value;
                  }
                }
              }
              else if (keyLength >= "/class".length() &&
                  "/class".compareToIgnoreCase(
                                key.substring(keyLength - "/class".length())) == 0) {
                consumer = getConsumer(key, "/class");
                consumer.className = value;
              }
              else if (keyLength >= "/restart".length() &&
                  "/restart".compareToIgnoreCase(
                                key.substring(keyLength - "/restart".length())) == 0) {
                consumer = getConsumer(key, "/restart");
                // A bad restart value keeps the consumer's previous restart setting.
                try {consumer.restart = Integer.decode(value).intValue();}
                catch (NumberFormatException exc) {
                  logWriteError( 0,
                      "Parameter " + key + " ignored; " + "wrong value: " + value);
                  if (wrongKey == null) {
                    wrongKey   = key;
                    wrongValue = value;
                  }
                }
              }
              else {
                // For a consumer key with an unknown suffix, the error is logged only when it is
                // the first problem found.
                if (wrongKey == null) {
                  logWriteError(0,"Illegal Parameter " + key);
                  wrongKey   = key;
                }
              }
            }
            else {
              logWriteError(0,"Illegal Parameter " + key);
              if (wrongKey == null) wrongKey = key;
            }
          }
        }
        catch (IndexOutOfBoundsException exc) {
          logWriteError(0,"Illegal Parameter " + key);
          if (wrongKey == null) wrongKey = key;
        }
      }
      // Both limits are committed only if high is at least low. For example, low 3000 with the
      // default high 2600 rejects both and leaves 2500/2600, and the error names
      // jarm/maxreqcomplow because it was set.
      if (initMaxReqCompLowSet || initMaxReqCompHighSet) {
        if (tmpInitMaxReqCompHigh < tmpInitMaxReqCompLow) {
          logWriteError(0, "Parameter jarm/maxreqcomplow / jarm/maxreqcomphigh ignored; " +
                           "lower limit (" + tmpInitMaxReqCompLow + ") greater than upper limit (" +
                                             tmpInitMaxReqCompHigh + ")");
          if (wrongKey == null) {
            if (initMaxReqCompLowSet) {
              wrongKey = "jarm/maxreqcomplow";
              wrongValue = Integer.toString(tmpInitMaxReqCompLow);
            }
            else {
              wrongKey   = "jarm/maxreqcomphigh";
              wrongValue = Integer.toString(tmpInitMaxReqCompHigh);
            }
          }
        }
        else {
          initMaxReqCompLow  = tmpInitMaxReqCompLow;
          initMaxReqCompHigh = tmpInitMaxReqCompHigh;
        }
      }
      // After an RMI error the pending switch is restored, so initRmi does not start, stop or
      // resume RMI. In INIT state the other pending values are still copied.
      if (rmiError) newRmiSwitch = initRmiSwitch;
      // Runs even when parameter errors were recorded. A MonitorException from initRmi is thrown
      // first and takes the place of the parameter error.
      initRmi();
      if (wrongKey != null) {
        if (wrongValue != null) {
          throw new MonitorException(PARAMETER + wrongKey + WRONGVALUE + wrongValue );
        }
        else {
          throw new MonitorException(WRONGPARAMETER + wrongKey);
        }
      }
    }
    finally {
      // Only the call that claimed initialization sets DONE. From then on, logWrite writes to the
      // file and jarm/log/dir is ignored.
      if (startInitProps) {
        propState = PROPINITDONE;
        logWriteInfo(0,"JARM properties initialization is ready");
      }
    }
  }



  /**
   * Sets the component description, well suited for inclusion in a monitoring report. The description
   * offers the possibility to identify the component.
   *
   * @param compName
   * @param compDescr
   */

  public static void setCompDescription(String compName, String compDescr) {
    if (delegateConfMonitor != null) {
      delegateConfMonitor.setCompDescription(compName, compDescr);
      return;
    }
    if( ! profileRead ) setPropertiesInternal();
    CompMonitor.setCompAttr(compName, COMPATTRDESCRIPTION, compDescr);
  }


  /**
   * Sets a properties object containing information about the run-time
   * properties of the component.
   *
   * @param compName
   * @param propImpl Implementation of the ICompProperties interface
   * @see ICompProperties
   */

  public static void setCompProps(String compName, ICompProperties propImpl) {
    if (delegateConfMonitor != null) {
      delegateConfMonitor.setCompProps(compName, propImpl);
      return;
    }
    if( ! profileRead ) setPropertiesInternal();
    CompMonitor.setCompAttr(compName, COMPATTRPROPERTIES, propImpl);
  }


  /**
   * Registers an object for data transfer from JARM to a data recipient of the user
   * application. The first three recipients are kept in fields, all further ones
   * in a vector.
   *
   * @param dataRecip
   * @return false if the recipient is already registered
   */

  public static boolean registerDataRecipient(IJarmDataRecipient dataRecip) {
    if (delegateConfMonitor != null) {
      return delegateConfMonitor.registerDataRecipient(dataRecip);
    }
    boolean noError = true;
    if ( ! profileRead ) setPropertiesInternal();
    synchronized (recipLock) {
      // recipCount selects the next free slot: 0, 1 and 2 fill the fields, and 3 or more append to
      // the vector after checking all occupied slots for a duplicate.
      switch (recipCount) {
        case 0:  recip_1 = dataRecip;
                 break;
        case 1:  if (recip_1 != dataRecip) recip_2 = dataRecip;
                 else noError = false;
                 break;
        case 2:  if (recip_1 != dataRecip && recip_2 != dataRecip) recip_3 = dataRecip;
                 else noError = false;
                 break;
        default: if (recip_1 != dataRecip && recip_2 != dataRecip && recip_3 != dataRecip) {
                   int i, j;
                   i = RECIPFIXEDVARS; j = 0;
                   // i walks logical indices 3..recipCount-1 while j is the matching vector
                   // position.
                   while (i < recipCount) {
                     if ((IJarmDataRecipient) recipVector.elementAt(j) == dataRecip) {
                       noError = false;
                       break;
                     }
                     i++; j++;
                   }
                   if (noError) {
                     // Created on the first overflow; a vector emptied by earlier removals is
                     // reused.
                     if (recipVector == null) {
                       recipVector = new Vector(RECIPINITVECTOR);
                     }
                     recipVector.addElement(dataRecip);
                   }
                 }
                 else noError = false;
                 break;
      }
      // The count grows only when the recipient was stored, keeping it equal to the number of
      // occupied logical slots.
      if (noError) recipCount++;
    }
    return noError;
  }


  /**
   * De-registers an object for data transfer from JARM to a data recipient of the user
   * application.
   *
   * @return true if the recipient was registered
   * @see #registerDataRecipient(IJarmDataRecipient)
   */

  public static boolean deRegisterDataRecipient(IJarmDataRecipient dataRecip) {
    if (delegateConfMonitor != null) {
      return delegateConfMonitor.deRegisterDataRecipient(dataRecip);
    }
    boolean found = false;
    if ( ! profileRead ) setPropertiesInternal();
    synchronized (recipLock) {
      if (recipCount > 0) {
        // The count guards stop leftover field references beyond recipCount from matching; a hit
        // in a field shifts the later fields down.
        if (recip_1 == dataRecip) {
          found = true;
          recip_1 = recip_2;
          recip_2 = recip_3;
        }
        else if (recipCount > 1 && recip_2 == dataRecip) {
          found = true;
          recip_2 = recip_3;
        }
        else if (recipCount > 2 && recip_3 == dataRecip) {
          found = true;
        }
        if ( ! found) {
          // Searches only the occupied vector positions, 0 to recipCount - 4, and removes the
          // first match, so later entries move down one position.
          for (int i = 0; i < recipCount - RECIPFIXEDVARS; i++) {
            if ((IJarmDataRecipient) recipVector.elementAt(i) == dataRecip) {
              recipVector.removeElementAt(i);
              found = true;
              break;
            }
          }
        }
        else if (recipCount > RECIPFIXEDVARS) {
          recip_3 = (IJarmDataRecipient) recipVector.elementAt(0);
          recipVector.removeElementAt(0);
        }
      }
      // Unchanged when the recipient was not registered, in which case the method returns false.
      if (found) recipCount--;
    }
    return found;
  }



  /*
   * Internal methods
   */


  protected static void setDelegates(
      IConfMonitorDelegate delegateConfM,
      ITaskMonitorDelegate delegateTaskM,
      IOverviewMonitorDelegate delegateOverviewM) {
    // Installs or clears, with null, the delegates for this class, TaskMonitor and OverviewMonitor
    // in one step. While delegateConfMonitor is set, the local configuration is not consulted.
    delegateConfMonitor = delegateConfM;
    TaskMonitor.delegateTaskMonitor = delegateTaskM;
    OverviewMonitor.delegateOverviewMonitor = delegateOverviewM;
  }


  /**
   * Runs its body at most once per class lifetime. profileRead is set first, so re-entrant calls
   * from setProperties and later getters return immediately even if the profile was missing or
   * unreadable. If the server path was already used, no profile is loaded at all.
   */
  protected static synchronized void setPropertiesInternal() {
    InputStream inStream = null;
    Properties props;
    boolean startInitProps = false;
    if (profileRead) return;
    profileRead = true;
    if (setJ2eePropertiesUsed) return;
    if ( ! isLogStandardInitDone ) logStandardInit();
    if(propState == PROPINITNOTSTARTED) {
      startInitProps = true;
      propState = PROPINITSTARTED;
      logWriteInfo(0,"JARM started");
    }
    // Lookup order is a file in the working directory, then a resource on the system classpath. A
    // SecurityException on either is logged and treated as not found.
    try {
      try {
        inStream = new FileInputStream(DEFAULTPROFILE);
        logWriteInfo(0,"Profile '" + DEFAULTPROFILE + "' found in current directory");
      }
      catch (FileNotFoundException exc) {
        logWriteInfo(0,"Profile '" + DEFAULTPROFILE + "' not found in current directory");
      }
      catch (SecurityException exc) {
        logWriteError(0,
          "SecurityException when accessing '" + DEFAULTPROFILE + "' in current directory");
      }
      // Skipped when the working-directory file was opened, so a classpath profile cannot override
      // it.
      if (inStream == null) {
        try {
          inStream = ClassLoader.getSystemResourceAsStream(DEFAULTPROFILE);
          if (inStream != null) {
            logWriteInfo(0,"Profile '" + DEFAULTPROFILE + "' found in classpath");
          }
          else {
            logWriteInfo(0,"Profile '" + DEFAULTPROFILE + "' not found in classpath");
          }
        }
        catch (SecurityException exc) {
            logWriteError(0,"SecurityException when accessing '" +
                            DEFAULTPROFILE + "' in classpath");
        }
      }
      if (inStream == null) {
        logWriteInfo(0,"Running without using profile '" + DEFAULTPROFILE + "'");
      }
      else {
        try {
          props = new Properties();
          props.load(inStream);
          // Re-enters setProperties while profileRead is already true, so the profile is applied
          // without recursion. MonitorExceptions are dropped here because bad keys were already
          // logged inside setProperties.
          setProperties(props);
        }
        catch (IOException exc) {
          logWriteError(0,
              "IOException: properties could not be loaded from '" + DEFAULTPROFILE + "'");
        }
        catch (MonitorException exc){}
      }
      // Applies pending RMI values even when no profile was found; any MonitorException from
      // initRmi is discarded here.
      try{initRmi();}
      catch (MonitorException exc){}
    }
    finally {
      if(startInitProps) {
        propState = PROPINITDONE;
        logWriteInfo(0,"JARM properties initialization is ready");
      }
    }
  }


  /**
   * Filters on initLogLevel, then routes the message to the standard Location when available or to
   * the file log with an INFO prefix. Every call in this class passes level 0, which always passes
   * because initLogLevel is kept at 0 or more.
   */
  protected static void logWriteInfo(int logLevel, String outStr) {
    if (logLevel <= initLogLevel) {
      if (isLogStandardAvailable) loc.infoT(outStr);
      else logWrite(true,"INFO:    " + outStr, null, null);
    }
  }

  /**
   * Multi-part overloads join the parts with newlines for Location, or pass them to logWrite as
   * continuation lines indented by LINESTARTER.
   */
  protected static void logWriteInfo(int logLevel, String outStr1, String outStr2) {
    if (logLevel <= initLogLevel) {
      if (isLogStandardAvailable) loc.infoT(outStr1 + "\n" + outStr2);
      else logWrite(true,"INFO:    " + outStr1, outStr2, null);
    }
  }

  protected static void logWriteInfo(int logLevel, String outStr1, String outStr2, String outStr3) {
    if (logLevel <= initLogLevel) {
      if (isLogStandardAvailable) loc.infoT(outStr1 + "\n" + outStr2 + "\n" + outStr3);
      else logWrite(true,"INFO:    " + outStr1, outStr2, outStr3);
    }
  }

  /**
   * Warnings go to Location.infoT, the same as info messages; only the file fallback marks them
   * with a WARNING prefix.
   */
  protected static void logWriteWarning(int logLevel, String outStr) {
    if (logLevel <= initLogLevel) {
      if (isLogStandardAvailable) loc.infoT(outStr);
      else logWrite(true,"WARNING: " + outStr, null, null);
    }
  }

  protected static void logWriteWarning(int logLevel, String outStr1, String outStr2) {
    if (logLevel <= initLogLevel) {
      if (isLogStandardAvailable) loc.infoT(outStr1 + "\n" + outStr2);
      else logWrite(true,"WARNING: " + outStr1, outStr2, null);
    }
  }

  protected static void logWriteWarning(int logLevel, String outStr1, String outStr2, String outStr3) {
    if (logLevel <= initLogLevel) {
      if (isLogStandardAvailable) loc.infoT(outStr1 + "\n" + outStr2 + "\n" + outStr3);
      else logWrite(true,"WARNING: " + outStr1, outStr2, outStr3);
    }
  }

  /**
   * Errors go to Location.errorT, or to the file with an ERROR prefix.
   */
  protected static void logWriteError(int logLevel, String outStr) {
    if (logLevel <= initLogLevel) {
      if (isLogStandardAvailable) loc.errorT(outStr);
      else logWrite(true,"ERROR:   " + outStr, null, null);
    }
  }

  protected static void logWriteError(int logLevel, String outStr1, String outStr2) {
    if (logLevel <= initLogLevel) {
      if (isLogStandardAvailable) loc.errorT(outStr1 + "\n" + outStr2);
      else logWrite(true,"ERROR:   " + outStr1, outStr2, null);
    }
  }

  protected static void logWriteError(int logLevel, String outStr1, String outStr2, String outStr3) {
    if (logLevel <= initLogLevel) {
      if (isLogStandardAvailable) loc.errorT(outStr1 + "\n" + outStr2 + "\n" + outStr3);
      else logWrite(true,"ERROR:   " + outStr1, outStr2, outStr3);
    }
  }

  /**
   * With the standard library, the throwable is traced in one call. Otherwise outStr and then each
   * stack frame are written as separate level-0 error lines.
   */
  protected static void logStackTrace(String outStr, Throwable exc) {
    if (isLogStandardAvailable) loc.traceThrowableT(500, outStr, exc);
    else {
      StackTraceElement[] stackTrace = exc.getStackTrace();
      int stackTraceNum = stackTrace.length;
      logWriteError(0, outStr);
      for (int i = 0; i < stackTraceNum; i++) {
        logWriteError(0, stackTrace[i].toString());
      }
    }
  }


  /**
   * Copies the recipient set into a task under recipLock, so the task gets a consistent count and
   * set. Overflow entries are appended to whatever the task's vector already holds, and task
   * fields beyond the count are left untouched.
   */
  protected static void copyDataRecipients(TaskMonitor task) {
    synchronized (recipLock) {
      task.recipCount = recipCount;
      if (recipCount > 0) {
        task.recip_1 = recip_1;
        if (recipCount > 1) {
          task.recip_2 = recip_2;
          if (recipCount > 2) {
            task.recip_3 = recip_3;
            int i = RECIPFIXEDVARS;
            int j = 0;
            // Reached only when recipCount is above 2; with exactly 3 recipients the loop adds
            // nothing and the task's vector is not created.
            while (i < recipCount) {
              if (task.recipVector == null) {
                task.recipVector = new Vector(RECIPINITVECTOR);
              }
              task.recipVector.addElement(recipVector.elementAt(j));
              i++; j++;
            }
          }
        }
      }
    }
  }

  /**
   * Probes the standard logging library once. NoClassDefFoundError means the library is absent and
   * file logging is used; any other Exception is ignored and also leaves isLogStandardAvailable
   * false. The done flag is set either way, so the probe is not retried.
   */
  private static void logStandardInit() {
    if ( ! isLogStandardInitDone) {
      try {
        loc = Location.getLocation("com.sap.util.monitor.jarm");
        cat = Category.getCategory(Category.SYS_SERVER,"Jarm");
        isLogStandardAvailable = true;
      }
      catch (NoClassDefFoundError exc) {
        logWriteInfo(0,
            "JAR file for standard Logging not found; use own logging");
      }
      catch (Exception exc) {}
      isLogStandardInitDone = true;
    }
  }

  /**
   * Opens LOGFILE in logDir, creating missing directories. If that fails it retries once with
   * DEFLOGDIR; if that also fails, out stays null and logWrite drops later file lines.
   */
  private static void logInit(String logDir) {
    File fp = new File(logDir, LOGFILE);
    File dp;
    boolean fileError  = true;
    boolean logInitStarted = false;
    // Only the outermost call clears logInitInProcess, so logWrite keeps buffering until the
    // nested fallback call has also finished.
    if ( ! logInitInProcess) {
      logInitInProcess = true;
      logInitStarted   = true;
    }
    try {
      if (fp != null) {
        try {
          // Directory creation is skipped only when the argument is the DEFLOGDIR object itself;
          // the same reference test later stops the fallback recursion.
          if (logDir != DEFLOGDIR) {
            dp = new File(logDir);
            if (dp != null) dp.mkdirs();
          }
          fp.createNewFile();
          // Autoflush is true, so each println reaches the file immediately.
          out = new PrintWriter(new FileWriter(fp), true);
          fileError = false;
        }
        catch (IOException exc) {
          // This message is buffered, because logInitInProcess is set, and replayed into whichever
          // file ends up open.
          logWriteError(0,
              "IOException when opening log file '" + LOGFILE +
              "' in directory '" + logDir + "'");
        }
        catch (SecurityException exc) {
          logWriteError(0,
              "SecurityException when opening log file '" + LOGFILE +
              "' in directory '" + logDir + "'");
        }
      }
      if (fileError) {
        // fall back to the default directory
        if (logDir != DEFLOGDIR) logInit(DEFLOGDIR);
      }
      else {
        // Also buffered while logInitInProcess is true, so it is replayed after the lines
        // collected before it.
        logWriteInfo(0,
            "Log file '" + LOGFILE + "' opened in directory '" + logDir + "'");
      }
    }
    finally {
      if (logInitStarted) logInitInProcess = false;
    }
  }


  /**
   * Before initialization is done, or while the file is being opened, lines are stored with a
   * collection date in logCollection. The first write after that opens the file from initLogDir,
   * replays the buffer without adding dates again, and then writes the current line.
   */
  private static void logWrite(boolean addDate, String outStr1, String outStr2, String outStr3) {
    synchronized (lockLog) {
      if (propState != PROPINITDONE || logInitInProcess) {
        // collect until the log file can be opened
        logsCollected = true;
        logAddToCollection((new Date()).toString() + " " + outStr1);
        if (outStr2 != null) {
          logAddToCollection(LINESTARTER + outStr2);
          if (outStr3 != null) logAddToCollection(LINESTARTER + outStr3);
        }
      }
      else {
        if (logsCollected) {
          // logsCollected is cleared after logInit, whose own messages were just added to the
          // buffer, so the replay picks them up as well.
          logInit(initLogDir);
          logsCollected = false;
          logWriteCollection();
        }
        if (out != null) {
          // addDate is false only for replayed lines, which already carry the date at which they
          // were collected.
          if (addDate) out.print((new Date()).toString() + " ");
          out.println(outStr1);
          if (outStr2 != null) {
            out.print(LINESTARTER);
            out.println(outStr2);
            if (outStr3 != null) {
              out.print(LINESTARTER);
              out.println(outStr3);
            }
          }
        }
      }
    }
  }


  private static void logAddToCollection(String outStr) {
    logCollection.add(outStr);
  }

  /**
   * The size is read before the loop, and each entry is resent through logWrite, re-entering
   * lockLog that the caller already holds.
   */
  private static void logWriteCollection() {
    int logElems = logCollection.size();
    for (int i = 0; i < logElems; i++) {
      logWrite(false,(String)logCollection.get(i), null, null);
    }
  }

  /**
   * Derives the name by removing the jarm/consumer/ prefix and the given suffix, e.g.
   * "jarm/consumer/Foo/class" with "/class" yields "Foo". Lookup ignores case, so "foo" finds the
   * same consumer, and a new consumer keeps the spelling of the first key that created it.
   */
  private static MonitorConsumer getConsumer(String key, String consumerSuffix)
      throws IndexOutOfBoundsException {
    MonitorConsumer nextConsumer;
    boolean found = false;
    String tmpName = key.substring("jarm/consumer/".length());
    String name = tmpName.substring(0, tmpName.length() - consumerSuffix.length());
    nextConsumer = MonitorConsumer.firstConsumer;
    while ( ! found && nextConsumer != null) {
      if ((found = (name.compareToIgnoreCase(nextConsumer.name) == 0))) {}
      else nextConsumer = nextConsumer.succ;
    }
    if ( ! found) {
      // New consumers are appended at lastConsumer, which keeps registration order for
      // getProperties.
      nextConsumer = new MonitorConsumer(name);
      if (MonitorConsumer.firstConsumer == null) {
        MonitorConsumer.firstConsumer = nextConsumer;
        MonitorConsumer.lastConsumer  = nextConsumer;
      }
      else {
        MonitorConsumer.lastConsumer.succ = nextConsumer;
        MonitorConsumer.lastConsumer = nextConsumer;
      }
    }
    return nextConsumer;
  }

  /**
   * Drives the RMI state from the pending switch: INIT starts RMI when it is on, ACTIVE stops it
   * when off, and SUSPEND resumes it when on. Any failure resets the pending values, moves to
   * ERROR and rethrows; from ERROR every call throws.
   */
  private static void initRmi() throws MonitorException {
    switch(rmiStatus) {
    case RMISTATUSINIT:
      if (newRmiSwitch == SWITCHON) {
        try {startRmi();}
        catch (MonitorException exc) {
          resetRmiValues();
          rmiStatus = RMISTATUSERROR;
          throw exc;
        }
        initRmiSwitch = SWITCHON;
        rmiStatus = RMISTATUSACTIVE;
      }
      // Registry, security manager, port and host are committed only in INIT, even when the switch
      // is off. Later states keep these first values, because setProperties flags changes and
      // resetRmiValues discards them.
      initRmiStartRegistry = newRmiStartRegistry;
      initRmiStartSecMan   = newRmiStartSecMan;
      initRmiPort          = newRmiPort;
      initRmiHost          = newRmiHost;
      break;

    case RMISTATUSACTIVE:
      if (newRmiSwitch == SWITCHOFF) {
        try {stopRmi();}
        catch (MonitorException exc) {
          resetRmiValues();
          rmiStatus = RMISTATUSERROR;
          throw exc;
        }
        initRmiSwitch = SWITCHOFF;
        rmiStatus = RMISTATUSSUSPEND;
      }
      break;

    case RMISTATUSSUSPEND:
      if (newRmiSwitch == SWITCHON) {
        try {resumeRmi();}
        catch (MonitorException exc) {
          resetRmiValues();
          rmiStatus = RMISTATUSERROR;
          throw exc;
        }
        initRmiSwitch = SWITCHON;
        rmiStatus = RMISTATUSACTIVE;
      }
      break;

    default:
      resetRmiValues();
      throw new MonitorException("RMI: Status Error (is not recoverable)");
    }
    // Leaves the pending values equal to the applied ones for the next setProperties call.
    resetRmiValues();
  }

  /**
   * Uses the pending new values because nothing is committed yet. Steps run in order: optional
   * security manager install, optional registry creation on newRmiPort, export of an RmiMonitor,
   * then binding at //host:port/RmiMonitor, e.g. localhost and 1099 give
   * //localhost:1099/RmiMonitor. Each failure logs, throws MonitorException and leaves earlier
   * steps in place.
   */
  private static void startRmi() throws MonitorException {
    String bindURL = null;
    logWriteInfo(0,"Initialization for RMI interface started");
    if (newRmiStartSecMan == SWITCHON) {
      try {System.setSecurityManager(new RMISecurityManager());}
      catch(java.lang.SecurityException exc) {
        logStackTrace("RMI: Start of RMISecurityManager failed ", exc);
        throw new MonitorException("RMI: Start of Security Manager failed");
      }
      logWriteInfo(0,"RMI: switched to RMISecurityManager");
    }
    if (newRmiStartRegistry == SWITCHON) {
      try {
        // Creates the registry inside this JVM on the pending port; a RemoteException here, for
        // instance when the port cannot be used, aborts the start.
        LocateRegistry.createRegistry(newRmiPort);
      }
      catch (RemoteException exc) {
        logStackTrace("RMI: createRegistry failed; Port = " + newRmiPort, exc);
        throw new MonitorException("RMI: Creation of Registry failed; Port = " + newRmiPort);
      }
      logWriteInfo(0,"RMI: createRegistry done; Port = " + newRmiPort);
    }
    try{
      rmiObject = new RmiMonitor();
    }
    catch (RemoteException exc) {
      logStackTrace("RMI: Creation of rmi object failed", exc);
      throw new MonitorException("RMI: Creation of rmi object failed");
    }
    try{
      bindURL = "//" + newRmiHost + ":" + newRmiPort + "/RmiMonitor";
      logWriteInfo(0,"RMI: URL for binding = " + bindURL);
      // rebind replaces any existing binding under the same name instead of failing.
      Naming.rebind(bindURL, rmiObject);
    }
    catch (MalformedURLException exc) {
      logStackTrace("RMI: binding failed (MalformedURLException); Port = " + newRmiPort, exc);
      throw new MonitorException("RMI: Bind object: MalformedURLException");
    }
    catch (RemoteException exc) {
      logStackTrace("RMI: binding failed (RemoteException); Port = " + newRmiPort, exc);
      throw new MonitorException("RMI: Bind object: RemoteException");
    }
    catch (AccessControlException exc) {
      logStackTrace("RMI: binding failed (AccessControlException); Port = " + newRmiPort, exc);
      throw new MonitorException("RMI: Bind object: AccessControlException");
    }
    logWriteInfo(0,"RMI: binding done; Port = " + newRmiPort);
    logWriteInfo(0,"Initialization for RMI interface ended successfully");
  }

  /**
   * Uses the applied host and port that RMI was started with, unbinds the name and drops
   * rmiObject. The registry and security manager from the start are left in place.
   */
  private static void stopRmi() throws MonitorException {
    String bindURL = null;
    try{
      bindURL = "//" + initRmiHost + ":" + initRmiPort + "/RmiMonitor";
      logWriteInfo(0,"RMI: URL for unbind = " + bindURL);
      Naming.unbind(bindURL);
    }
    catch (NotBoundException exc) {
      logStackTrace("RMI: unbind failed (NotBoundException); Port = " + initRmiPort, exc);
      throw new MonitorException("RMI: Unbind object: NotBoundException");
    }
    catch (MalformedURLException exc) {
      logStackTrace("RMI: unbind failed (MalformedURLException); Port = " + initRmiPort, exc);
      throw new MonitorException("RMI: Unbind object: MalformedURLException");
    }
    catch (RemoteException exc) {
      logStackTrace("RMI: unbind failed (RemoteException); Port = " + initRmiPort, exc);
      throw new MonitorException("RMI: Unbind object: RemoteException");
    }
    catch (AccessControlException exc) {
      logStackTrace("RMI: unbind failed (AccessControlException); Port = " + initRmiPort, exc);
      throw new MonitorException("RMI: Unbind object: AccessControlException");
    }
    logWriteInfo(0,"RMI: unbind done; Port = " + initRmiPort);
    rmiObject = null;
    logWriteInfo(0,"Stopping the RMI interface done successfully");
  }

  /**
   * Repeats the last two steps of startRmi with the applied host and port, relying on the registry
   * and security manager from the original start. An export failure here throws without a logged
   * stack trace.
   */
  private static void resumeRmi() throws MonitorException {
    String bindURL = null;
    try{
      rmiObject = new RmiMonitor();
    }
    catch (RemoteException exc) {
      throw new MonitorException("RMI: Creation of rmi object failed");
    }
    try{
      bindURL = "//" + initRmiHost + ":" + initRmiPort + "/RmiMonitor";
      logWriteInfo(0,"RMI: URL for binding = " + bindURL);
      Naming.rebind(bindURL, rmiObject);
    }
    catch (MalformedURLException exc) {
      logStackTrace("RMI: binding failed (MalformedURLException); Port = " + initRmiPort, exc);
      throw new MonitorException("RMI: Bind object: MalformedURLException");
    }
    catch (RemoteException exc) {
      logStackTrace("RMI: binding failed (RemoteException); Port = " + initRmiPort, exc);
      throw new MonitorException("RMI: Bind object: RemoteException");
    }
    catch (AccessControlException exc) {
      logStackTrace("RMI: binding failed (AccessControlException); Port = " + initRmiPort, exc);
      throw new MonitorException("RMI: Bind object: AccessControlException");
    }
    logWriteInfo(0,"RMI: binding done; Port = " + initRmiPort);
    logWriteInfo(0,"Resuming the RMI interface done successfully");
  }

  /**
   * Makes each pending value equal to its applied one, discarding any staged RMI change that was
   * not committed.
   */
  private static void resetRmiValues() {
    newRmiSwitch        = initRmiSwitch;
    newRmiStartRegistry = initRmiStartRegistry;
    newRmiStartSecMan   = initRmiStartSecMan;
    newRmiPort          = initRmiPort;
    newRmiHost          = initRmiHost;
  }

}
