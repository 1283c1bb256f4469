package com.sap.engine.core.configuration.impl;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.core.configuration.impl.cache.CacheUtility;
import com.sap.engine.core.configuration.impl.cache.StandaloneCacheUtility;
import com.sap.engine.core.configuration.impl.persistence.rdbms.PersistenceHandler;
import com.sap.engine.core.configuration.impl.security.Crypter;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.KernelUtils;
import com.sap.engine.core.configuration.impl.utilities.Semaphore;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.Logging;
import com.sap.engine.frame.core.configuration.external.ExternalResolver;
import com.sap.engine.lib.lang.expression.ExpressionCalculator;
import com.sap.engine.lib.util.cache.CacheGroup;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Holds references to different services and constants.<br>Contains methods for
 * obtaining the different services and retrieving some environment
 * constants.<br> The <i>EnvironmentListener</i> is obtained by
 * <i>getEnvironmentListener</i>; it is informed about the environment
 * objects.
 */
public abstract class Environment {

  /**
   * The number of the CPUs on the hosting system
   */
  public static final String CPU_COUNT = "CPU_COUNT";
  /**
   * The amount of the memory on the hosting system
   */
  public static final String AMOUNT_MEMORY = "AMOUNT_MEMORY";
  /**
   * Constant for obtaining instance number
   */
  public static final String INSTANCE_NUMBER = "INSTANCE_NUMBER";
  /**
   * Name of the instance
   */
  public static final String INSTANCE_NAME = "INSTANCE_NAME";
  /**
   * The host name of the instance
   */
  public static final String INSTANCE_HOST = "INSTANCE_HOST";
  /**
   * The explicit (configured) instance id of the instance
   */
  public static final String INSTANCE_ID = "INSTANCE_ID";
  /**
   * The directory of the instance
   */
  public static final String INSTANCE_DIR = "INSTANCE_DIR";
  /**
   * SAPPROFILE_IN_EFFECT parameter
   */
  public static final String INSTANCE_PROFILE = "PROFILE";
  /**
   * Constant for obtaining the name of the system
   */
  public static final String SYSTEM_NAME = "SYSTEM_NAME";
  /**
   * Directory with the database drivers
   */
  public static final String DB_DRIVER_LOCATION = "DB_DRIVER_LOCATION";
  /**
   * The JVM's home directory
   */
  public static final String JAVA_HOME = "JAVA_HOME";
  /**
   * The name of the OS
   */
  public static final String OS_NAME = "OS_NAME";
  /**
   * The bit length of the OS
   */
  public static final String OS_BITLENGTH = "OS_BITLENGTH";
  /**
   * Is Unicode enabled on the OS
   */
  public static final String OS_UNICODE = "OS_UNICODE";
  /**
   * The message server host
   */
  public static final String MSGSRV_HOST = "MSGSRV_HOST";
  /**
   * The message server port
   */
  public static final String MSGSRV_PORT = "MSGSRV_PORT";
  /**
   * The host name of the enqueue server
   */
  public static final String ENQSRV_HOST = "ENQSRV_HOST";
  /**
   * The port of the enqueue server
   */
  public static final String ENQSRV_PORT = "ENQSRV_PORT";
  /**
   * Constant for obtaining the name of the default datasource
   */
  public static final String SYS_DATASOURCE_NAME = "SYS_DATASOURCE_NAME";
  /**
   * Start time of the server
   */
  public static final String START_TIME = "START_TIME";
  /**
   * Value of the variable holding the name of the config path holding the
   * system info
   */
  public static final String SYSTEM_INFO = "SYSTEM_INFO";
  /**
   * JVM vendor name.
   */
  public static final String VM_VENDOR = "VM_VENDOR";
  /**
   * Name of the variable holding the directory where the server can search for
   * external libraries.
   */
  public static final String EXE_DIR = "EXE_DIR";
  /**
   * The system type
   */
  public static final String SYSTEM_TYPE = "SYSTEM_TYPE";
  /**
   * The value of the SAPMYNAME system property
   */
  public static final String SAPMYNAME = "SAPMYNAME";
  /**
   * Switches off the monitoring of the shared memory if set to "false"
   */
  public static final String SHM_MONITORING_ENABLED = "SHM_MONITORING_ENABLED";
  /**
   * The node index of the instance
   */
  public static final String NODE_INDEX = "NODE_INDEX";
  /**
   * The full instance name
   */
  public static final String FULL_INSTANCE_NAME = "FULL_INSTANCE_NAME";
  /**
   * The SAP Global Directory
   */
  public static final String SYS_GLOBAL_DIR = "SYS_GLOBAL_DIR";

  /**
   * Array holding all names of the parameters set by Cfg Mgr in the system
   * profile.
   */
  protected static final String[] CM_SYSTEM_PARAMS_ARRAY = { INSTANCE_NUMBER,
      INSTANCE_NAME, INSTANCE_HOST, INSTANCE_ID, INSTANCE_DIR,
      INSTANCE_PROFILE, SYSTEM_NAME, DB_DRIVER_LOCATION, JAVA_HOME, OS_NAME,
      OS_BITLENGTH, OS_UNICODE, MSGSRV_HOST, MSGSRV_PORT, ENQSRV_HOST, ENQSRV_PORT,
      SYS_GLOBAL_DIR, EXE_DIR, SYSTEM_TYPE };
  
  /**
   * Path for obtaining the name of the config path holding the system info
   */
  private static final String SYSTEM_INFO_CFG_PATH = "cluster_config/system"
      + "/instances/current_instance/cfg/SystemInfo";

  // names of the System profile parameters in the StartupFramework

