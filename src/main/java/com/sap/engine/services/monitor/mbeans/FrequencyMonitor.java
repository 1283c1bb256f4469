/*
 * Feeds a frequency monitor node with event counts taken from an observed MBean. The node is built
 * with configured thresholds, or with fallback thresholds if the configuration fails. Counts reach
 * the node in three ways: by polling the mapping named ReportedEvents on the first observed
 * object, from attribute-change notifications for that attribute, or through direct calls to
 * reportEvents. Every reader casts monitorNode to the frequency node interface, which holds
 * because createMonitorNode builds a frequency node. A polling failure calls removeOnConfigured,
 * while a failed startup read is only logged.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IFrequencyMonitorNode;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.IThresholds;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.history.IHistory;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Severity;

import java.util.Enumeration;

import javax.management.AttributeChangeNotification;
import javax.management.JMException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class FrequencyMonitor
  extends PerformanceMonitor
  implements FrequencyMonitorMBean, IFrequencyMonitor
{

  public FrequencyMonitor(MonitorInstallationInfo installInfo) 
      throws InvalidNameException {
    constructMonitor(installInfo);
  }
  
  
  /**
   * Handles thresholds the same way as the duration monitor: a configuration error is traced and
   * replaced by fallback thresholds. The difference is that the node is created as a frequency
   * node.
   */
  protected void createMonitorNode(MonitorInstallationInfo installInfo) 
      throws InvalidNameException {
    IThresholds thresholds = null;
    try {
      thresholds = getThresholds(installInfo);
    }
    catch(com.sap.engine.library.monitor.MonitorException e) {
      String msg = "Error in thresholds configuration. Cannot create thresholds " +
                   "for monitor node [" + extractPathFromInstallationInfo(installInfo) + 
                   "]. Creating fallback thresholds instead: g2y=0, y2r=1, r2y=1, y2g=0.";
      location.traceThrowableT(Severity.ERROR, msg, e);
      if (location.beInfo()) {
        location.infoT("createMonitorNode(MonitorInstallationInfo)", installInfo.toString());
      }
      thresholds = createFallbackThresholds();
    }
    monitorNode = monitorObjectFactory.createFrequencyMonitorNode(
                                              installInfo.getName(),
                                              installInfo.getParentNode(),
                                              thresholds);
  }
  
  /**
   * Starts the polling timer with a label naming this monitor type. Activation errors are logged
   * and not thrown.
   */
  protected void activateTimerTrigger() {
    try {
      activateTimerTrigger("Trigger the " + "FrequencyMonitor");
    }
    catch(MonitorException e) {
      location.warningT("Timer trigger could not be activated");
      location.infoT(Util.getStackTraceAsString(e));      
    }
    isTimerTriggerActive = true;
  }
    
  /**
   * Walks every attribute mapping and reads only those whose node attribute is ReportedEvents.
   * Each such read must return an Integer, which is reported to the node as an event count.
   * Example: with one ReportedEvents mapping and one other mapping, exactly one MBean call is
   * made. If two mappings carried that name, both results would be reported.
   */
  protected void collectAndStoreMonitoringData() {

    Enumeration enumeration = null;
    AttributeMappingInfo attributMappingInfo = null;
    MBeanCallInfo mBeanCallInfo = null;
    Object mBeanResult = null;
    String monitorNodeAttributeName = null;
    
    enumeration = attributeMappings.elements();
    while (enumeration.hasMoreElements()) {
      attributMappingInfo = (AttributeMappingInfo) enumeration.nextElement();

      monitorNodeAttributeName = attributMappingInfo.getMonitorNodeAttributeName();           
      if ( monitorNodeAttributeName.equals("ReportedEvents") ) {
        mBeanCallInfo = attributMappingInfo.getMBeanCallInfo();
        try {
          mBeanResult = getMBeanResult(mbs, 
                                       (ObjectName) observedObjects.get(0), 
                                       mBeanCallInfo);

          storeMonitoringData(((Integer) mBeanResult).intValue());
        }
        catch(JMException e) {
          // A failed read calls removeOnConfigured, and the enumeration then goes on to any
          // remaining mappings.
          removeOnConfigured();
        }
      }
    }
  }  
  
  /**
   * Startup counterpart of the polling loop. It reads the same mappings, but a JMException is only
   * logged at info level with the node path and stack trace.
   */
  protected void tryToCollectAndStoreMonitoringData() {
    Enumeration enumeration = null;
    AttributeMappingInfo attributMappingInfo = null;
    MBeanCallInfo mBeanCallInfo = null;
    Object mBeanResult = null;
    String monitorNodeAttributeName = null;
    
    enumeration = attributeMappings.elements();
    while (enumeration.hasMoreElements()) {
      attributMappingInfo = (AttributeMappingInfo) enumeration.nextElement();

      monitorNodeAttributeName = attributMappingInfo.getMonitorNodeAttributeName();           
      if ( monitorNodeAttributeName.equals("ReportedEvents") ) {
        mBeanCallInfo = attributMappingInfo.getMBeanCallInfo();
        try { 
          mBeanResult = getMBeanResult(mbs, 
                                       (ObjectName) observedObjects.get(0), 
                                       mBeanCallInfo);
          storeMonitoringData(((Integer) mBeanResult).intValue());
        }
        catch(JMException e) {
          location.infoT("Data could not be collected for monitor [" 
                         + monitorNode.getPath() + "] at startup");
          location.infoT(Util.getStackTraceAsString(e));
        }        
      }
    } 
  }  
  
  /**
   * getMonitorAttribute maps the notification to a node attribute name. Notifications for other
   * attributes are ignored, and for ReportedEvents the new value must be an Integer.
   */
  protected void updateMonitoringData(AttributeChangeNotification notification) {
    String monitorAttribute = getMonitorAttribute(notification);
    if ( monitorAttribute.equals("ReportedEvents") ) {
      int reportedEvents = ((Integer) notification.getNewValue()).intValue();
      storeMonitoringData(reportedEvents);
    }
    
  }

  /**
   * The frequency getters read straight from the node, cast to IFrequencyMonitorNode.
   */
  public double getFrequency() {
    return ((IFrequencyMonitorNode) monitorNode).getFrequency();
  }

  public double getMaxFrequency() {
    return ((IFrequencyMonitorNode) monitorNode).getMaxFreqency();
  }
  
  public double getMinFrequency() {
    return ((IFrequencyMonitorNode) monitorNode).getMinFrequency();
  }
  
  public IMonitorNode getMonitorNode() {
    return monitorNode;
  }


  public IHistory getHistory() {
    return ((IPerformanceMonitorNode) monitorNode).getHistory();
  }


  /**
   * Uses the same parent name lookup as the duration monitor: it returns the parent's per-node
   * ObjectName, or null after printing the stack trace if the name is malformed.
   */
  public ObjectName getParent() {
    ObjectName parentName = null;
    try {
      parentName = ObjectNameFactory.getNameForMonitorPerNode 
                                      ( ObjectName.quote( monitorNode.getParent().getPath() ),
                                      MonitorServiceRuntime.getNodeID() + "",
                                      MonitorServiceRuntime.getClusterName() );
    } catch (MalformedObjectNameException e) {
      e.printStackTrace();
    }
    return parentName;
  }

  /**
   * Public entry for pushing an event count directly to the node, without the info trace that
   * storeMonitoringData writes.
   */
  public void reportEvents(int number) {
    ((IFrequencyMonitorNode) monitorNode).reportEvents(number);
  }
  
  /**
   * Shared sink for polled and notified counts. The beInfo guard avoids building the message when
   * info tracing is off.
   */
  private void storeMonitoringData(int reportedEvents) {
    if (location.beInfo()) {
      location.infoT("New value for the frequency monitor node with path [" 
                     + getPath()
                     + "] is: ["
                     + reportedEvents
                     + "]");
    }
    ((IFrequencyMonitorNode) monitorNode).reportEvents(reportedEvents);
  }
    
}
