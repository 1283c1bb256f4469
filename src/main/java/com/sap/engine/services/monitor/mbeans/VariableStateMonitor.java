/*
 * Keeps a variable state monitor node in step with a state value read from an observed MBean. The
 * node is created with the installation's explicit-green flag. It is given the configured alert
 * mode before the shared configuration in Monitor runs. A regular collect, a startup attempt and
 * attribute change notifications each read a StateValue and pass its default text and alert color
 * to setState, which logs them and writes them to the node. A failed regular collect calls
 * removeOnConfigured, while a failed startup attempt is only logged.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IVariableStateMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.config.StateConfigurationGroup;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.engine.services.monitor.install.StateMonitorInstallationInfo;
import com.sap.jmx.ObjectNameFactory;
import com.sap.jmx.monitoring.api.LdTextWithFallback;
import com.sap.jmx.monitoring.api.StateValue;

import javax.management.AttributeChangeNotification;
import javax.management.JMException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class VariableStateMonitor extends Monitor implements IVariableStateMonitor, VariableStateMonitorMBean {

  public VariableStateMonitor(StateMonitorInstallationInfo installInfo) throws InvalidNameException {

    constructMonitor(installInfo);

  }

  protected void configureMonitorNode(IMonitorNode monitorNode, MonitorInstallationInfo installInfo)
      throws com.sap.engine.library.monitor.MonitorException {

    StateConfigurationGroup configGroup = (StateConfigurationGroup) installInfo.getConfigurationGroup();

    ((IVariableStateMonitorNode) monitorNode).setAlertMode(configGroup.getAlertMode());

    super.configureMonitorNode(monitorNode, installInfo);
  }

  protected void createMonitorNode(MonitorInstallationInfo installInfo) throws InvalidNameException {

    super.monitorNode = monitorObjectFactory.createVariableStateMonitorNode(installInfo
        .getName(), installInfo.getParentNode(), ((StateMonitorInstallationInfo) installInfo).isExplicitGreen());

  }

  protected void activateTimerTrigger() {

    try {
      activateTimerTrigger("Trigger the VariableStateMonitor");
    } catch (MonitorException ex) {
      location.warningT("Timer trigger could not be activated");
      location.infoT(Util.getStackTraceAsString(ex));
    }

    super.isTimerTriggerActive = true;
  }

  protected void collectAndStoreMonitoringData() {

    try {
      StateValue value = (StateValue) getMBeanResult();
      // The result must implement both StateValue and LdTextWithFallback, or one of the casts
      // throws ClassCastException, which this method does not catch.
      setState(((LdTextWithFallback) value).getDefaultText(), value.getAlertColor());
    } catch (JMException ex) {
      removeOnConfigured();
    }

  }

  protected void tryToCollectAndStoreMonitoringData() {

    try {
      StateValue value = (StateValue) getMBeanResult();
      setState(((LdTextWithFallback) value).getDefaultText(), value.getAlertColor());
    } catch (JMException ex) {
      // Failure is only logged here; removeOnConfigured is not called.
      location.infoT("Data could not be collected for monitor [" + super.monitorNode.getPath() + "] at startup.");
      location.infoT(Util.getStackTraceAsString(ex));
    }

  }

  protected void updateMonitoringData(AttributeChangeNotification notification) {

    // Unlike TableMonitor and VersionMonitor, this does not check the attribute name, so every
    // change notification's new value is read as a StateValue.
    StateValue value = (StateValue) notification.getNewValue();
    setState(((LdTextWithFallback) value).getDefaultText(), value.getAlertColor());
  }

  /**
   * Logs the new text and color when info logging is on, then writes them to the node. A
   * MonitorException from the node is logged as an error, with its stack trace at info level, and
   * is not rethrown.
   */
  public void setState(String state, int color) {
    try {
      if (location.beInfo()) {
        location.infoT("New values for the variable state monitor node with path [" + this.getPath() + "] are: state ["
            + state + "] and color :[" + color + "]");
      }
      ((IVariableStateMonitorNode) super.monitorNode).setState(state, color);
    } catch (com.sap.engine.library.monitor.MonitorException e) {

      location.errorT("Could not create monitor node [" + super.monitorNode.getPath() + "]. Error in states.");
      location.infoT(Util.getStackTraceAsString(e));
    }

  }

  public String getState() {

    return ((IVariableStateMonitorNode) super.monitorNode).getState();

  }

  public IMonitorNode getMonitorNode() {

    return super.monitorNode;

  }

  public ObjectName getParent() {
    ObjectName parentName = null;

    try {
      // Returns null after printing the stack trace if the parent's JMX name is malformed.
      parentName = ObjectNameFactory.getNameForMonitorPerNode(
          ObjectName.quote(super.monitorNode.getParent().getPath()), MonitorServiceRuntime.getNodeID() + "",
          MonitorServiceRuntime.getClusterName());
    } catch (MalformedObjectNameException e) {
      e.printStackTrace();
    }
    return parentName;

  }

}