  /**
   * Number of physical CPUs
   */
  protected static final String SF_CPU_COUNT = "j2ee/cpu_count";
  /**
   * Size of the physical memory
   */
  protected static final String SF_AMOUNT_MEMORY = "j2ee/phys_memsize";
  /**
   * Instance number
   */
  protected static final String SF_INSTANCE_NUMBER = "SAPSYSTEM";
  /**
   * Instance name
   */
  protected static final String SF_INSTANCE_NAME = "INSTANCE_NAME";
  /**
   * Host name of the instance
   */
  protected static final String SF_INSTANCE_HOST = "SAPLOCALHOST";
  /**
   * The explicit (configured) instance id of the instance
   */
  protected static final String SF_INSTANCE_ID = "j2ee/instance_id";
  /**
   * Instance directory
   */
  protected static final String SF_INSTANCE_DIR = "DIR_INSTANCE";
  /**
   * The profile in effect for the instance
   */
  protected static final String SF_SAPPROFILE_IN_EFFECT = "SAPPROFILE_IN_EFFECT";
  /**
   * System name
   */
  protected static final String SF_SYSTEM_NAME = "SAPSYSTEMNAME";
  /**
   * Directory with database drivers
   */
  protected static final String SF_DB_DRIVER_LOCATION = "j2ee/dbdriver";
  /**
   * Java home directory
   */
  protected static final String SF_JAVA_HOME = "jstartup/vm/home";
  /**
   * The operating system name
   */
  protected static final String SF_OS_NAME = "OS_PLATFORM";
  /**
   * The operating system bitlength
   */
  protected static final String SF_OS_BITLENGTH = "OS_BITLENGTH";
  /**
   * Is unicode supported on the OS?
   */
  protected static final String SF_OS_UNICODE = "OS_UNICODE";
  /**
   * The message server host
   */
  protected static final String SF_MSGSRV_HOST = "j2ee/ms/host";
  /**
   * The message server port
   */
  protected static final String SF_MSGSRV_PORT = "j2ee/ms/port";
  /**
   * The host of the enqueue server
   */
  protected static final String SF_ENQSRV_HOST = "j2ee/enq/host";
  /**
   * The port of the enqueue server
   */
  protected static final String SF_ENQSRV_PORT = "j2ee/enq/port";
  /**
   * The path of the SAP Global Directory
   */
  protected static final String SF_SYS_GLOBAL_DIR = "DIR_GLOBAL";
  /**
   * The directory where system might search for external libraries
   */
  protected static final String SF_EXE_DIR = "dir/executables";
  /**
   * The percentage of the physical memory used when calculating the
   * amount of memory
   */
  protected static final String SF_USE_MEM_PERCENTAGE = "j2ee/phys_memsize_percentage";
  /**
   * The percentage of the physical CPUs used when calculating the
   * CPU count
   */
  protected static final String SF_USE_CPU_PERCENTAGE = "j2ee/cpu_count_percentage";
  
  /**
   * The type of the system
   */
  protected static final String SF_SYSTEM_TYPE = "system/type";
  
  /**
   * Switches off the monitoring of the shared memory if set to "false"
   */
  protected static final String SF_SHM_MONITORING_ENABLED = "SHM_MONITORING_ENABLED";

  /**
   * Array holding all the names of the System parameters used by ConfMgr present
   * in the StartupFramework
   */
  protected static final String[] SF_SYSTEM_PARAMS_ARRAY = { SF_INSTANCE_NUMBER,
      SF_INSTANCE_NAME, SF_INSTANCE_HOST, SF_INSTANCE_ID, SF_INSTANCE_DIR,
      SF_SAPPROFILE_IN_EFFECT, SF_SYSTEM_NAME, SF_DB_DRIVER_LOCATION, SF_JAVA_HOME,
      SF_OS_NAME, SF_OS_BITLENGTH, SF_OS_UNICODE, SF_MSGSRV_HOST, SF_MSGSRV_PORT,
      SF_ENQSRV_HOST, SF_ENQSRV_PORT, SF_SYS_GLOBAL_DIR, SF_EXE_DIR, SF_SYSTEM_TYPE };

  /**
   * Constant for the running thread status
   */
  public static final int THREAD_STATUS_RUNNING = 1;
  /**
   * Constant for the waiting thread status
   */
  public static final int THREAD_STATUS_WAITING = 2;

  /**
   * Puts environment reference
   * 
   * @param environment
   *          the reference to the environment
   */
  public static void init(Environment environment) {
    // This replaces any previous environment without deinitializing it. getInstance and shutdown
    // fail until this has been called.
    m_environment = environment;
  }

  /**
   * Clears the environment reference.
   */
  public static void shutdown() {
    // shutdown is allowed only once per init. A second call throws because the reference has
    // already been cleared.
    if (m_environment == null) {
      throw new RuntimeException("Environment must be initialized before usage");
    }

    // The environment is deinitialized before the static reference is cleared, so deinitialize can
    // still reach it through getInstance.
    m_environment.deinitialize();

    m_environment = null;
  }

  private com.sap.engine.core.configuration.impl.Logging m_logging = null;

  /**
   * Gets the Logging object of the configuration manager; it writes through the logging API.
   */
  public synchronized com.sap.engine.core.configuration.impl.Logging getLogging() {
    if (m_logging == null) {
      m_logging = new com.sap.engine.core.configuration.impl.Logging();
    }
    return m_logging;
  }

  /**
   * Gets instance of the environment.
   * 
   * @return the reference to the environment
   */
  public static Environment getInstance() {
    if (m_environment == null) {
      throw new RuntimeException("Environment must be initialized before usage");
    }
    return m_environment;
  }

  /**
   * Environment deinitialization, to be overriden. Cancels the task timer,
   * drops the cache group and clears the external resolvers.
   */
  public void deinitialize() {
    // Once the timer is cancelled, it cannot be reused. Any later scheduleTimerTask call throws
    // IllegalStateException.
    m_taskTimer.cancel();
    m_cacheGroup = null;
    m_externalResolvers.clear();
  }

  // Threading information

  /**
   * Associates an <i>EnvironmentListener </i>object to this <i>Environment
   * </i> object.
   * 
   * @param envListener
   *          The listener to associate
   */
  public abstract void setEnvironmentListener(
      EnvironmentListener envListener);

  /**
   * Disassociates the <i>EnvironmentListener </i> from this <i>Environment </i>
   * object.
   */
  public abstract void unsetEnvironmentListener();

  /**
   * Gets the associated <i>EnvironmentListener </i>.
   * 
   * @return The associated <i>EnvironmentListener </i>
   */
  public abstract EnvironmentListener getEnvironmentListener();

  /**
   * Sends some data to other cluster elements with a given message type
   * 
   * @param msgType
   *          The message type
   * @param data
   *          The data
   * @param reliable
   *          If <b>true </b> the method blocks until a message answer is
   *          returned
   * @return an array of <i>ConfigurationMessageAnswer </i> objects from the
   *         elements of the cluster
   * @throws ConfigurationException 
   */
  public abstract ConfigurationMessageAnswer[] send(int msgType,
                                                    byte[] data, boolean reliable)
      throws ConfigurationException;

  /**
   * Sends data to one node of the cluster with a given message type
   * 
   * @param msgType
   *          The message type
   * @param clusterElementId
   *                    The ID of the cluster element to send the message to
   * @param data
   *          The data
   * @return The <i>ConfigurationMessageAnswer</i> objects from the element of
   *         the cluster
   * @throws ConfigurationException 
   */
  public abstract ConfigurationMessageAnswer sendToOneNode(int msgType,
                                                           int clusterElementId, byte[] data)
      throws ConfigurationException;

  /**
   * Starts new thread
   * 
   * @param target
   *          The runnable object
   * @param type
   *          The type of the thread
   * @param subType
   *          The sub-type of the thread
   */
  public abstract void startThread(Runnable target, String type,
                                   String subType);

  /**
   * Pushes new sub task types
   * 
   * @param subTaskType
   *          The sub task type
   * @param threadStatus
   *          The thread status
   */
  public abstract void pushSubTask(String subTaskType, int threadStatus);

  /**
   * Pops some task type
   */
  public abstract void popSubTask();

  /**
   * Sets thread status
   * 
   * @param status
   *          The new thread status
   */
  public abstract void setThreadStatus(int status);

