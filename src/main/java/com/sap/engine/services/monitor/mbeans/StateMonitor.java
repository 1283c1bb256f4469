package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IStateMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.config.StateConfigurationGroup;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.jmx.ObjectNameFactory;

import java.util.Enumeration;

import javax.management.AttributeChangeNotification;
import javax.management.JMException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 *  Specialized monitor class for administrating states.<br>
 *          
 */
public class StateMonitor extends Monitor
    implements StateMonitorMBean, IStateMonitor {

  /**
   * Uses the inherited construction sequence, which calls createMonitorNode and
   * configureMonitorNode below.
   */
  public StateMonitor(MonitorInstallationInfo monitorInstallationInfo) throws InvalidNameException {
    constructMonitor(monitorInstallationInfo);
  }

  /**
   * Configures the underlying IStateMonitorNode.
   * Applies alertmode for the state monitor node.
   */
  protected void configureMonitorNode(IMonitorNode monitorNode, MonitorInstallationInfo monitorInstallationInfo) throws com.sap.engine.library.monitor.MonitorException {
    // The cast requires a state configuration group; any other group type throws
    // ClassCastException.
    StateConfigurationGroup stateConfigurationGroup = (StateConfigurationGroup) monitorInstallationInfo.getConfigurationGroup();
    ((IStateMonitorNode) monitorNode).setAlertMode(stateConfigurationGroup.getAlertMode());
    // Alert mode is applied before the generic configuration runs.
    super.configureMonitorNode(monitorNode, monitorInstallationInfo);
  }

  /**
   * Creates the underlying state monitor node with the configured red, yellow and green states.
   */
  protected void createMonitorNode(MonitorInstallationInfo monitorInstallationInfo) throws InvalidNameException {
    StateConfigurationGroup stateConfigurationGroup = (StateConfigurationGroup) monitorInstallationInfo.getConfigurationGroup();
    IStateMonitorNode stateMonitorNode = Monitor.monitorObjectFactory.createStateMonitorNode
        (monitorInstallationInfo.getName(), monitorInstallationInfo.getParentNode(), stateConfigurationGroup.getRedStates(),
            stateConfigurationGroup.getYellowStates(), stateConfigurationGroup.getGreenStates());

    // The red, yellow and green lists are fixed at creation and decide how a later state is rated.
    monitorNode = stateMonitorNode;
  }

  /**
   * Activates the timer trigger and sets corresponding flag. For further information please read the documentation of the Monitor class.
   */
  protected void activateTimerTrigger() {
    try {
      activateTimerTrigger("Trigger the StateMonitor");
    } catch (MonitorException me) {
      // Failure is only logged; the flag below is set regardless.
      me.log();
    }
    isTimerTriggerActive = true;
  }

  /**
   * Collects monitoring data that means actual value of <code>state</code> for the current
   * state monitor node and stores it via setState() at the corresponding <code>IStateMonitorNode</code> object.<br>
   * If the observed object cannot be called, the monitor is removed.<br>
   */
  protected void collectAndStoreMonitoringData() {
    String stateVal = null;

    try {
      stateVal = collectMonitoringData();
      // Skipped when collection throws, so a failed call never overwrites the last state.
      storeMonitoringData(stateVal);
    } catch (JMException jme) {
      // the monitor node should not be kept - remove it
      removeOnConfigured();
    }
  }

  /**
    * Collects monitoring data that means actual value of <code>state</code> for the current
    * state monitor node and stores it via setState() at the corresponding <code>IStateMonitorNode</code> object.<br>
    * If the observed object cannot be called, only an info trace is written and no data is stored.
    */
  protected void tryToCollectAndStoreMonitoringData() {
    String stateVal = null;

    try {
      stateVal = collectMonitoringData();
      storeMonitoringData(stateVal);
    } catch (JMException jmre) {
      // observed object not available - no monitoring data is stored in this case
      Monitor.location.infoT("Data could not be collected for monitor [" + monitorNode.getPath() + "] at startup");
      Monitor.location.infoT(Util.getStackTraceAsString(jmre));
    }

  }

  /**
    * Updates monitoring data - that means stores it via setState() at the corresponding <code>IStateMonitorNode</code> object.<br>
    * This method is used if a JMX notification is received from the observed object with monitoring data.
    */
  protected void updateMonitoringData(AttributeChangeNotification notification) {
    String currentMonitorAttribute = getMonitorAttribute(notification);
    String stateVal = null;

    // Notifications for any attribute other than State are ignored.
    if (currentMonitorAttribute.equals("State")) {
      stateVal = (String) notification.getNewValue();
      storeMonitoringData(stateVal);
    }
  }

  /**
    * Returns the array of all red states belonging to this state monitor node.
    *
    * @return Array of strings which contains the configured by user red states for this state monitor node.
    */
  public String[] getRedStates() {
    return ((IStateMonitorNode) monitorNode).getRedStates();
  }

  /**
    * Returns the array of all green states belonging to this state monitor node.
    *
    * @return Array of strings which contains the configured by user green states for this state monitor node.
    */
  public String[] getGreenStates() {
    return ((IStateMonitorNode) monitorNode).getGreenStates();
  }

  /**
    * Returns the array of all yellow states belonging to this state monitor node.
    *
    * @return Array of strings which contains the configured by user yellow states for this state monitor node.
    */
  public String[] getYellowStates() {
    return ((IStateMonitorNode) monitorNode).getYellowStates();
  }

  /**
    * Returns the last target state of this state monitor node.
    *
    * @return String which contains the last state this state monitor node was set.
    */
  public String getState() {
    return ((IStateMonitorNode) monitorNode).getState();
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
    * Sets the array of states which cause the state monitor node to become red.
    *
    * @param value New red states of this state monitor node.
    */
  public void setRedStates(String[] value) {
    ((IStateMonitorNode) monitorNode).setRedStates(value);
  }

  /**
    * Sets the array of states which cause the state monitor node to become green.
    *
    * @param value New green states of this state monitor node.
    */
  public void setGreenStates(String[] value) {
    ((IStateMonitorNode) monitorNode).setGreenStates(value);
  }

  /**
    * Sets the array of states which cause the state monitor node to become yellow.
    *
    * @param value New yellow states of this state monitor node.
    */
  public void setYellowState(String[] value) {
    ((IStateMonitorNode) monitorNode).setYellowStates(value);
  }

  /**
    * Sets the new state to this state monitor node. Errors are traced, not thrown.
    *
    * @param value New value to be set.
    */
  public void setState(String value) {
    try {
      ((IStateMonitorNode) monitorNode).setState(value);
    } catch (com.sap.engine.library.monitor.MonitorException me) {
      // A state the node rejects is traced, not thrown, so polling and notification handling
      // continue; the previous state is kept.
      Monitor.location.errorT("Could not create monitor node [" + monitorNode.getPath() + "]. Error in states.");
      Monitor.location.infoT(Util.getStackTraceAsString(me));
    }
  }

  /**
    * Helper method that retrieves the monitoring data from the configured "State" attribute of the observed object.
    */
  private String collectMonitoringData() throws JMException {
    Enumeration<AttributeMappingInfo> mappingEnum = null;
    AttributeMappingInfo currentAttributeMappingInfo = null;
    MBeanCallInfo currentMBeanCallInfo = null;
    Object result = null;
    String monitorNodeAttr = null;

    // If several mappings are named State, the last one's result wins; with none, null is returned
    // and stored as the state.
    mappingEnum = attributeMappings.elements();
    while (mappingEnum.hasMoreElements()) {
      currentAttributeMappingInfo = mappingEnum.nextElement();
      monitorNodeAttr = currentAttributeMappingInfo.getMonitorNodeAttributeName();
      if (monitorNodeAttr.equals("State")) {
        currentMBeanCallInfo = currentAttributeMappingInfo.getMBeanCallInfo();
        // Always queries the first observed object; other entries in observedObjects are not used
        // here.
        result = getMBeanResult(mbs, (ObjectName) observedObjects.get(0), currentMBeanCallInfo);
      }
    }

    // Cast throws ClassCastException, not JMException, if the attribute is not a String.
    return (String) result;
  }

  /**
    * Helper method that stores monitoring data on the underlying <code>IStateMonitorNode</code>.
    */
  private void storeMonitoringData(String stateVal) {
    if (Monitor.location.beInfo()) {
      Monitor.location.infoT("New value for the state monitor node with path [" + getPath() + "] is: [" + stateVal + "]");
    }
    setState(stateVal);
  }
}
