package com.sap.engine.services.basicadmin.mbean;

import com.sap.bc.proj.jstartup.api.JStartupClusterControlException;
import com.sap.bc.proj.jstartup.api.JStartupClusterController;
import com.sap.bc.proj.jstartup.api.JStartupClusterInstance;
import com.sap.bc.proj.jstartup.api.JStartupControlProcess;
import com.sap.bc.proj.jstartup.sadm.ShmAccessPoint;
import com.sap.bc.proj.jstartup.sadm.ShmException;
import com.sap.engine.services.basicadmin.ClusterControllerFactory;
import com.sap.engine.services.basicadmin.exception.InstanceManagementException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Locale;

/**
 * MBean view of one cluster instance, identified by its name. State queries borrow a cluster
 * controller from the factory and hand it back in every outcome.
 */
public class InstanceManagement implements InstanceManagementMBean {

  private static final Location LOCATION = Location.getLocation(InstanceManagement.class);

  private final ClusterControllerFactory controllerFactory;

  private final String caption;

  private final String host;

  private final String name;


  public InstanceManagement(
    ClusterControllerFactory controllerFactory,
    String caption,
    String host,
    String name) {
    this.controllerFactory = controllerFactory;
    this.caption = caption;
    this.host = host;
    this.name = name;
  }

  /**
   * Looks up the instance whose trimmed name equals this.name exactly, so padding in the
   * controller's names still matches. Returns null when the controller reports no instances or
   * none match.
   */
  private JStartupClusterInstance getInstance(JStartupClusterController controller)
    throws JStartupClusterControlException {
    JStartupClusterInstance[] instances = controller.getInstances();
    if (instances != null) {
      for (int i = 0; i < instances.length; i++) {
        // Only the controller's name is trimmed. A name passed to the constructor with surrounding
        // blanks never matches.
        if (name.equals(instances[i].getName().trim())) {
          return instances[i];
        }
      }
    }
    return null;
  }

  /**
   * Returns the caption of this instance.
   *
   * @return the caption of this instance
   */
  public String getCaption() {
    return caption;
  }

  /**
   * Returns the name of this instance.
   *
   * @return the name of this instance
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the hostname where this instance is running.
   *
   * @return the hostname
   */
  public String getHost() {
    return host;
  }

  /**
   * Returns the OS running on this instance's host.
   *
   * @return the OS
   */
  public String getOperatingSystem() {
    // Builds "name (arch) version", for example "Linux (amd64) 5.4". Each missing property is
    // shown as UNKNOWN.
    StringBuffer sb = new StringBuffer(System.getProperty("os.name", "UNKNOWN"));
    sb.append(' ');
    sb.append('(');
    sb.append(System.getProperty("os.arch", "UNKNOWN"));
    sb.append(')');
    sb.append(' ');
    sb.append(System.getProperty("os.version", "UNKNOWN"));
    return sb.toString();
  }