  /**
   * Starts new thread
   * 
   * @param target
   *          The runnable object
   * @param type
   *          The type of the thread
   * @param subType
   *          The sub-type of the thread
   * @param priority
   *          The priority of the thread
   */
  public abstract void startThread(Runnable target, String type,
                                   String subType, int priority);

  /**
   * Starts new thread
   * 
   * @param target
   *          The runnable object
   * @param type
   *          The type of the thread
   * @param subType
   *          The sub-type of the thread
   * @param isDaemon
   *          is the thread daemon
   */
  public abstract void startThread(Runnable target, String type,
                                   String subType, boolean isDaemon);

  /**
   * This is a daemon timer, so pending tasks do not keep the JVM alive. All tasks run one after
   * another on its single thread, so a slow task delays the others.
   */
  private Timer m_taskTimer = new Timer(true);

  /**
   * Registers the given one-time task for the timer.
   * @param task the task to run
   * @param delay the delay in milliseconds before the task is run
   */
  public void scheduleTimerTask(TimerTask task, long delay) {
    // The task runs once after delay milliseconds. A negative delay, or a task that is already
    // scheduled or cancelled, makes Timer throw.
    m_taskTimer.schedule(task, delay);
  }

  /**
   * Registers the given recurring task for the timer
   * @param task the task to run
   * @param delay the delay in milliseconds before the first run
   * @param period the time in milliseconds between two runs
   */
  public void scheduleTimerTask(TimerTask task, long delay, long period) {
    // The task repeats with fixed delay, measured from the end of each run. A period of 0 or less
    // makes Timer throw.
    m_taskTimer.schedule(task, delay, period);
  }

  // Locking operations

  /**
   * Removes all locks associated with specific user.
   * 
   * @param user
   *          The name of the user
   * @throws ConfigurationException 
   */
  public abstract void removeAllLocks(String user)
      throws ConfigurationException;

  /**
   * Creates a new unique owner string.
   * 
   * @return The environment created string object
   * @throws ConfigurationException 
   */
  public abstract String createUniqueOwner()
      throws ConfigurationException;

  /**
   * Releases the current unique string object for the current configuration
   * session
   * 
   * @param uniqueOwner
   *          The unique string object
   */
  public abstract void releaseUniqueOwner(String uniqueOwner);

  /**
   * Locks a configuration.
   * 
   * @param ownerName
   *          The name of the owner
   * @param userString
   *          The unique object String associated with this user
   * @param configPath
   *          The config path to be locked
   * @param inherited
   *          <b>True</b> if this lock must be registered as an inherited one.
   * @throws ConfigurationLockedException
   *           if the given ConfigurationPath is already locked by another user
   * @throws ConfigurationException 
   */
  public abstract void lockConfiguration(String ownerName,
                                         String userString, ConfigurationPath configPath, boolean inherited)
      throws ConfigurationLockedException, ConfigurationException;

  /**
   * Locks several configuration paths.
   * 
   * @param context
   *          An arbitrary context object; its use depends on the
   *          implementation
   * @param userString
   *          the unique object String associated with this user.
   * @param ownerName
   *          the name of the owner
   * @param shared
   *              Are the locks for shared or non-shared configurations.
   * @param overCPs
   *              Does the command is under change permissions.
   * @param cps
   *              ConfigPaths to be locked.
   * @exception ConfigurationLockedException
   *              .
   * @throws ConfigurationException 
   */
  public abstract void lockConfigurations(String ownerName,
                                          String userString, ConfigurationPath[] cps, boolean shared,
                                          boolean overCPs, Object context) throws ConfigurationLockedException, ConfigurationException;

  /**
   * UnLocks a configuration in order to be possible to edit changes or some
   * context to be changed.
   * 
   * @param ownerName
   *          the name of the owner
   * @param userString
   *          the unique object String associated with this user.
   * @param configPath
   *          The config path to be unlocked
   * @param inherited
   *          <b>True</b> if this lock is registered as an inherited one.
   * @exception ConfigurationException
   *              if something goes wrong
   */
  public abstract void unlockConfiguration(String ownerName,
                                           String userString, ConfigurationPath configPath, boolean inherited)
      throws ConfigurationException;

  /**
   * UnLocks configurations in order to be possible to edit changes or some
   * context to be changed.
   * 
   * @param ownerName
   *          the name of the owner
   * @param userString
   *          the unique object String associated with this user.
   * @param configPaths
   *          The config paths to be unlocked
   * @param inherited
   *          <b>True</b> if this lock is registered as an inherited one.
   * @exception ConfigurationException
   *              if something goes wrong
   */
  public abstract void unlockConfigurations(String ownerName,
                                            String userString, ConfigurationPath[] configPaths, boolean inherited)
      throws ConfigurationException;

  // END Locking operations

  /**
   * Substitutes given config parameter values.
   * 
   * @param props
   *          the properties from which the values should be obtained
   * @param paramValue
   *          The parameter value string
   * @param substitutedParams
   *          Collects the names of the substituted parameters; may be null
   * @return The substituted string
   */
  public String substituteParamsFromProperties(Properties props,
                                               String paramValue, Vector substitutedParams) {
    return substituteParamsFromProperties(props, paramValue,
        substitutedParams, false);
  }

  /**
   * Substitutes given config parameter values.
   * 
   * @param props
   *          the properties from which the values should be obtained
   * @param paramValue
   *          The parameter value string
   * @param substitutedParams
   *          Collects the names of the substituted parameters; may be null
   * @param escape
   *          if <b>true </b> the substituted values should be escaped
   * @return The substituted string
   */
  public String substituteParamsFromProperties(Properties props,
                                               String paramValue, Vector substitutedParams, boolean escape) {

    // With no properties, nothing can be substituted, so the input is returned unchanged without
    // scanning it.
    if (props.size() == 0) {
      return paramValue;
    }

    // Each "${name}" is replaced with the value of name from props. An unknown name is left as
    // "${name}", so the text is not changed where no value exists. For example, "a${X}b" with X=1
    // becomes "a1b", and "a${Y}b" with no Y stays "a${Y}b".
    StringBuffer str = new StringBuffer();
    int idx = 0;
    while (idx != -1) {
      // The text before the marker is copied, and paramValue is then cut so that it starts at
      // "${". Because of this, the '}' search below finds the closing brace of this reference and
      // not one earlier in the text.
      idx = paramValue.indexOf("${");
      if (idx != -1) {
        str.append(paramValue.substring(0, idx));
        paramValue = paramValue.substring(idx);

        idx = paramValue.indexOf('}');
        if (idx != -1) {
          // The name lies between the two-character "${" prefix and the brace. For example,
          // "${SYSTEM_NAME}" gives "SYSTEM_NAME".
          String param = paramValue.substring(2, idx);
          str.append(getSubstitutionValue(props, param, substitutedParams,
              escape));
          // Everything up to and including the brace has been handled. Scanning goes on from the
          // next character.
          paramValue = paramValue.substring(idx + 1);
        }
      }
    }
    // This appends the tail after the last complete reference, or the whole text if there were no
    // references.
    str.append(paramValue);
    return str.toString();
  }

