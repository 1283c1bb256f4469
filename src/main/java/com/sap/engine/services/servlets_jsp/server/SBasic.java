/*
 * Holds the servlet and JSP container's shared state as public static fields that other code sets
 * and reads directly, such as contexts, object pools, version strings and maps keyed by session
 * ID. initVersion fills the version strings and instance name from system properties, and the
 * connection getters create their collections on first call. The instance-name methods look up
 * cluster participants through clusterContext, so it must be set before they run. The CRC helpers
 * read and write a properties file, and the XSRF helpers store tokens per session ID under that
 * session's lock.
 */
package com.sap.engine.services.servlets_jsp.server;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.frame.state.PersistentContainer;
import com.sap.engine.interfaces.ejb.monitor.EJBManager;
import com.sap.engine.interfaces.webservices.server.management.WSManager;
import com.sap.engine.lib.lang.ObjectPool;
import com.sap.engine.lib.util.ConcurrentArrayInt;
import com.sap.engine.lib.util.ConcurrentHashMapIntObject;
import com.sap.engine.lib.util.ConcurrentHashMapObjectObject;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.httpserver.HttpRuntimeInterface;
import com.sap.engine.services.servlets_jsp.HttpSessionDebugListener;
import com.sap.engine.services.servlets_jsp.server.container.WebContainer;
import com.sap.engine.services.servlets_jsp.server.security.policy.WebContainerPolicy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

public class SBasic {

  /**
   * Its XSRF protection flag decides whether setXsrfTokenValue stores anything.
   */
  public static WebContainerProperties webContainerProperties = new WebContainerProperties();
  public static String fullVersion = null;
  /**
   * Bytes of the product name joined with the major version only, while fullVersion carries the
   * full version string; both stay null until initVersion runs.
   */
  public static byte[] version = null;
  public static int serverId = -1;
  public static String tempDir = null;
  public static String deleteOnStartTempDir = null;
  public static Hashtable startedWebApplications = new Hashtable();
  public static ClusterContext clusterContext = null;
  public static LoadContext loadContext = null;
  public static ThreadSystem threadSystem = null;
  /** The security service's context, which the BASIC login of a constrained path signs in with (null while it is not there). */
  public static com.sap.engine.interfaces.security.SecurityContext securityContext = null;
  public static PoolContext poolContext = null;
  public static ObjectPool headersPool = null;
  public static ObjectPool httpServletRequestPool = null;
  public static ObjectPool httpServletResponsePool = null;
  public static WebContainerPolicy webContainerPolicy= new WebContainerPolicy();
  public static WSManager wsManager = null;
  public static EJBManager ejbManager = null;
  public static DeployCommunicator deployCommunicator = null;

  /**
   * Set only by initVersion, and left null unless the process was started with SAPSTART equal to
   * 1.
   */
  private static String INSTANCE_NAME = null;

  public static com.sap.engine.services.failover.storage.PersistentStorage failoverPersistentStorage = null;
  /**
   * Captured once, when the class is initialized, from whichever thread first loads SBasic.
   */
  public static ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
  public static long markedForShutdownTime = -1;
  public static final long compileTimeout = 60000;   //60 sec
  public static ServletAndJspLock servletAndJspLock = null;
  public static PersistentContainer persistentContainer = null;

  private static ConcurrentArrayInt closedConectionArray = null;
  private static ConcurrentArrayInt workingConectionArray = null;
  private static ConcurrentHashMapIntObject sleepingConectionArray = null;

  public static PersistentStorage persistentStorage = null;
  public static HttpSessionDebugListener httpSessionDebugListener = null;
  public static String debugRequestParameterName = null;
  public static byte[] applicationStoppedContent = null;
  public static long applicationStoppedContentModified = 0;

  public static Properties classLoaderManagerProperties = null;

  public static WebContainer webContainer = null;

  public static HttpRuntimeInterface httpRuntimeInterface = null;

  // per-session lock objects, keyed by session ID
  public static com.sap.engine.lib.util.ConcurrentHashMapObjectObject httpSessionLocks = new com.sap.engine.lib.util.ConcurrentHashMapObjectObject();
  public static com.sap.engine.lib.util.ConcurrentHashMapObjectObject httpSessionsByJSessionID = new com.sap.engine.lib.util.ConcurrentHashMapObjectObject();

  public static ConcurrentHashMapObjectObject jsessionIdToActualMarkId = new ConcurrentHashMapObjectObject();
  public static final String CRC_FILE_NAME = "web_crc.properties";

  /**
   * Keyed by the same session ID string that setXsrfTokenValue uses to find the session's lock.
   */
  public static ConcurrentHashMapObjectObject jsessionIdToXsrfToken = new ConcurrentHashMapObjectObject();

  public SBasic() {
  } //constructor

  /**
   * Both version strings get the same product-name prefix; the byte form uses the platform default
   * charset of String.getBytes(), and a later call replaces all three values.
   */
  public static void initVersion(String ver, String majorVer) {
    fullVersion = "SAP J2EE Engine/" + ver;
    version = ("SAP J2EE Engine/" + majorVer).getBytes();

    String sapstart = SystemProperties.getProperty("SAPSTART");
    if ((sapstart != null) && (sapstart.equals("1"))) {
      INSTANCE_NAME = SystemProperties.getProperty("SAPMYNAME");
      // A property holding the text null, in any letter case, counts as no name.
      if ((INSTANCE_NAME != null) && INSTANCE_NAME.equalsIgnoreCase("null")) {
        INSTANCE_NAME = null;
      }
    } else {
      INSTANCE_NAME = null;
    }
  } //initVersion


