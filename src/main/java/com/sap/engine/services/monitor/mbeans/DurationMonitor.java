/*
 * Keeps a duration monitor node up to date with the total call count and total time read from an
 * observed MBean. The node is built with configured thresholds, or with fallback thresholds if the
 * configuration fails. The totals arrive by polling the MBean (one DurationValue attribute or two
 * Long attributes), from attribute-change notifications, or through direct calls to set, and each
 * path writes both totals into the node. The getters read counts, durations and history back from
 * that node, so every method relies on monitorNode being the duration node made in
 * createMonitorNode. A failed read during polling calls removeOnConfigured, while a failed startup
 * read is only logged.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IDurationMonitorNode;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.IThresholds;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.history.IHistory;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.jmx.ObjectNameFactory;
import com.sap.jmx.monitoring.api.DurationValue;
import com.sap.tc.logging.Severity;

import javax.management.AttributeChangeNotification;
import javax.management.JMException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class DurationMonitor
  extends PerformanceMonitor
  implements DurationMonitorMBean, IDurationMonitor
{

  public DurationMonitor(MonitorInstallationInfo installInfo) 
      throws InvalidNameException {
    constructMonitor(installInfo);
  }
  
  
  /**
   * Creates the monitor node as a duration node, which the casts in the getters and in set depend
   * on. If the thresholds in the installation info cannot be built, the error is traced with the
   * node path and the whole installation info is traced at info level. Fallback thresholds are
   * then used so the node is still created; the logged message names the fallback values.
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
    monitorNode = monitorObjectFactory.createDurationMonitorNode(
                                              installInfo.getName(),
                                              installInfo.getParentNode(),
                                              thresholds);
  }
  
  /**
   * Starts the timer that drives periodic polling, with a label naming this monitor type. A
   * MonitorException is logged as a warning, with its stack trace at info level, and is not
   * rethrown. The active flag is assigned after the try block, so it is reached on both paths.
   */
  protected void activateTimerTrigger() {
    try {
      activateTimerTrigger("Trigger the " + "DurationMonitor");
    }
    catch(MonitorException e) {
      location.warningT("Timer trigger could not be activated");
      location.infoT(Util.getStackTraceAsString(e));
    }
    isTimerTriggerActive = true;  
  }  
  
  
  /**
   * Reads the totals from the first observed MBean only. With one mapping, the attribute must
   * return a DurationValue that carries both totals. With two mappings, each returns a Long
   * holding one total. With any other number of mappings no MBean call is made and 0, 0 is stored.
   */
  protected void collectAndStoreMonitoringData() {
    try {
      Object mBeanResult = null;
      long totalNumberFromStartup = 0L;
      long totalTimeFromStartup = 0L;
      
      if (attributeMappings.size() == 1) {
        mBeanResult = getMBeanResult(mbs ,
                                     (ObjectName) observedObjects.get(0),
                                     attributeMappings.get(0).getMBeanCallInfo());
        
        totalNumberFromStartup = ((DurationValue) mBeanResult).getTotalNumber();
        totalTimeFromStartup = ((DurationValue) mBeanResult).getTotalTime();
      }
      else if (attributeMappings.size() == 2) {      
      
        // Both call infos are fetched first because the name test below decides which one holds
        // the count. Example: if mapping 0 maps the time and mapping 1 maps
        // TotalNumberFromStartup, the test fails, so the else branch reads the count through
        // mBeanCallInfo2 and the time through mBeanCallInfo1.
        MBeanCallInfo mBeanCallInfo1 = attributeMappings.get(0).getMBeanCallInfo();
        MBeanCallInfo mBeanCallInfo2 = attributeMappings.get(1).getMBeanCallInfo();
        
        /*
         * The mapping for the total number may be the first or the second one.
         */
        if (attributeMappings.get(0).
                                      getMonitorNodeAttributeName().equals("TotalNumberFromStartup")) {
          mBeanResult = getMBeanResult(mbs,
                                       (ObjectName) observedObjects.get(0),
                                       mBeanCallInfo1 );
          totalNumberFromStartup = ((Long) mBeanResult).longValue();
          
          mBeanResult = getMBeanResult(mbs,
                                       (ObjectName) observedObjects.get(0),
                                       mBeanCallInfo2);
          totalTimeFromStartup = ((Long) mBeanResult).longValue();
        }
        else {
          mBeanResult = getMBeanResult(mbs,
                                       (ObjectName) observedObjects.get(0),
                                       mBeanCallInfo2);
          totalNumberFromStartup = ((Long) mBeanResult).longValue();
          
          mBeanResult = getMBeanResult(mbs,
                                       (ObjectName) observedObjects.get(0),
                                       mBeanCallInfo1);
          totalTimeFromStartup = ((Long) mBeanResult).longValue();
        }
      }
      // Only reached if every MBean read succeeded, so the node is never given a half-updated
      // pair.
      storeMonitoringData(totalNumberFromStartup, totalTimeFromStartup);
    }
    catch(JMException e) {
      // During regular polling a failed MBean read stores nothing and calls removeOnConfigured;
      // the startup variant below logs instead.
      removeOnConfigured();   
    }
    
  }  
  
  /**
   * Uses the same reading logic as collectAndStoreMonitoringData, for the read at startup. Here a
   * JMException is logged at info level with the node path and stack trace, and removeOnConfigured
   * is not called, so the monitor stays registered.
   */
  protected void tryToCollectAndStoreMonitoringData() {
    try {
      
      Object mBeanResult = null;
      long totalNumberFromStartup = 0L;
      long totalTimeFromStartup = 0L;
      
      if (attributeMappings.size() == 1) {
        mBeanResult = getMBeanResult(mbs ,
                                     (ObjectName) observedObjects.get(0),
                                     attributeMappings.get(0).getMBeanCallInfo());
        
        totalNumberFromStartup = ((DurationValue) mBeanResult).getTotalNumber();
        totalTimeFromStartup = ((DurationValue) mBeanResult).getTotalTime();
      }
      else if (attributeMappings.size() == 2) {      
      
        MBeanCallInfo mBeanCallInfo1 = attributeMappings.get(0).getMBeanCallInfo();
        MBeanCallInfo mBeanCallInfo2 = attributeMappings.get(1).getMBeanCallInfo();
        
        /*
         * The mapping for the total number may be the first or the second one.
         */
        if (attributeMappings.get(0).
                                      getMonitorNodeAttributeName().equals("TotalNumberFromStartup")) {
          mBeanResult = getMBeanResult(mbs,
                                       (ObjectName) observedObjects.get(0),
                                       mBeanCallInfo1 );
          totalNumberFromStartup = ((Long) mBeanResult).longValue();
          
          mBeanResult = getMBeanResult(mbs,
                                       (ObjectName) observedObjects.get(0),
                                       mBeanCallInfo2);
          totalTimeFromStartup = ((Long) mBeanResult).longValue();
        }
        else {
          mBeanResult = getMBeanResult(mbs,
                                       (ObjectName) observedObjects.get(0),
                                       mBeanCallInfo2);
          totalNumberFromStartup = ((Long) mBeanResult).longValue();
          
          mBeanResult = getMBeanResult(mbs,
                                       (ObjectName) observedObjects.get(0),
                                       mBeanCallInfo1);
          totalTimeFromStartup = ((Long) mBeanResult).longValue();
        }
      }    
      
      storeMonitoringData(totalNumberFromStartup, totalTimeFromStartup);  
    }
    catch(JMException e) {
      location.infoT("Data could not be collected for monitor [" 
                     + monitorNode.getPath() + "] at startup");
      location.infoT(Util.getStackTraceAsString(e));
    }              
    
  }  
  
  /**
   * This is the push path. The notification's new value must be a DurationValue, and its two
   * totals are stored directly, without checking the attribute mappings or the attribute name.
   */
  protected void updateMonitoringData(AttributeChangeNotification notification) {
    DurationValue value = (DurationValue) notification.getNewValue();
    storeMonitoringData(value.getTotalNumber(), value.getTotalTime());
  }
  
  /**
   * The four getters cast to IDurationMonitorNode, which holds because createMonitorNode builds
   * the node with createDurationMonitorNode.
   */
  public long getTotalNumber() {
    return ((IDurationMonitorNode) monitorNode).getTotalNumber();
  }

  public long getTotalTime() {
    return ((IDurationMonitorNode) monitorNode).getTotalTime();
  }

  public double getCurrentDuration() {
    return ((IDurationMonitorNode) monitorNode).getCurrentDuration();
  }

  public double getAverageDuration() {
    return ((IDurationMonitorNode) monitorNode).getAverageDuration();
  }

  public IMonitorNode getMonitorNode() {
    return monitorNode;
  }

  /**
   * The history is read through the performance node interface, which the duration node is cast
   * to.
   */
  public IHistory getHistory() {
    return ((IPerformanceMonitorNode) monitorNode).getHistory();
  }

  /**
   * Builds the JMX name of the parent node's monitor on this cluster node. The parent path is
   * quoted for use as an ObjectName value, the node ID is turned into a string, and the cluster
   * name is added. If the name is malformed, the stack trace is printed and null is returned.
   */
  public ObjectName getParent() {
    ObjectName parentName = null;
    try {
      parentName = ObjectNameFactory.getNameForMonitorPerNode
                                      ( ObjectName.quote( monitorNode.getParent().getPath() ),
                                      MonitorServiceRuntime.getNodeID() + "",
                                      MonitorServiceRuntime.getClusterName() );
    } 
    catch (MalformedObjectNameException e) {
      e.printStackTrace();
    }
    return parentName;
  }

  /**
   * Lets callers push both totals straight into the node, without the info trace that
   * storeMonitoringData writes.
   */
  public void set(long totalNumber, long totalTime) {
    ((IDurationMonitorNode) monitorNode).set(totalNumber, totalTime);
  }
  
  /**
   * Shared sink for polled and notified totals. The beInfo check keeps the message from being
   * built when info tracing is off.
   */
  private void storeMonitoringData(
      long totalNumberFromStartup, 
      long totalTimeFromStartup) {
    if (location.beInfo()) {
      location.infoT("New value for the duration monitor node with path [" 
                     + getPath()
                     + "] are total Number From Startup: [" 
                     + totalNumberFromStartup
                     + "] and total Time From Startup: [" 
                     + totalTimeFromStartup
                     + "]");
    }
    
    ((IDurationMonitorNode) monitorNode).set(totalNumberFromStartup, 
                                             totalTimeFromStartup);
  }
}