  /**
   * Substitutes given config parameter values without escaping them.
   * 
   * @param paramValue
   *          The parameter value
   * @param substitutedSystemParams
   *          The substituted system parameters
   * @return The substituted string
   */
  public String substituteParams(String paramValue,
                                 Vector substitutedSystemParams) {
    return substituteParams(paramValue, substitutedSystemParams, false);
  }

  /**
   * Substitutes given config parameter values.
   * 
   * @param paramValue
   *          The parameter value
   * @param substitutedSystemParams
   *          The substituted system parameters
   * @param escape
   *          if <b>true </b> the substituted values should be escaped
   * @return The substituted string
   */
  public String substituteParams(String paramValue,
                                 Vector substitutedSystemParams, boolean escape) {

    // The per-thread lookup is skipped while no thread has registered a context profile.
    if (m_threadContextProfileTable.isEmpty()) {
      return substituteParamsFromProperties(m_substitutionValues, paramValue,
          substitutedSystemParams, escape);
    }

    // The table is keyed by Thread. A profile added by one thread is used only for substitutions
    // made on that same thread.
    Properties systemProfile = (Properties) m_threadContextProfileTable
        .get(Thread.currentThread());

    // A thread without its own context profile falls back to the shared system profile.
    if (systemProfile == null) {
      return substituteParamsFromProperties(m_substitutionValues, paramValue,
          substitutedSystemParams, escape);
    }

    // The caller's profile replaces the system profile entirely. Keys that it lacks are not filled
    // from the system profile, so those references stay as "${name}".
    return substituteParamsFromProperties(systemProfile, paramValue,
        substitutedSystemParams, escape);
  }

  /**
   * Substitutes given config parameter values ignoring any custom profiles set
   * by the caller.
   * 
   * @param paramValue
   *          The parameter value
   * @param substitutedSystemParams
   *          The substituted system parameters
   * @return The substituted string
   */
  public String substituteParamsIgnoreCustomProfile(String paramValue,
                                                    Vector substitutedSystemParams) {
    // This always uses the shared system profile, even when the calling thread has registered a
    // context profile.
    return substituteParamsFromProperties(m_substitutionValues, paramValue,
        substitutedSystemParams, false);
  }

  /**
   * This returns the value for varName, escaped if requested, and records varName in
   * substitutedParams only when a value was found. A missing name is returned as the original
   * "${varName}" text and is not recorded.
   */
  private String getSubstitutionValue(Properties props, String varName,
                                      Vector substitutedParams, boolean escape) {
    String value = props.getProperty(varName);

    if (value != null) {
      if (escape) {
        value = escapeCharacters(value);
      }

      if (substitutedParams != null) {
        substitutedParams.add(varName);
      }

      return value;
    } else {
      return ("${" + varName + '}');
    }
  }

  // Escapes backslashes, control characters and the characters '!', '#',
  // ':' and '=' with a leading backslash
  private String escapeCharacters(String string) {
    // In the worst case every character gains a leading backslash, so twice the input length is
    // reserved.
    int length = string.length();
    int bufferLength = length * 2;
    // For inputs longer than Integer.MAX_VALUE / 2, length * 2 overflows to a negative number. A
    // negative capacity would make StringBuffer throw, so the capacity is capped instead.
    if (bufferLength < 0) {
      bufferLength = Integer.MAX_VALUE;
    }

    StringBuffer result = new StringBuffer(bufferLength);
    for (int index = 0; index < length; index++) {
      char c = string.charAt(index);
      // Printable characters above '=' pass through unchanged, except the backslash, which is
      // doubled. Everything at or below '=', and everything from 127 up, goes through the switch.
      // For example, "a=b\c" becomes "a\=b\\c".
      if (c > '=' && c < 127) {
        if (c == '\\') {
          result.append('\\');
          result.append('\\');
        }
        else
          result.append(c);
      }
      else {
        // Line breaks, tabs and form feeds become two-character escapes, and the separators ':',
        // '=', '#' and '!' get a leading backslash. These are the characters that
        // java.util.Properties treats specially when it reads the text back.
        switch (c) {
        case '\n':
          result.append('\\');
          result.append('n');
          break;
        case '\r':
          result.append('\\');
          result.append('r');
          break;
        case '\t':
          result.append('\\');
          result.append('t');
          break;
        case '\f':
          result.append('\\');
          result.append('f');
          break;
        case ':':
        case '=':
        case '#':
        case '!':
          result.append('\\');
          result.append(c);
          break;
        // Other characters, such as digits, spaces and characters from 127 up, are copied as they
        // are.
        default:
          result.append(c);
        }
      }
    }

    return result.toString();
  }

  /**
   * Checks if the StartupFramework parameters are available.
   * 
   * @return <b>True </b> if the StartupFramework parameters are available
   */
  protected boolean isStartupFrameworkParametersAvailable() {
    // A node index from the startup framework is taken as the sign that its profile parameters can
    // be read.
    return (JStartupFramework.getNodeIndex() != null);
  }

  /**
   * Initialization of the System profile
   */
  protected void initSystemProfile() {
    // The profile is rebuilt from scratch on every call. Values set by an earlier call are
    // dropped.
    m_substitutionValues = new Properties();

    // SYSTEM_INFO and START_TIME are set before the file is loaded. The file can therefore
    // override them.
    m_substitutionValues.setProperty(SYSTEM_INFO, SYSTEM_INFO_CFG_PATH);
    if (LOCATION.beDebug()) {
      SimpleLogger.trace(Severity.DEBUG, LOCATION,
          "Environment.initSystemProfile(): [{0}] = [{1}]", new Object[] { SYSTEM_INFO,
          m_substitutionValues.getProperty(SYSTEM_INFO) });
    }

    // add start time

    m_substitutionValues.setProperty(START_TIME, System.currentTimeMillis()
        + ""); // converted to String
    if (LOCATION.beDebug()) {
      SimpleLogger.trace(Severity.DEBUG, LOCATION,
          "Environment.initSystemProfile(): [{0}] = [{1}]", new Object[] { START_TIME,
          m_substitutionValues.getProperty(START_TIME) });
    }

    // A readable file at m_substitutionValues_location takes precedence over the startup framework
    // parameters. On success the method returns here, so the derived values and the install-dir
    // system property below are not set on this path.
    try {
      // try to load configured substituted values
      m_substitutionValues.load(new FileInputStream(
          m_substitutionValues_location));
      // The stream opened above is not closed on this path.
      return;
    } catch (Exception e) {
      // the values can not be loaded from the file, so use the
      // StartupFramework parameters
      if (LOCATION.beDebug()) {
        SimpleLogger.trace(Severity.DEBUG, LOCATION,
            "No substitution values found in file [{0}]",
            new Object[] { m_substitutionValues_location });
      }

      // load the parameters from the StartupFramework
      try {
        // Without startup framework parameters, the profile holds only SYSTEM_INFO and START_TIME.
        if (!isStartupFrameworkParametersAvailable()) {
          if (LOCATION.beDebug()) {
            SimpleLogger
                .trace(Severity.DEBUG, LOCATION,
                    "No profile is available or Java Startup Framework is too old");
          }
        } else {
          // Any Throwable from reading the framework is logged as a warning and does not stop
          // startup. The profile then keeps whatever was stored before the failure.
          storeAndCalculateSystemParams();
        }
      }

      catch (Throwable t) {
        if (LOCATION.beWarning()) {
          SimpleLogger.traceThrowable(Severity.WARNING, LOCATION,
              "Getting System Profile from Java Startup Framework failed", t);
        }
      }

    } // end catch
    // The JVM-wide property is built from INSTANCE_DIR plus the platform file separator. For
    // example, "/usr/inst" becomes "/usr/inst/j2ee" on Unix.
    System.setProperty("com.sap.engine.installdir", m_substitutionValues
        .getProperty(INSTANCE_DIR)
        + File.separator + "j2ee");
  }

