/*
 * Wraps a table monitor node so that two-dimensional table data read from an observed MBean is
 * stored in the node and exposed over JMX. Construction builds the node through createMonitorNode
 * and then configureMonitorNode, which gives it a table file name and a column header taken from
 * the configuration group. Data reaches the node by three paths: a regular collect whose failure
 * calls removeOnConfigured, a startup attempt whose failure is only logged, and attribute change
 * notifications. All three end in storeMonitoringData. The read accessors and setters pass through
 * to the monitorNode inherited from Monitor, cast to ITableMonitorNode.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.ITableMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.config.TableConfigurationGroup;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.engine.services.monitor.install.TableMonitorInstallationInfo;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Enumeration;

import javax.management.AttributeChangeNotification;
import javax.management.JMException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class TableMonitor extends Monitor implements TableMonitorMBean, ITableMonitor {

  private Serializable[] tableHeader;
  private Location location = Location.getLocation("com.sap.engine.services.monitor.mbeans.TableMonitor");

  public TableMonitor(TableMonitorInstallationInfo installInfo) throws InvalidNameException {
    constructMonitor(installInfo);
  }

  /**
   * Always throws, as does the getter below; a table monitor does not support the observed
   * attribute accessors.
   */
  public void setObservedAttribute(String attribute) {
    throw new UnsupportedOperationException("Operation setObservedAttribute(...) not supported");
  }

  public String getObservedAttribute() {
    throw new UnsupportedOperationException("Operation getObservedAttribute() not supported");
  }

  protected void configureMonitorNode(IMonitorNode monitorNode, MonitorInstallationInfo installInfo)
      throws com.sap.engine.library.monitor.MonitorException {

    ((ITableMonitorNode) monitorNode).setTableFileName(((TableMonitorInstallationInfo) installInfo).getFilename());
    // The table file name is set before the shared configuration in Monitor runs, and the header
    // after it. The header comes from the configuration group's columns, converted to a String
    // array.
    super.configureMonitorNode(monitorNode, installInfo);
    ((ITableMonitorNode) monitorNode).setHeader((Util.objectArray2StringArray((((TableConfigurationGroup) installInfo
        .getConfigurationGroup()).getColumns()).toArray())));

  }

  protected void createMonitorNode(MonitorInstallationInfo installInfo) throws InvalidNameException {

    // configureMonitorNode and every accessor later cast this node to ITableMonitorNode, so the
    // factory must return that type here.
    super.monitorNode = monitorObjectFactory.createTableMonitorNode(installInfo.getName(),
        installInfo.getParentNode());

  }

  protected void activateTimerTrigger() {

    try {
      // A MonitorException is logged as a warning, with its stack trace at info level, and is not
      // rethrown.
      activateTimerTrigger("Trigger the TableMonitor");
    } catch (MonitorException ex) {
      location.warningT("Timer trigger could not be activated");
      location.infoT(Util.getStackTraceAsString(ex));
    }

    super.isTimerTriggerActive = true;
  }

  protected void collectAndStoreMonitoringData() {

    Serializable[][] tabEntries = null;

    try {
      tabEntries = collectMonitoringData();
      storeMonitoringData(tabEntries);
    } catch (JMException ex) {
      // A JMException from reading the observed MBean skips storing entirely, and
      // removeOnConfigured is called instead.
      removeOnConfigured();
    }

  }

  protected void tryToCollectAndStoreMonitoringData() {

    Serializable[][] tabEntries = null;

    try {
      tabEntries = collectMonitoringData();
      storeMonitoringData(tabEntries);
    } catch (JMException ex) {
      // Unlike collectAndStoreMonitoringData, a failure here is only logged; removeOnConfigured is
      // not called.
      location.infoT("Data could not be collected for monitor [" + super.monitorNode.getPath() + "] at startup");
      location.infoT(Util.getStackTraceAsString(ex));
    }

  }

  protected void updateMonitoringData(AttributeChangeNotification notification) {

    String monitorAttribute = getMonitorAttribute(notification);

    // Only notifications for the Entries attribute change the table, and any other attribute is
    // ignored. The new value must be a Serializable[][], or the cast throws ClassCastException.
    if (monitorAttribute.equals("Entries")) {
      Serializable[][] tabEntries = null;
      tabEntries = (Serializable[][]) notification.getNewValue();
      storeMonitoringData(tabEntries);
    }

  }

  public Serializable entryAt(int rowPos, int colPos) {

    return ((ITableMonitorNode) super.monitorNode).entryAt(rowPos, colPos);

  }

  public Serializable[] rowAt(int index) {

    return ((ITableMonitorNode) super.monitorNode).rowAt(index);

  }

  public Serializable[][] getEntries() {

    return ((ITableMonitorNode) super.monitorNode).getEntries();

  }

  public Serializable[] getHeader() {

    return ((ITableMonitorNode) super.monitorNode).getHeader();

  }

  public void setEntries(Serializable[][] entries) {

    ((ITableMonitorNode) super.monitorNode).setEntries(entries);

  }

  public void setHeader(String[] header) {

    ((ITableMonitorNode) super.monitorNode).setHeader(header);

  }

  public IMonitorNode getMonitorNode() {

    return super.monitorNode;

  }

  public ObjectName getParent() {
    ObjectName parentName = null;

    try {
      // Builds the parent's JMX name from three parts: the parent node's quoted path, this cluster
      // node's ID as a string, and the cluster name. If the name is malformed, the stack trace is
      // printed and null is returned.
      parentName = ObjectNameFactory.getNameForMonitorPerNode(
          ObjectName.quote(super.monitorNode.getParent().getPath()), MonitorServiceRuntime.getNodeID() + "",
          MonitorServiceRuntime.getClusterName());
    } catch (MalformedObjectNameException e) {
      e.printStackTrace();
    }
    return parentName;

  }

  private void storeTableHeader(Serializable[] tableHeader) {

    ((ITableMonitorNode) super.monitorNode).setHeader((String[]) tableHeader);

  }

  /**
   * Null input leaves the node's entries unchanged and is only logged. Any exception from
   * setEntries or from logging is caught and logged at info level, so callers never see it.
   */
  private void storeMonitoringData(Serializable[][] tabEntries) {
    try {
      if (tabEntries != null) {
        ((ITableMonitorNode) super.monitorNode).setEntries(tabEntries);

        if (location.beInfo()) {
          location.infoT("New values for the table monitor node with path [" + this.getPath() + "] :");

          // Each non-null row is logged as one line, so the row {"a", 5} gives " [a]  [5] ". Null
          // rows are skipped in the log but are still part of what was stored.
          for (int i = 0; i < tabEntries.length; i++) {
            String row = "";

            if (tabEntries[i] != null) {

              for (int j = 0; j < tabEntries[i].length; j++) {
                row = row + " [" + tabEntries[i][j] + "] ";
              }
              location.infoT(row);
            }

          }
        }
      } else {
        if (location.beInfo()) {
          location.infoT("New values for the table monitor node with path [" + this.getPath() + "] :null");
        }
      }
    } catch (Exception e) {

      if (location.beInfo()) {
        location.infoT("Wrong table entries for table monitor with path [" + this.getPath() + "] ");
      }
    }

  }

  /**
   * Scans every attribute mapping and queries the first observed object for each one named
   * Entries, so if several match, the last one's result wins. Returns null when no mapping is
   * named Entries, which storeMonitoringData treats as no data.
   */
  private Serializable[][] collectMonitoringData() throws JMException {

    Enumeration enumeration = null;
    AttributeMappingInfo attributMappingInfo = null;
    MBeanCallInfo mBeanCallInfo = null;
    Object mBeanResult = null;
    String monitorNodeAttributeName = null;

    enumeration = super.attributeMappings.elements();

    while (enumeration.hasMoreElements()) {
      attributMappingInfo = (AttributeMappingInfo) enumeration.nextElement();
      monitorNodeAttributeName = attributMappingInfo.getMonitorNodeAttributeName();

      if (monitorNodeAttributeName.equals("Entries")) {
        mBeanCallInfo = attributMappingInfo.getMBeanCallInfo();
        mBeanResult = getMBeanResult(mbs, (ObjectName) super.observedObjects.get(0), mBeanCallInfo);
      }

    }

    return (Serializable[][]) mBeanResult;

  }

}
