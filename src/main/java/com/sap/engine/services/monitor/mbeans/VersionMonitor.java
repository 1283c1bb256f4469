/*
 * Holds version details read from an observed MBean in a properties monitor node and exposes them
 * over JMX as a two-dimensional string array. createMonitorNode builds the node. Data arrives
 * through a regular collect, a startup attempt or a change notification for the Version attribute,
 * and each path hands a VersionInfo to setVersionInfo. That method logs each row when info logging
 * is on and then replaces the node's properties with the info array.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPropertiesMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.jmx.ObjectNameFactory;
import com.sap.jmx.monitoring.api.VersionInfo;

import javax.management.AttributeChangeNotification;
import javax.management.JMException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * This class represents the version monitor
 */
public class VersionMonitor extends Monitor implements IVersionMonitor, VersionMonitorMBean {
  /**
   * This constructor delegates the creation of the monitor node
   */
  public VersionMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException {

    constructMonitor(installInfo);

  }

  protected void createMonitorNode(MonitorInstallationInfo installInfo) throws InvalidNameException {

    IPropertiesMonitorNode versionMonitorNode = monitorObjectFactory.createVersionMonitorNode(installInfo.getName(),
        installInfo.getParentNode());

    super.monitorNode = versionMonitorNode;
  }

  protected void activateTimerTrigger() {

    try {
      activateTimerTrigger("Trigger the VersionMonitor");
    } catch (MonitorException ex) {
      location.warningT("Timer trigger could not be activated");
      location.infoT(Util.getStackTraceAsString(ex));
    }

    super.isTimerTriggerActive = true;
  }

  protected void collectAndStoreMonitoringData() {
    try {
      // A JMException calls removeOnConfigured. A result that is not a VersionInfo throws
      // ClassCastException instead, which is not caught.
      setVersionInfo((VersionInfo) getMBeanResult());

    } catch (JMException ex) {
      removeOnConfigured();
    }
  }

  protected void tryToCollectAndStoreMonitoringData() {
    try {
      setVersionInfo((VersionInfo) getMBeanResult());

    } catch (JMException ex) {
      // During the startup attempt a failure is only logged; removeOnConfigured is not called.
      location.infoT("Data could not be collected for monitor [" + super.monitorNode.getPath() + "] at startup.");
      location.infoT(Util.getStackTraceAsString(ex));
    }
  }

  protected void updateMonitoringData(AttributeChangeNotification notification) {
    String monitorAttribute = getMonitorAttribute(notification);
    // Notifications for any attribute other than Version are ignored.
    if (monitorAttribute.equals("Version")) {
      setVersionInfo((VersionInfo) notification.getNewValue());
    }
  }

  public String[][] getVersionInfo() {

    return ((IPropertiesMonitorNode) super.monitorNode).getProperties();
  }

  public IMonitorNode getMonitorNode() {

    return super.monitorNode;

  }

  public ObjectName getParent() {
    ObjectName parentName = null;
    // Returns null after printing the stack trace if the parent's JMX name is malformed.
    try {
      parentName = ObjectNameFactory.getNameForMonitorPerNode(
          ObjectName.quote(super.monitorNode.getParent().getPath()), MonitorServiceRuntime.getNodeID() + "",
          MonitorServiceRuntime.getClusterName());
    } catch (MalformedObjectNameException e) {
      e.printStackTrace();
    }
    return parentName;
  }

  /**
   * The info array is stored even when it is null. Logging runs only at info level and does not
   * change what is stored; a row {"a", "b"} is logged as " [a]  [b] ", and null rows are skipped
   * in the log.
   */
  public void setVersionInfo(VersionInfo versionInfo) {
    String[][] versionInfoArray = versionInfo.getInfo();
    if (location.beInfo()) {
      location.infoT("New values for the version info monitor node with path [" + this.getPath() + "] :");

      if (versionInfoArray != null) {
        for (int i = 0; i < versionInfoArray.length; i++) {
          String row = "";

          if (versionInfoArray[i] != null) {

            for (int j = 0; j < versionInfoArray[i].length; j++) {
              row = row + " [" + versionInfoArray[i][j] + "] ";
            }
            location.infoT(row);
          }

        }
      } else {
        location.infoT("New values for the version info monitor node with path [" + this.getPath() + "] :null");
      }
    }

    ((IPropertiesMonitorNode) super.monitorNode).setProperties(versionInfoArray);

  }

}