  /**
   * Stores and calculates System Profile parameters
   */
  protected void storeAndCalculateSystemParams() {
    // This reads the startup framework parameters into m_substitutionValues and then derives
    // further entries from them. Missing or empty parameters are logged as warnings and leave
    // their key unset. They never stop the method.
    String value;
    // first simply get the parameters
    for (int i = 0; i < SF_SYSTEM_PARAMS_ARRAY.length; i++) {
      // SF_SYSTEM_PARAMS_ARRAY[i] is stored under CM_SYSTEM_PARAMS_ARRAY[i]. Both arrays must keep
      // the same length and order, or values are filed under the wrong names.
      value = JStartupFramework.getParam(SF_SYSTEM_PARAMS_ARRAY[i]);
      if (value != null && !value.equals("")) {
        if (SF_SYSTEM_PARAMS_ARRAY[i].equals(SF_OS_NAME)) {
          // The OS name is lower-cased with the English locale. This keeps the result independent
          // of the default locale.
          value = value.toLowerCase(Locale.ENGLISH); // all constants must be
                                                     // with low letters
        }
        m_substitutionValues.setProperty(CM_SYSTEM_PARAMS_ARRAY[i], value);
        if (LOCATION.beDebug()) {
          SimpleLogger.trace(Severity.DEBUG, LOCATION,
              "Environment.storeAndCalculateSystemParams(): [{0}] = [{1}]",
              new Object[] { CM_SYSTEM_PARAMS_ARRAY[i], value });
        }
      } else {
        if (LOCATION.beWarning()) {
          SimpleLogger
              .trace(
                  Severity.WARNING,
                  LOCATION,
                  "No substitution value [{0}] found in Java Startup Framework",
                  new Object[] { SF_SYSTEM_PARAMS_ARRAY[i] });
        }
      }
    }
    // calculate if such exists the rest values
    String physCPUs = JStartupFramework.getParam(SF_CPU_COUNT);
    if (LOCATION.beDebug()) {
      SimpleLogger.trace(Severity.DEBUG, LOCATION,
          "Environment.storeAndCalculateSystemParams(): [{0}] = [{1}]",
          new Object[] { SF_CPU_COUNT, physCPUs });
    }
    // CPU_COUNT is derived only when the framework supplies the physical CPU count.
    if (physCPUs != null && !physCPUs.equals("")) {
      String useCPUPercentage = JStartupFramework
          .getParam(SF_USE_CPU_PERCENTAGE);
      // A missing or empty percentage means all CPUs are used.
      if (useCPUPercentage == null || useCPUPercentage.equals("")) {
        useCPUPercentage = "100";
      }
      if (LOCATION.beDebug()) {
        SimpleLogger.trace(Severity.DEBUG, LOCATION,
            "Environment.storeAndCalculateSystemParams(): [{0}] = [{1}]",
            new Object[] { SF_USE_CPU_PERCENTAGE, useCPUPercentage });
      }
      try {
        // CPU_COUNT is the CPU count times the percentage over 100, rounded. For example, 8 CPUs
        // at 50 gives 4, and 3 CPUs at 50 gives 1.5, which rounds to 2. Decimal inputs are
        // accepted because both values are parsed as doubles.
        long cpus = Math.round(Double.parseDouble(physCPUs)
            * Double.parseDouble(useCPUPercentage) / 100);
        // The result is never below 1. For example, 1 CPU at 10 gives 0.1, which rounds to 0 and
        // is raised to 1.
        if (cpus < 1) {
          cpus = 1;
        }
        m_substitutionValues.setProperty(CPU_COUNT, cpus + ""); // store as
                                                                // String
        if (LOCATION.beDebug()) {
          SimpleLogger.trace(Severity.DEBUG, LOCATION,
              "Environment.storeAndCalculateSystemParams(): [{0}] = [{1}]",
              new Object[] { CPU_COUNT, cpus });
        }
      } catch (NumberFormatException e) {
        if (LOCATION.beWarning()) {
          SimpleLogger
              .trace(
                  Severity.WARNING,
                  LOCATION,
                  "Error while calculating [{0}] via physical CPUs [{1}] and CPU percentage use [{2}]",
                  new Object[] { CPU_COUNT, physCPUs, useCPUPercentage });
        }
      }
    } else {
      if (LOCATION.beWarning()) {
        SimpleLogger
            .trace(
                Severity.WARNING,
                LOCATION,
                "No substitution value [{0}] found in Java Startup Framework",
                new Object[] { SF_CPU_COUNT });
      }
    }

    String physMem = JStartupFramework.getParam(SF_AMOUNT_MEMORY);
    if (LOCATION.beDebug()) {
      SimpleLogger.trace(Severity.DEBUG, LOCATION,
          "Environment.storeAndCalculateSystemParams(): [{0}] = [{1}]",
          new Object[] { SF_AMOUNT_MEMORY, physMem });
    }
    if (physMem != null && !physMem.equals("")) {
      String useMemPercentage = JStartupFramework
          .getParam(SF_USE_MEM_PERCENTAGE);
      // A missing or empty percentage means all memory is used.
      if (useMemPercentage == null || useMemPercentage.equals("")) {
        useMemPercentage = "100";
      }
      if (LOCATION.beDebug()) {
        SimpleLogger.trace(Severity.DEBUG, LOCATION,
            "Environment.storeAndCalculateSystemParams(): [{0}] = [{1}]",
            new Object[] { SF_USE_MEM_PERCENTAGE, useMemPercentage });
      }
      try {
        // AMOUNT_MEMORY is the memory size times the percentage over 100, rounded. For example,
        // 4096 at 75 gives 3072. The unit is whatever the framework reports. Unlike CPU_COUNT,
        // this value has no lower bound, so a small product can be 0.
        long mem = Math.round(Double.parseDouble(physMem)
            * Double.parseDouble(useMemPercentage) / 100);
        m_substitutionValues.setProperty(AMOUNT_MEMORY, mem + ""); // String
        if (LOCATION.beDebug()) {
          SimpleLogger.trace(Severity.DEBUG, LOCATION,
              "Environment.storeAndCalculateSystemParams(): [{0}] = [{1}]",
              new Object[] { AMOUNT_MEMORY, mem });
        }
      } catch (NumberFormatException e) {
        if (LOCATION.beWarning()) {
          SimpleLogger
              .trace(
                  Severity.WARNING,
                  LOCATION,
                  "Error while calculating [{0}] via physical memory [{1}] and memory percentage use [{2}]",
                  new Object[] { AMOUNT_MEMORY, physMem, useMemPercentage });
        }
      }
    } else {
      if (LOCATION.beWarning()) {
        SimpleLogger
            .trace(
                Severity.WARNING,
                LOCATION,
                "No substitution value [{0}] found in Java Startup Framework",
                new Object[] { SF_AMOUNT_MEMORY });
      }
    }

    // now calculate the full instance name
    String systemName = m_substitutionValues.getProperty(SYSTEM_NAME);
    String instanceName = m_substitutionValues.getProperty(INSTANCE_NAME);
    String instanceHost = m_substitutionValues.getProperty(INSTANCE_HOST);
    // These read values stored by the loop above, so that loop must run first. All three parts
    // must be present and non-empty.
    if (systemName != null && !systemName.equals("") && instanceName != null
        && !instanceName.equals("") && instanceHost != null
        && !instanceHost.equals("")) {
      // For example, "ABC", "J00" and "host1" give "ABC_J00_host1".
      String fullInstanceName = systemName + '_' + instanceName + '_'
          + instanceHost;
      m_substitutionValues.setProperty(FULL_INSTANCE_NAME, fullInstanceName);
      if (LOCATION.beDebug()) {
        SimpleLogger.trace(Severity.DEBUG, LOCATION,
            "Environment.storeAndCalculateSystemParams(): [{0}] = [{1}]",
            new Object[] { FULL_INSTANCE_NAME, fullInstanceName });
      }
    } else {
      if (LOCATION.beWarning()) {
        SimpleLogger
            .trace(
                Severity.WARNING,
                LOCATION,
                "Error while calculating [{0}] because one of the needed parameters [{1}, {2}, {3}] is missing",
                new Object[] { FULL_INSTANCE_NAME, SYSTEM_NAME, INSTANCE_NAME,
                INSTANCE_HOST });
      }
    }
    
    // The node index is read directly from the framework and is not part of the parallel arrays.
    String nodeIndex = JStartupFramework.getNodeIndex();
    if (nodeIndex != null && !nodeIndex.equals("")) {
      m_substitutionValues.setProperty(NODE_INDEX, nodeIndex);
      if (LOCATION.beDebug()) {
        SimpleLogger.trace(Severity.DEBUG, LOCATION,
            "Environment.storeAndCalculateSystemParams(): [{0}] = [{1}]",
            new Object[] { NODE_INDEX, nodeIndex });
      }
    } else {
      if (LOCATION.beWarning()) {
        SimpleLogger
            .trace(
                Severity.WARNING,
                LOCATION,
                "Can not obtain [{0}] from Java Startup Framework; check the if Java Startup Framework is too old",
                new Object[] { NODE_INDEX });
      }
    }

    // The default datasource name is "SAP" + system name + "DB". For example, "ABC" gives
    // "SAPABCDB".
    m_substitutionValues.setProperty(SYS_DATASOURCE_NAME, "SAP"
        + m_substitutionValues.getProperty(SYSTEM_NAME) + "DB");
    if (LOCATION.beDebug()) {
      SimpleLogger.trace(Severity.DEBUG, LOCATION,
          "Environment.storeAndCalculateSystemParams(): [{0}] = [{1}]",
          new Object[] { SYS_DATASOURCE_NAME, m_substitutionValues
              .getProperty(SYS_DATASOURCE_NAME) });
    }

    // Obtain the vendor of the JVM and take its first word in lower case,
    // like 'sun' (from 'Sun Microsystems Inc.')

    String vendor = System.getProperty("java.vm.vendor").toLowerCase(
        Locale.ENGLISH);
    // Only the first word of the lower-cased vendor is kept. For example, "Sun Microsystems Inc."
    // gives "sun".
    int firstBlank = vendor.indexOf(' ');
    if (firstBlank != -1) {
      vendor = vendor.substring(0, firstBlank);
    }
    m_substitutionValues.setProperty(VM_VENDOR, vendor);
    if (LOCATION.beDebug()) {
      SimpleLogger.trace(Severity.DEBUG, LOCATION,
          "Environment.storeAndCalculateSystemParams(): [{0}] = [{1}]",
          new Object[] { VM_VENDOR, m_substitutionValues.getProperty(VM_VENDOR) });
    }

    // Postprocessing for INSTANCE_ID
    String idStr = m_substitutionValues.getProperty(INSTANCE_ID);
    // A leading "ID" is removed, and a numeric rest is normalised through Integer.parseInt. For
    // example, "ID0012" becomes "12". A rest that does not parse is stored with only the "ID" cut.
    if (idStr != null) {
      if (idStr.startsWith("ID")) {
        idStr = idStr.substring(2); // cut leading 'ID'
      }
      try {
        idStr = (Integer.parseInt(idStr) + "");
      } catch (NumberFormatException e) {
        if (LOCATION.beWarning()) {
          SimpleLogger.trace(Severity.WARNING, LOCATION,
              "INSTANCE_ID [{0}] can not be parsed to Integer", new Object[] { idStr });
        }
      }
      m_substitutionValues.setProperty(INSTANCE_ID, idStr); // without leading
                                                            // ID
      if (LOCATION.beDebug()) {
        SimpleLogger
            .trace(Severity.DEBUG, LOCATION,
                "Environment.storeAndCalculateSystemParams(): INSTANCE_ID corrected to [{0}]",
                new Object[] { idStr });
      }
    }

    // add the substitution variables CM Kit needs
    m_substitutionValues.setProperty("com.sap.engine.installdir",
        m_substitutionValues.getProperty(INSTANCE_DIR) + "/j2ee");
    // The entries below copy values already computed above. They depend on INSTANCE_ID having been
    // normalised and SYS_DATASOURCE_NAME having been set first.
    m_substitutionValues.setProperty("com.sap.systemdir",
        m_substitutionValues.getProperty(SYS_GLOBAL_DIR));
    m_substitutionValues.setProperty("com.sap.instancedir",
        m_substitutionValues.getProperty(INSTANCE_DIR));
    m_substitutionValues.setProperty("com.sap.SID", m_substitutionValues
        .getProperty("SYSTEM_NAME"));
    m_substitutionValues.setProperty("com.sap.InstanceNumber",
        m_substitutionValues.getProperty(INSTANCE_ID));
    m_substitutionValues.setProperty("com.sap.datasource.default",
        m_substitutionValues.getProperty(SYS_DATASOURCE_NAME));
    value = JStartupFramework.getParam(SF_INSTANCE_DIR);
    if (value != null && !value.equals("")) {
      // Trailing separators are removed so that "/j2ee" does not produce a doubled slash.
      value = KernelUtils.removeTrailingSlashOrBackslash(value);
      // Backslashes are kept in the "path" entry but turned into '/' in the "unixpath" entry. For
      // example, "C:\inst\" gives "C:\inst/j2ee" and "C:/inst".
      m_substitutionValues.setProperty("com.sap.instdir.path", value + "/j2ee");
      m_substitutionValues.setProperty("com.sap.instdir.unixpath", value
          .replace('\\', '/'));
    } else {
      if (LOCATION.beWarning()) {
        SimpleLogger
            .trace(
                Severity.WARNING,
                LOCATION,
                "No substitution value [{0}] found in Java Startup Framework",
                new Object[] { SF_INSTANCE_DIR });
      }
    }

    // for SHM_MONITORING_ENABLED default value is "true"; "on", "yes" and
    // "1" are accepted as well
    value = JStartupFramework.getParam(SF_SHM_MONITORING_ENABLED, "true")
        .trim();
    // These values are matched case-insensitively after trimming. Any other value, including an
    // empty one, disables shared-memory monitoring.
    if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("on")
        || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("1")) {
      m_substitutionValues.setProperty(SHM_MONITORING_ENABLED, "true");
    } else {
      m_substitutionValues.setProperty(SHM_MONITORING_ENABLED, "false");
    }

