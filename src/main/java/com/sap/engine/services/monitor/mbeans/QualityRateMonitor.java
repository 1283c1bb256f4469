package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.IQualityRateMonitorNode;
import com.sap.engine.library.monitor.IThresholds;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.history.IHistory;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.jmx.ObjectNameFactory;
import com.sap.jmx.monitoring.api.QualityRateValue;
import com.sap.tc.logging.Severity;

import javax.management.AttributeChangeNotification;
import javax.management.JMException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 *  Specialized monitor class for administrating quality rates.<br>
 *  Monitors how many tries have been made and how many of them were successful.<br>
 *
 */
public class QualityRateMonitor extends PerformanceMonitor
    implements QualityRateMonitorMBean, IQualityRateMonitor {

  /**
   * Delegates to the inherited construction sequence, which calls back into createMonitorNode
   * below; subclass fields are not yet initialised at that point, so the override must rely only
   * on its argument.
   */
  public QualityRateMonitor(MonitorInstallationInfo monitorInstallationInfo) throws InvalidNameException {
    constructMonitor(monitorInstallationInfo);
  }

  /**
   * Creates the underlying quality rate monitor node. Falls back to default thresholds if the configured ones are invalid.
   */
  protected void createMonitorNode(MonitorInstallationInfo monitorInstallationInfo) throws InvalidNameException {
    // Stays null only if getThresholds throws; the catch always replaces it, so the node is never
    // created without thresholds.
    IThresholds thresholds = null;
    try {    
      thresholds = getThresholds(monitorInstallationInfo);    
    } catch (com.sap.engine.library.monitor.MonitorException e) {
      // The message lists the fallback values so the trace shows which thresholds the node
      // actually runs with after a configuration error.
      String errorMsg = "Error in thresholds configuration. Cannot create thresholds for monitor node ["+ extractPathFromInstallationInfo(monitorInstallationInfo) + "]. Creating fallback thresholds instead: g2y=0, y2r=1, r2y=1, y2g=0.";
      Monitor.location.traceThrowableT(Severity.ERROR, errorMsg, e); 
      // The full installation info is dumped only at info level, since its string form can be
      // long.
      if (Monitor.location.beInfo()) {
        Monitor.location.infoT("createMonitorNode(MonitorInstallationInfo)", monitorInstallationInfo.toString());
      }
      // Recovery instead of rethrow: a bad threshold configuration still yields a working monitor
      // node rather than aborting installation.
      thresholds = createFallbackThresholds();        
    }
    // Only InvalidNameException escapes; the threshold error has already been absorbed above.
    monitorNode = (IMonitorNode) Monitor.monitorObjectFactory.createQualityRateMonitorNode(monitorInstallationInfo.getName(), monitorInstallationInfo.getParentNode(), thresholds);
  }

  /**
   * Activates the timer trigger and sets the corresponding flag. For further information please read the documentation of the Monitor class.
   */
  protected void activateTimerTrigger() {
    // A failure to schedule the timer is only logged, not propagated.
    try {
      activateTimerTrigger("Trigger the QualityRateMonitor");
    } catch (MonitorException me) {
      Monitor.location.warningT("Timer trigger could not be activated");
      Monitor.location.infoT(Util.getStackTraceAsString(me));
    }
    // Set even when activation failed, so the flag records that activation was attempted rather
    // than that the timer is running.
    isTimerTriggerActive = true;
  }

  /**
    * Collects monitoring data that means actual values of <code>totalTries</code> and <code>successfullTries</code> for the current
    * quality rate monitor node and stores it at the corresponding <code>QualityRateMonitorNode</code> object.<br>
    * If the observed object cannot be called, the monitor is removed.<br>
    */
  protected void collectAndStoreMonitoringData() {
    // Both counters start at zero; if the mapping count is neither one nor two, no call is made
    // and zero/zero is stored, resetting the node.
    Object result = null;
    long totalTriesFromStartup = 0L;
    long totalSuccessfulTriesFromStartup = 0L;

    try {
      // One mapping means the observed attribute returns a QualityRateValue carrying tries and
      // hits together; any other return type throws ClassCastException, which the JMException
      // handler does not catch.
      if (attributeMappings.size() == 1) {
        // only one attribute mapping is being configured - its value provides both tries and hits
        result = getMBeanResult(mbs, (ObjectName) observedObjects.get(0), attributeMappings.get(0).getMBeanCallInfo());
        // Both values come from the same result object, so tries and hits are read as one
        // consistent pair.
        totalTriesFromStartup = ((QualityRateValue) result).getTries();
        totalSuccessfulTriesFromStartup = ((QualityRateValue) result).getHits();
      } else if (attributeMappings.size() == 2) {
        // Two mappings each return a Long; their order in the list is not fixed, so the monitor
        // attribute name decides which is total and which is successful.
        MBeanCallInfo mBeanCallInfoZero = attributeMappings.get(0).getMBeanCallInfo();
        MBeanCallInfo mBeanCallInfoOne = attributeMappings.get(1).getMBeanCallInfo();
        // in this case the values of the attributes have been provided and we have to make sure the correct ones will be stored to the QualityRateMonitorNode
        // that is, TotalTriesFromStartup has to be associated with totalTriesFromStartup and SuccessfulTriesFromStartup with totalSuccessfulTriesFromStartup
        if (attributeMappings.get(0).getMonitorNodeAttributeName().equals("TotalTriesFromStartup")) {
          // result for attributeMappings.get(0) is for Monitor attribute TotalTriesFromStartup and result for attributeMappings.get(1) is for Monitor attribute SuccessfulTriesFromStartup
          result = getMBeanResult(mbs, (ObjectName) observedObjects.get(0), mBeanCallInfoZero);
          // Example: mapping 0 named TotalTriesFromStartup returning 120 and mapping 1 returning
          // 95 store tries=120, hits=95.
          totalTriesFromStartup = ((Long) result).longValue();
          result = getMBeanResult(mbs, (ObjectName) observedObjects.get(0), mBeanCallInfoOne);
          totalSuccessfulTriesFromStartup = ((Long) result).longValue();
        } else {
          // result for attributeMappings.get(0) is for Monitor attribute SuccessfulTriesFromStartup and result for attributeMappings.get(1) is for Monitor attribute TotalTriesFromStartup
          result = getMBeanResult(mbs, (ObjectName) observedObjects.get(0), mBeanCallInfoOne);
          // Swapped order: the second mapping is taken as total tries, the first as successful
          // tries.
          totalTriesFromStartup = ((Long) result).longValue();
          result = getMBeanResult(mbs, (ObjectName) observedObjects.get(0), mBeanCallInfoZero);
          totalSuccessfulTriesFromStartup = ((Long) result).longValue();
        }
      }

      // Values are cumulative since startup, so they replace the node's counters via resetTries
      // instead of being added.
      storeMonitoringData(totalTriesFromStartup, totalSuccessfulTriesFromStartup);

    } catch (JMException jme) {
      // the monitor node should not be kept - remove it
      removeOnConfigured();
    }

  }

  /**
    * Collects monitoring data that means actual values of <code>totalTries</code> and <code>successfullTries</code> for the current
    * quality rate monitor node and stores it at the corresponding <code>QualityRateMonitorNode</code> object.<br>
    * If the observed object cannot be called, only an info trace is written and no data is stored.
    */
  protected void tryToCollectAndStoreMonitoringData() {
    // Same collection logic as collectAndStoreMonitoringData; only the failure handling differs,
    // so keep both methods in step when changing the mapping rules.
    Object result = null;
    long totalTriesFromStartup = 0L;
    long totalSuccessfulTriesFromStartup = 0L;

    try {
      if (attributeMappings.size() == 1) {
        // only one attribute mapping is being configured - its value provides both tries and hits
        result = getMBeanResult(mbs, (ObjectName) observedObjects.get(0), attributeMappings.get(0).getMBeanCallInfo());
        totalTriesFromStartup = ((QualityRateValue) result).getTries();
        totalSuccessfulTriesFromStartup = ((QualityRateValue) result).getHits();
      } else if (attributeMappings.size() == 2) {
        MBeanCallInfo mBeanCallInfoZero = attributeMappings.get(0).getMBeanCallInfo();
        MBeanCallInfo mBeanCallInfoOne = attributeMappings.get(1).getMBeanCallInfo();
        // in this case the values of the attributes have been provided and we have to make sure the correct ones will be stored to the QualityRateMonitorNode
        // that is, TotalTriesFromStartup has to be associated with totalTriesFromStartup and SuccessfulTriesFromStartup with totalSuccessfulTriesFromStartup
        if (attributeMappings.get(0).getMonitorNodeAttributeName().equals("TotalTriesFromStartup")) {
          // result for attributeMappings.get(0) is for Monitor attribute TotalTriesFromStartup and result for attributeMappings.get(1) is for Monitor attribute SuccessfulTriesFromStartup
          result = getMBeanResult(mbs, (ObjectName) observedObjects.get(0), mBeanCallInfoZero);
          totalTriesFromStartup = ((Long) result).longValue();
          result = getMBeanResult(mbs, (ObjectName) observedObjects.get(0), mBeanCallInfoOne);
          totalSuccessfulTriesFromStartup = ((Long) result).longValue();
        } else {
          // result for attributeMappings.get(0) is for Monitor attribute SuccessfulTriesFromStartup and result for attributeMappings.get(1) is for Monitor attribute TotalTriesFromStartup
          result = getMBeanResult(mbs, (ObjectName) observedObjects.get(0), mBeanCallInfoOne);
          totalTriesFromStartup = ((Long) result).longValue();
          result = getMBeanResult(mbs, (ObjectName) observedObjects.get(0), mBeanCallInfoZero);
          totalSuccessfulTriesFromStartup = ((Long) result).longValue();
        }
      }

      // A failure in either of the two calls skips storing entirely, so a half-read pair is never
      // written.
      storeMonitoringData(totalTriesFromStartup, totalSuccessfulTriesFromStartup);

    } catch (JMException jme) {
      // observed object not available - no monitoring data is stored in this case
      Monitor.location.infoT("Data could not be collected for monitor [" + monitorNode.getPath() + "] at startup");
      // Failure here is expected at startup when the observed MBean is not yet registered, hence
      // info level and no removal.
      Monitor.location.infoT(Util.getStackTraceAsString(jme));
    }

  }

  /**
    * Updates monitoring data - that means stores it at the corresponding <code>QualityRateMonitorNode</code> object.<br>
    * This method is used if a JMX notification is received from the observed object with monitoring data.
    */
  protected void updateMonitoringData(AttributeChangeNotification notification) {
    // Assumes the notification carries a QualityRateValue; other payloads throw ClassCastException
    // to the caller.
    QualityRateValue notificationValue = (QualityRateValue) notification.getNewValue();
    // Like polling, the notified counts overwrite the stored totals.
    storeMonitoringData(notificationValue.getTries(), notificationValue.getHits());
  }

  /**
    * Returns the current quality rate of this quality rate monitor node.
    */
  public double getCurrentQualityRate() {
    return ((IQualityRateMonitorNode) monitorNode).getCurrentQualityRate();
  }

  /**
    * Returns the average quality rate of this quality rate monitor node.
    */
  public double getAverageQualityRate() {
    return ((IQualityRateMonitorNode) monitorNode).getAverageQualityRate();
  }

  /**
    * Returns the value (original value) of total tries of this quality rate monitor node.
    */
  public long getTotalTries() {
    return ((IQualityRateMonitorNode) monitorNode).getTotalTries();
  }

  /**
    * Returns the value (original value) of successful tries of this quality rate monitor node.
    */
  public long getSuccessfulTries() {
    return ((IQualityRateMonitorNode) monitorNode).getSuccessfulTries();
  }

  /**
    * Returns the minimum quality rate of this quality rate monitor node.
    */
  public double getMinQualityRate() {
    return ((IQualityRateMonitorNode) monitorNode).getMinQualityRate();
  }

  /**
    * Returns the maximum quality rate of this quality rate monitor node.
    */
  public double getMaxQualityRate() {
    return ((IQualityRateMonitorNode) monitorNode).getMaxQualityRate();
  }

  public IMonitorNode getMonitorNode() {
    return monitorNode;
  }

  public IHistory getHistory() {
    return ((IPerformanceMonitorNode) monitorNode).getHistory();
  }

  public ObjectName getParent() {
    ObjectName parent = null;
    try {
      // The parent path is quoted because a monitor path can contain characters that are not legal
      // in an ObjectName value.
      parent = ObjectNameFactory.getNameForMonitorPerNode(ObjectName.quote(monitorNode.getParent().getPath()), MonitorServiceRuntime.getNodeID() + "", MonitorServiceRuntime.getClusterName());
    } catch (MalformedObjectNameException mone) {
      // On a malformed name the error goes to standard error only and null is returned.
      mone.printStackTrace();
    }
    return parent;
  }

  /**
    * Adds tries to the QualityRateMonitorNode.
    *
    * @param overallNewTries New number of all tries.
    * @param successfulNewTries New number of successfull tries.
    */
  public void addTries(long overallNewTries, long successfulNewTries) {
    ((IQualityRateMonitorNode) monitorNode).addTries(overallNewTries, successfulNewTries);
  }

  /**
    * Resets values of the quality rate monitor node to given original values.
    *
    * @param newOriginallTriesValue New number of original tries.
    * @param newOriginallSuccessfullTriesValue New number of original successfull tries.
    */
  public void resetTries(long newOriginallTriesValue, long newOriginallSuccessfullTriesValue) {
    ((IQualityRateMonitorNode) monitorNode).resetTries(newOriginallTriesValue, newOriginallSuccessfullTriesValue);
  }

  /**
    * Helper method that stores monitoring data on the underlying <code>IQualityRateMonitorNode</code>.
    */
  private void storeMonitoringData(long totalTriesFromStartup, long totalSuccessfulTriesFromStartup) {
    // The guard avoids building the message string when info tracing is off.
    if (Monitor.location.beInfo()) {
      Monitor.location.infoT("New value for the quality rate monitor node with path [" + getPath() + "] are total Tries From Startup: [" + totalTriesFromStartup + "] and total Successful Tries From Startup: [" + totalSuccessfulTriesFromStartup + "]");
    }
    ((IQualityRateMonitorNode) monitorNode).resetTries(totalTriesFromStartup, totalSuccessfulTriesFromStartup);
  }
}
