package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IStringMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.jmx.ObjectNameFactory;

import java.util.Enumeration;

import javax.management.AttributeChangeNotification;
import javax.management.JMException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 *  Specialized monitor class for administrating strings.<br>
 *  This monitor class is not a threshold-based monitor. The text field of this monitor displays
 *  the last value received from the corresponding MBean.<br>
 *          
 */
public class StringMonitor extends Monitor
    implements StringMonitorMBean, IStringMonitor {

  /**
   * Relies on the inherited construction sequence calling createMonitorNode below.
   */
  public StringMonitor(MonitorInstallationInfo monitorInstallationInfo) throws InvalidNameException {
    constructMonitor(monitorInstallationInfo);
  }

  /**
   * Creates the underlying string monitor node.
   */
  protected void createMonitorNode(MonitorInstallationInfo monitorInstallationInfo) throws InvalidNameException {
    // No thresholds are passed: a string node only shows text and has no rating.
    monitorNode = (IMonitorNode) Monitor.monitorObjectFactory.createStringMonitorNode(monitorInstallationInfo.getName(), monitorInstallationInfo.getParentNode());
  }

  /**
   * Activates the timer trigger and sets the corresponding flag. For further information please read the documentation of the Monitor class.
   */
  protected void activateTimerTrigger() {
    try {
      activateTimerTrigger("Trigger the StringMonitor");
    } catch (MonitorException me) {
      Monitor.location.warningT("Timer trigger could not be activated");
      Monitor.location.infoT(Util.getStackTraceAsString(me));
    }
    // Set even when activation failed, as in the other monitors.
    isTimerTriggerActive = true;
  }

  /**
   * Collects monitoring data that means actual value of <code>text</code> for the current
   * string monitor node and stores it via setText() at the corresponding <code>IStringMonitorNode</code> object.<br>
   * If the observed object cannot be called, the monitor is removed.
   */
  protected void collectAndStoreMonitoringData() {
    String stringVal = null;

    try {
      stringVal = collectMonitoringData();
      // Not reached when collection fails, so the previous text is kept.
      storeMonitoringData(stringVal);
    } catch (JMException jme) {
      // the monitor node should not be kept - remove it
      removeOnConfigured();
    }

  }

  /**
    * Collects monitoring data that means actual value of <code>text</code> for the current
    * string monitor node and stores it via setText() at the corresponding <code>IStringMonitorNode</code> object.<br>
    * If the observed object cannot be called, only an info trace is written and no data is stored.
    */
  protected void tryToCollectAndStoreMonitoringData() {
    String stringVal = null;

    try {
      stringVal = collectMonitoringData();
      storeMonitoringData(stringVal);
    } catch (JMException jmre) {
      // observed object not available - no monitoring data is stored in this case
      Monitor.location.infoT("Data could not be collected for monitor [" + monitorNode.getPath() + "] at startup");
      Monitor.location.infoT(Util.getStackTraceAsString(jmre));
    }

  }

  /**
    * Updates monitoring data - that means stores it via setText() at the corresponding <code>IStringMonitorNode</code> object.<br>
    * This method is used if a JMX notification is received from the observed object with monitoring data.
    */
  protected void updateMonitoringData(AttributeChangeNotification notification) {
    String currentMonitorAttribute = getMonitorAttribute(notification);
    String stringVal = null;

    // Only notifications for the Text attribute update the node; others are ignored.
    if (currentMonitorAttribute.equals("Text")) {
      stringVal = (String) notification.getNewValue();
      storeMonitoringData(stringVal);
    }

  }

  /**
    * Returns the value of this string monitor node.
    *
    * @return The string which contains the value of this string monitor node.
    */
  public String getText() {
    return ((IStringMonitorNode) monitorNode).getText();
  }

  /**
    * Set the value of this string monitor node.
    *
    * @param value New value of this string monitor node.
    */
  public void setText(String value) {
    ((IStringMonitorNode) monitorNode).setText(value);
  }

  public IMonitorNode getMonitorNode() {
    return monitorNode;
  }

  public ObjectName getParent() {
    ObjectName parent = null;
    try {
      parent = ObjectNameFactory.getNameForMonitorPerNode(ObjectName.quote(monitorNode.getParent().getPath()), MonitorServiceRuntime.getNodeID() + "", MonitorServiceRuntime.getClusterName());
    } catch (MalformedObjectNameException mone) {
      mone.printStackTrace();
    }
    return parent;
  }

  /**
    * Helper method that retrieves the monitoring data from the configured "Text" attribute of the observed object.
    */
  private String collectMonitoringData() throws JMException {
    Enumeration<AttributeMappingInfo> mappingEnum = null;
    AttributeMappingInfo currentAttributeMappingInfo = null;
    MBeanCallInfo currentMBeanCallInfo = null;
    Object result = null;
    String monitorNodeAttr = null;

    // Without a mapping named Text the result stays null and null is stored; with several, the
    // last one wins.
    mappingEnum = attributeMappings.elements();
    while (mappingEnum.hasMoreElements()) {
      currentAttributeMappingInfo = mappingEnum.nextElement();
      monitorNodeAttr = currentAttributeMappingInfo.getMonitorNodeAttributeName();
      if (monitorNodeAttr.equals("Text")) {
        currentMBeanCallInfo = currentAttributeMappingInfo.getMBeanCallInfo();
        // Reads from the first observed object only.
        result = getMBeanResult(mbs, (ObjectName) observedObjects.get(0), currentMBeanCallInfo);
      }
    }

    // A non-String attribute causes ClassCastException, which the callers do not catch.
    return (String) result;
  }

  /**
    * Helper method that stores monitoring data on the underlying <code>IStringMonitorNode</code>.
    */
  private void storeMonitoringData(String stringVal) {

    if (Monitor.location.beInfo()) {
      Monitor.location.infoT("New value for the string monitor node with path [" + getPath() + "] is: [" + stringVal + "]");
    }

    // Goes through the public setter so polled, notified and direct writes all take the same path.
    setText(stringVal);
  }

}