    // SAPMYNAME comes from a JVM system property and not from the framework. The "" default makes
    // an absent property count as empty.
    value = System.getProperty("SAPMYNAME", "").trim();
    if (value != null && !value.equals("")) {
      m_substitutionValues.setProperty(SAPMYNAME, value); 
    } else {
      if (LOCATION.beWarning()) {
        SimpleLogger
            .trace(
                Severity.WARNING,
                LOCATION,
                "No substitution value [{0}] found in Java Startup Framework",
                new Object[] { SAPMYNAME });
      }
    }
  }

  /**
   * Obtains reference to the system profile
   * 
   * @return the system profile
   */
  public Properties getSystemProfile() {
    // The live Properties object is returned, not a copy, so changes made by callers affect all
    // later substitutions. It is null until initSystemProfile has run.
    return m_substitutionValues;
  }
  // end initialization of the System profile

  /**
   * Gets the id of the local cluster element.
   * 
   * @return The id of the local cluster element
   */
  public abstract int getLocalClusterID();

  /**
   * Gets the ConfigurationHandler factory.
   * 
   * @return The <i>ConfigurationHandlerFactory </i>
   */
  public abstract ConfigurationHandlerFactory getConfigurationHandlerFactory();

  /**
   * Sets new persistence handler reference.
   * 
   * @param handler
   *          The handler reference
   * @throws ConfigurationException 
   */
  public void setPersistenceHandler(PersistenceHandler handler)
      throws ConfigurationException {
    // The handler is replaced without any check. Passing null clears it.
    m_persistenceHandler = handler;
  }

  /**
   * Returns the persistence handler reference.
   * 
   * @return The persistence handler reference
   */
  public PersistenceHandler getPersistenceHandler() {
    return m_persistenceHandler;
  }

  /**
   * Adds caller specific system call context profile.
   * 
   * @param profile
   *          The caller's profile
   */
  public void addCallerContextProfile(Properties profile) {
    // A later call on the same thread replaces the earlier profile. Each profile must be removed
    // on the same thread; otherwise the table keeps the Thread and its profile reachable.
    m_threadContextProfileTable.put(Thread.currentThread(), profile);
  }

  /**
   * Removes system call context profile object for the calling thread.
   */
  public void removeCallerContextProfile() {
    // This must be called from the thread that added the profile, because the table is keyed by
    // the current thread.
    m_threadContextProfileTable.remove(Thread.currentThread());
  }

  /**
   * Checks the profile for current thread.
   * 
   * @return <b>True </b> for such profile
   */
  public boolean isContextProfileSet() {
    // The isEmpty check only spares the lookup when no thread has a profile. The containsKey
    // result alone decides the answer.
    return (!m_threadContextProfileTable.isEmpty() && m_threadContextProfileTable
        .containsKey(Thread.currentThread()));
  }

  /**
   * Registers a crypto utility.
   * 
   * @param cryptoUtility
   *          The crypto utility registered
   */
  public abstract void registerCryptoUtility(Crypter cryptoUtility);

  /**
   * Unregisters the crypto utility
   */
  public abstract void unregisterCryptoUtility();

  /**
   * Gets the associated crypto utility.
   * 
   * @return The crypto utility reference
   * @throws ConfigurationException 
   */
  public abstract Crypter getCryptoUtility()
      throws ConfigurationException;

  /**
   * Checks if the server is running online.
   * 
   * @return <b>true</b> if the server is running online
   */
  public abstract boolean isOnline();

  /**
   * Returns paths of all locked configurations.
   * 
   * @return the paths of the locked configurations
   * @throws ConfigurationException 
   */
  public abstract HashMap<String, String> getLockedPaths()
      throws ConfigurationException;

  /**
   * Returns lockKeys of all locked configurations.
   * 
   * @return the lock keys of the locked configurations
   * @throws ConfigurationException 
   */
  public abstract HashMap<String, String> getLockKeys()
      throws ConfigurationException;

  // Shut down synchronization

  private Semaphore m_shutdownSychronizer = new Semaphore();

  /**
   * Synchronizes with shut down. The method must be called to synchronize some
   * action with the shutting down of the AS Java.
   * 
   * @param lockType
   *          the type of the lock to obtain
   */
  public void synchronizeShutDown(int lockType) {
    try {
      // A failure to obtain the lock is only logged, so the caller continues without the lock. Any
      // lock that was obtained must be released with releaseShutDownLock using the same lockType.
      m_shutdownSychronizer.getLock(lockType);
    } catch (Exception e) {
      if (LOCATION.beWarning()) {
        SimpleLogger
            .traceThrowable(
                Severity.WARNING,
                LOCATION,
                "Obtaining shutdown lock failed - messages may not be processed correctly",
                e);
      }
    }
  }

  /**
   * Releases the lock obtained by <i>synchronizeShutDown</i>.
   * 
   * @param lockType
   *          the type of the lock to release
   */
  public void releaseShutDownLock(int lockType) {
    try {
      // Failures are logged and not thrown, so a release is safe to call from a finally block.
      m_shutdownSychronizer.releaseLock(lockType);
    } catch (Exception e) {
      if (LOCATION.beWarning()) {
        SimpleLogger.traceThrowable(Severity.WARNING, LOCATION,
            "Releasing shutdown lock failed", e);
      }
    }
  }

  // end Shut down synchronization

  /**
   * Prints an info about the commit statistics
   * 
   * @param statistics
   *          the commit infos per component and the components per path
   */
  public void printCommitStatistics(HashMap[] statistics) {
    if (Logging.CALL_TRACE_LOCATION.beDebug()) {
      // statistics[0] maps a component to an Object[] whose entries 1 to 3 hold the commit count,
      // time and configuration count. statistics[1] maps a path to a Vector of {component, txId}
      // arrays. Both are read only while debug tracing is on.
      HashMap commitInfos = statistics[0];
      HashMap pathsComponent = statistics[1];

      for (Iterator it = commitInfos.keySet().iterator(); it.hasNext();) {
        String component = (String) it.next();
        Object[] temp = (Object[]) commitInfos.get(component);
        SimpleLogger.trace(Severity.DEBUG, Logging.CALL_TRACE_LOCATION,
            "[Commit statistics] Component [{0}]: # commits [{1}]; commit time [{2}]; # cfg's [{3}]",
            new Object[] { component, temp[1], temp[2], temp[3] });
      }

      Set entrySet = pathsComponent.entrySet();

      for (Iterator iter = entrySet.iterator(); iter.hasNext();) {
        Map.Entry element = (Map.Entry) iter.next();
        String path = (String) element.getKey();
        Vector v = (Vector) element.getValue();

        for (Iterator it = v.iterator(); it.hasNext();) {
          String[] compAndTxId = (String[]) it.next();
          SimpleLogger
              .trace(
                  Severity.DEBUG,
                  Logging.CALL_TRACE_LOCATION,
                  "[Commit statistics] Path [{0}]: component [{1}]; txId [{2}]",
                  new Object[] { path, compAndTxId[0], compAndTxId[1] });
        }
      }
    }
  }

  protected ExpressionCalculator[] m_expressionCalculators;

  protected int m_currentExpressionCalculator;

  /**
   * This is public and not final, so changing it after the first getExpressionCalculator call
   * makes the index bounds disagree with the array already created.
   */
  public static int EXPRESSION_CALCULATOR_ARRAY_SIZE = 5;

  /**
   * Obtains the next ExpressionCalculator from the round robin queue.
   * 
   * @return and ExpressionCalculator object
   */
  public synchronized ExpressionCalculator getExpressionCalculator() {
    // The calculators are created lazily on first use and then reused in turn by all callers. The
    // method is synchronized so that the array is built only once and the index is advanced
    // atomically.
    if (m_expressionCalculators == null) {
      m_expressionCalculators = new ExpressionCalculator[EXPRESSION_CALCULATOR_ARRAY_SIZE];
      for (int i = 0; i < EXPRESSION_CALCULATOR_ARRAY_SIZE; i++) {
        m_expressionCalculators[i] = new ExpressionCalculator();
      }
      m_currentExpressionCalculator = 0;
    }
    // The index is advanced before it is read, so the first call returns element 1. With 5
    // calculators, the order is 1, 2, 3, 4, 0, 1, and so on.
    m_currentExpressionCalculator++;
    if (m_currentExpressionCalculator == EXPRESSION_CALCULATOR_ARRAY_SIZE) {
      m_currentExpressionCalculator = 0;
    }

    return m_expressionCalculators[m_currentExpressionCalculator];
  }

  protected CacheGroup m_cacheGroup;

  /**
   * Obtains the cache queue.
   * 
   * @return the group of cache queues
   */
  public synchronized CacheGroup getCacheGroup() {
    // The group is created on first use and is also processed by a thread started through
    // getInstance(). Because of this, init must have been called first. deinitialize clears the
    // field, so a later call creates a new group and a new thread.
    if (m_cacheGroup == null) {
      m_cacheGroup = new CacheGroup();

      // Create a single threaded queue to be responsible for processing the
      // cached components.
      getInstance().startThread(m_cacheGroup, "", "Cfg Mgr Cache Queue");
    } // end if

    return m_cacheGroup;
  }

  /**
   * Obtain the CacheUtility for the Configuration Manager
   * 
   * @param name
   *          the name
   * @param maxLRULength
   *          the maximum length of the cache utility
   * @param group
   *          the cache group
   * @return cache utility
   * @throws ConfigurationException
   */
  public CacheUtility getCacheUtlity(String name, int maxLRULength,
                                     CacheGroup group) throws ConfigurationException {
    // name is not used. Each call returns a new utility on the given group.
    return new StandaloneCacheUtility(group, maxLRULength);
  }

  // /////////////////////////////////////////////////////////////
  // ///////// External ID resolver hash map //////////
  // /////////////////////////////////////////////////////////////

  // External resolvers, keyed by their names
  private Hashtable m_externalResolvers = new Hashtable();

  /**
   * Registers an external resolver
   * 
   * @param resolverName
   *          the name of the resolver
   * @param resolver
   *          the reference to the external resolver
   * @throws ConfigurationException
   *           if a resolver with the name is already registered
   */
  public void registerExternalResolver(String resolverName,
                                       ExternalResolver resolver) throws ConfigurationException {
    // Names are unique. Registering a name a second time fails instead of replacing the existing
    // resolver. Hashtable also rejects a null name or resolver.
    if (m_externalResolvers.containsKey(resolverName)) {
      throw new ConfigurationException(
          "kernel_1500",
          new Object[] { "A resolver with name '"
              + resolverName
              + " 'is already registered!" });
    }
    m_externalResolvers.put(resolverName, resolver);
  }

  /**
   * Checks if an external resolver with name exists
   * 
   * @param resolverName
   *          the name
   * @return <b>true</b> in the case such resolver exists
   */
  public boolean existsExternalResolver(String resolverName) {
    return m_externalResolvers.containsKey(resolverName);
  }

  /**
   * Obtains reference to an external resolver
   * 
   * @param resolverName
   *          the name of the resolver
   * @return the reference
   */
  public ExternalResolver getExternalResolver(String resolverName) {
    // This returns null when no resolver is registered under the name.
    return (ExternalResolver) m_externalResolvers.get(resolverName);
  }

  /**
   * Flag to indicate if the configuration manager should start in repair mode.
   */
  boolean repairMode = false;

  /**
   * Obtains the repair mode
   * 
   * @return <b>true</b> if the repair mode is set
   */
  public boolean isRepairMode() {
    return repairMode;
  }

  /**
   * Sets the repair mode
   * 
   * @param repairMode the new repair mode
   * @throws ConfigurationException 
   */
  public void setRepairMode(boolean repairMode) throws ConfigurationException {
    // This only stores the flag. Whether it takes effect depends on when callers read
    // isRepairMode.
    this.repairMode = repairMode;
  }

  /**
   * This is the trace location for this class. Commit statistics go to Logging.CALL_TRACE_LOCATION
   * instead.
   */
  private static final Location LOCATION = Location.getLocation(
      Environment.class.getName(), "kernel.sda",
      "BC-JAS-COR");

  private static Environment m_environment;

  protected PersistenceHandler m_persistenceHandler = null;

  /**
   * This is null until initSystemProfile runs. After that it is the shared profile that all
   * substitutions use by default.
   */
  protected Properties m_substitutionValues;

  /**
   * When this path names a readable properties file, that file is used instead of the startup
   * framework parameters.
   */
  protected String m_substitutionValues_location;

  /**
   * This maps a Thread to that thread's context Properties. Hashtable synchronizes each single
   * call.
   */
  protected Hashtable m_threadContextProfileTable = new Hashtable();

}