  /**
   * Returns the state of this instance
   *
   * @return a value indicating the state of this instance
   */
  public byte getState() throws InstanceManagementException {
    // A null controller is reported before the try block, so releaseController is not called for a
    // controller that was never obtained.
    JStartupClusterController clusterController = controllerFactory.getController();
    if (clusterController == null) {
      InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "State" });
      LOCATION.traceThrowableT(Severity.ERROR, ime.getMessage(), ime);
      throw ime;
    }

    // Any failure, including a null result from getInstance when no instance matches, is wrapped
    // in basicadmin_1001 with the attribute name as argument. The failure is traced and then
    // rethrown.
    try {
      return getInstance(clusterController).getState();
    } catch (Exception e) {
      InstanceManagementException ime =
        new InstanceManagementException("basicadmin_1001", new Object[] { "State" }, e);
      LOCATION.traceThrowableT(Severity.ERROR, ime.getMessage(), ime);
      throw ime;
    } finally {
      // Runs on success and on failure, so each controller taken in this method is released
      // exactly once.
      controllerFactory.releaseController();
    }
  }

  /**
   * Returns a description of the state of this instance. This description
   * might include more information regarding the state of the instance, than the one,
   * returned by <code>getState()</code>.
   *
   * @return string representation of the state of the instance
   * @see #getState()
   */
  public String getStateString() throws InstanceManagementException {
    JStartupClusterController clusterController = controllerFactory.getController();
    if (clusterController == null) {
      InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "StateString" });
      LOCATION.traceThrowableT(Severity.ERROR, ime.getMessage(), ime);
      throw ime;
    }

    try {
      // Goes through getControlInstance, unlike getState, which reads the state from the cluster
      // instance itself.
      return getInstance(clusterController).getControlInstance().getStateString();
    } catch (Exception e) {
      InstanceManagementException ime =
        new InstanceManagementException("basicadmin_1001", new Object[] { "StateString" }, e);
      LOCATION.traceThrowableT(Severity.ERROR, ime.getMessage(), ime);
      throw ime;
    } finally {
      // Released in every path after the controller was obtained, matching getState.
      controllerFactory.releaseController();
    }
  }
  /**
   * Returns the HTTP port the instance uses. If instance is not HTTP capable
   * returns -1.
   *
   * @return HTTP port or -1
   */
  public int getHttpPort() throws InstanceManagementException {
    // Needs no cluster controller. The port is read from the access points that getAllAccessPoints
    // returns for the selector below.
    try {
      int port = -1;
      ShmAccessPoint[] shmAccessPoint = ShmAccessPoint.getAllAccessPoints(16);
      // Only the first access point counts, and only while it is active. A null or empty array, or
      // an inactive entry, leaves -1.
      if (shmAccessPoint != null && shmAccessPoint.length > 0 && shmAccessPoint[0].isActive()) {
        port = shmAccessPoint[0].getPort();
      }
      return port;
    } catch (ShmException e) {
      InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "HttpPort" }, e);
      LOCATION.traceThrowableT(Severity.ERROR, ime.getMessage(), ime);
      throw ime;
    }
  }

  /**
   * Returns the HTTPS port the instance uses. If instance is not HTTPS capable
   * returns -1.
   *
   * @return HTTPS port or -1
   */
  public int getHttpsPort() throws InstanceManagementException {
    try {
      int port = -1;
      // Same pattern as getHttpPort with a different selector. Only the first active entry is
      // used, otherwise the result is -1.
      ShmAccessPoint[] shmAccessPoint = ShmAccessPoint.getAllAccessPoints(17);
      if (shmAccessPoint != null && shmAccessPoint.length > 0 && shmAccessPoint[0].isActive()) {
        port = shmAccessPoint[0].getPort();
      }
      return port;
    } catch (ShmException e) {
      InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "HttpsPort" }, e);
      LOCATION.traceThrowableT(Severity.ERROR, ime.getMessage(), ime);
      throw ime;
    }
  }

  /**
   * Returns the P4 port the instance uses. If instance is not P4 capable
   * returns -1.
   *
   * @return P4 port or -1
   */
  public int getP4Port() throws InstanceManagementException {
    try {
      int port = -1;
      // Same pattern as getHttpPort. Only a ShmException is wrapped, and other runtime exceptions
      // pass through unwrapped.
      ShmAccessPoint[] shmAccessPoint = ShmAccessPoint.getAllAccessPoints(32);
      if (shmAccessPoint != null && shmAccessPoint.length > 0 && shmAccessPoint[0].isActive()) {
        port = shmAccessPoint[0].getPort();
      }
      return port;
    } catch (ShmException e) {
      InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "P4Port" }, e);
      LOCATION.traceThrowableT(Severity.ERROR, ime.getMessage(), ime);
      throw ime;
    }
  }

  /**
   * Returns the Telnet port the instance uses. If instance is not Telnet capable
   * returns -1.
   *
   * @return Telnet port or -1
   */
  public int getTelnetPort() throws InstanceManagementException {
    try {
      int port = -1;
      // Same pattern as getHttpPort with its own selector. The default result is -1.
      ShmAccessPoint[] shmAccessPoint = ShmAccessPoint.getAllAccessPoints(48);
      if (shmAccessPoint != null && shmAccessPoint.length > 0 && shmAccessPoint[0].isActive()) {
        port = shmAccessPoint[0].getPort();
      }
      return port;
    } catch (ShmException e) {
      InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "TelnetPort" }, e);
      LOCATION.traceThrowableT(Severity.ERROR, ime.getMessage(), ime);
      throw ime;
    }
  }

  /**
   * Returns <code>true</code> if this instance is the central one, <code>false</code> otherwise.
   *
   * @return <code>true</code> if this instance is the central one, <code>false</code> otherwise
   */
  public boolean isCentral() throws InstanceManagementException {
    JStartupClusterController clusterController = controllerFactory.getController();
    if (clusterController == null) {
      // The attribute name passed to the message is "isCental" as spelled here, and the same text
      // is used in the catch below.
      InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "isCental" });
      LOCATION.traceThrowableT(Severity.ERROR, ime.getMessage(), ime);
      throw ime;
    }

    try {
      JStartupControlProcess[] processes = getInstance(clusterController).getControlInstance().getProcesses();
      // Stops at the first process whose name matches. Processes with a null name are skipped
      // rather than failing the call.
      for (int i = 0; i < processes.length; i++) {
        String name = processes[i].getName();
        if (name != null) {
          // Locale.ENGLISH keeps the lowercasing independent of the default locale, so the "sdm"
          // prefix test behaves the same everywhere.
          name = name.toLowerCase(Locale.ENGLISH);
          // an instance running an SDM process counts as the central one
          if (name.startsWith("sdm")) {
            return true;
          }
        }
      }
      // Reached when no process name starts with "sdm", including when the process list is empty.
      return false;
    } catch (Exception e) {
      InstanceManagementException ime = new InstanceManagementException("basicadmin_1001", new Object[] { "isCental" }, e);
      LOCATION.traceThrowableT(Severity.ERROR, ime.getMessage(), ime);
      throw ime;
    } finally {
      // The controller is always returned to the factory, including after an early return true.
      controllerFactory.releaseController();
    }
  }
}