  /**
   * Created on first call, and the same instance is returned on every later call, as with the two
   * getters below.
   */
  public static ConcurrentArrayInt getClosedConectionArray() {
    if (closedConectionArray == null) {
      closedConectionArray = new ConcurrentArrayInt();
    }
    return closedConectionArray;
  } //getClosedConectionArray


  public static ConcurrentArrayInt getWorkingConectionArray() {
    if (workingConectionArray == null) {
      workingConectionArray = new ConcurrentArrayInt();
    }
    return workingConectionArray;
  } //getWorkingConectionArray


  public static ConcurrentHashMapIntObject getSleepingConectionArray() {
    if (sleepingConectionArray == null) {
      sleepingConectionArray = new ConcurrentHashMapIntObject();
    }
    return sleepingConectionArray;
  } //getSleepingConectionArray


  //returns the server instance name (e.g. J20)
  public static String getInstanceName() {
    return INSTANCE_NAME;
  } //getInstanceName


  //returns the instance name ("J2EE" followed by the dispatcher id) - the servers are in cluster
  public static String getInstanceName(int clusterID) {
    // Resolves the node's group through getGroupId, then that group's dispatcher; for example
    // cluster ID 5 in group 2 whose dispatcher has cluster ID 3 yields J2EE3. An unknown
    // participant gives -1 and so null, and a group or dispatcher ID of zero is rejected too.
    int groupId = getGroupId(clusterID);
    if (groupId <= 0) {
      return null;
    }

    int dispatcherId = getDispatcherId(groupId);
    if (dispatcherId <= 0) {
      return null;
    }

    return "J2EE" + dispatcherId;
  } //getInstanceName


  //returns the instance name ("J2EE" followed by the dispatcher id) of the given group
  public static String getInstanceNameForGroup(int groupId) {

    // Same as getInstanceName(int) without the group lookup, so a non-positive group ID is refused
    // before the cluster is scanned.
    if (groupId <= 0) {
      return null;
    }
    int dispatcherId = getDispatcherId(groupId);
    if (dispatcherId <= 0) {
      return null;
    }
    return "J2EE" + dispatcherId;
  } //getInstanceNameForGroup

  public static int getGroupId(int clusterId) {
      // Throws NullPointerException if clusterContext has not been set yet, and returns -1 when
      // the cluster monitor knows no participant with this ID.
      ClusterElement clusterElement = clusterContext.getClusterMonitor().getParticipant(clusterId);
      if (clusterElement != null) {
        return clusterElement.getGroupId();
      }
      return -1;
  }

  public static int getDispatcherId(int groupId) {
    // Scans participants in array order and returns the first dispatcher of the group; a null
    // participant array, or no match, gives -1.
    ClusterElement[] allNodes = clusterContext.getClusterMonitor().getParticipants();
    for (int i = 0; (allNodes != null) && (i < allNodes.length); i++) {
      // element type 1 is the dispatcher
      if ((allNodes[i].getGroupId() == groupId) && (allNodes[i].getType() == 1)) {
        return allNodes[i].getClusterId();
      }
    }

    return -1;
  }

  /**
   * Loads the web_crc.properties file if such exists
   * @param workDir String
   * @return Properties, or null if the file does not exist
   * @throws IOException
   */
  public static Properties getCrcProperties(String workDir) throws IOException {
    // Reads the same file name that saveCrcPropertiesFile writes, inside the given directory.
    File crcPropertiesFile = new File(workDir, CRC_FILE_NAME);
    FileInputStream fis;

    try {
      fis = new FileInputStream(crcPropertiesFile);
    } catch (FileNotFoundException fnfe) {
      return null;
    }

    Properties parserProps = new Properties();
    try {
        parserProps.load(fis);
    } finally {
      if (fis != null) {
        fis.close();
      }
    }
    return parserProps;
  }

    public static void saveCrcPropertiesFile(String dir, Properties props) throws IOException {
        // Creates or overwrites the file; Properties.store adds the given header comment and a
        // timestamp line, and the stream is closed even if writing fails.
        File crcProperiesFile = new File(dir, CRC_FILE_NAME);
        FileOutputStream fis = new FileOutputStream(crcProperiesFile);
        try {
            props.store(fis, "CRC properties");
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
    }

    public static Object getXsrfToken(String jsessionIdComputedWithAlgorithm) {
        // Returns null when no token has been stored for this session ID.
        return SBasic.jsessionIdToXsrfToken.get(jsessionIdComputedWithAlgorithm);
    }

    public static void setXsrfTokenValue(String jsessionIdComputedWithAlgorithm, Object value) {
        // The value is stored only when XSRF protection is on and httpSessionLocks already holds a
        // lock for this session ID; otherwise the call does nothing and reports nothing.
        if (SBasic.webContainerProperties.isXsrfProtectionEnabled()) {
            Object lock = SBasic.httpSessionLocks.get(jsessionIdComputedWithAlgorithm);
            if (lock != null) {
                // Writing under the session's lock object orders this put with any other code that
                // synchronizes on the same lock.
                synchronized (lock) {
                    SBasic.jsessionIdToXsrfToken.put(jsessionIdComputedWithAlgorithm, value);
                }
            }
        }
    }
}
