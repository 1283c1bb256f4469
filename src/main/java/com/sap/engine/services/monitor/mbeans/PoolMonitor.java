package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.IPoolMonitorNode;
import com.sap.engine.library.monitor.IThresholds;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.history.IHistory;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Severity;

import javax.management.AttributeChangeNotification;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * This is an attachment to the PoolMonitor node that provides an external Resource
 * to access PoolMonitor specific data.
 */
public class PoolMonitor extends PerformanceMonitor implements PoolMonitorMBean, IPoolMonitor {
  /**
   * constructMonitor is expected to call the createMonitorNode hook below.
   */
  public PoolMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException {
    constructMonitor(installInfo);
  }

  /**
   * A bad threshold configuration does not stop creation; the node is built with fallback
   * thresholds instead.
   */
  protected void createMonitorNode(MonitorInstallationInfo installInfo) throws InvalidNameException {
  	
    //  create thresholds
    IThresholds thresholds = null;
    try {
      thresholds = getThresholds(installInfo);
    } catch (com.sap.engine.library.monitor.MonitorException me) {
      String msg = "Error in thresholds configuration. Cannot create thresholds for monitor node ["
                 + extractPathFromInstallationInfo(installInfo)
                 + "]. Creating fallback thresholds instead: g2y=0, y2r=1, r2y=1, y2g=0.";
      location.traceThrowableT(Severity.ERROR, msg, me);

      // The full installation info is written only when info tracing is enabled.
      if (location.beInfo()) {
        location.infoT("createMonitorNode(MonitorInstallationInfo)", installInfo.toString());
      }

      // May be null if the fallback thresholds cannot be built either.
      thresholds = createFallbackThresholds();
    }

    // create monitor node
    monitorNode = monitorObjectFactory.createPoolMonitorNode(
      installInfo.getName(),
      installInfo.getParentNode(),
      thresholds
    );
  }

  /**
   * Data arrives by attribute change notifications; the empty collect methods below do no polling.
   */
  protected void activateTimerTrigger() {
    // invoke the trigger mechanism
    try {
      activateTimerTrigger("Trigger the PoolMonitor");
    } catch (MonitorException me) {
      // ignored, the trigger is marked active anyway
    }
    
    // Set even when activation threw, so the trigger is never retried.
    isTimerTriggerActive = true;
  }

  /**
   * Provides an attempt to get the values from the managed resource.
   */
  protected void collectAndStoreMonitoringData() {
  }

  /**
    * Provides an attempt to get the values from the managed resource.
    */
  protected void tryToCollectAndStoreMonitoringData() {
  }

  /**
   * Each matching attribute name copies the new value onto the node; unknown names are ignored.
   */
  protected void updateMonitoringData(AttributeChangeNotification notification) {
    // extract the monitor attribute from the notification
    String monitorAttribute = getMonitorAttribute(notification);

    // The new value must be an Integer, or the cast throws ClassCastException.
    if (monitorAttribute.equals("NumberOfCurrentUsedObjects")) {
      // store the new number of current used objects information
      int numberOfCurrentUsedObjects = ((Integer) notification.getNewValue()).intValue();
      storeNumberOfCurrentUsedObjects(numberOfCurrentUsedObjects);
    }

    if (monitorAttribute.equals("MinPoolSize")) {
      // store the new min pool size information
      int minPoolSize = ((Integer) notification.getNewValue()).intValue();
      storeMinPoolSize(minPoolSize);
    }

    if (monitorAttribute.equals("InitialPoolSize")) {
      // store the new initial pool size information
      int initialPoolSize = ((Integer) notification.getNewValue()).intValue();
      storeInitialPoolSize(initialPoolSize);
    }

    if (monitorAttribute.equals("IncrementSize")) {
      // store the new increment size information
      int incrementSize = ((Integer) notification.getNewValue()).intValue();
      storeIncrementSize(incrementSize);
    }

    if (monitorAttribute.equals("MaxPoolSize")) {
      // store the new max pool size information
      int maxPoolSize = ((Integer) notification.getNewValue()).intValue();
      storeMaxPoolSize(maxPoolSize);
    }

    if (monitorAttribute.equals("CurrentPoolSize")) {
      // store the new current pool size information
      int currentPoolSize = ((Integer) notification.getNewValue()).intValue();
      storeCurrentPoolSize(currentPoolSize);
    }
  }

  /**
   * Unlike ObjectMonitor, no color is set here.
   */
  public IMonitorNode getMonitorNode() {
    return monitorNode;
  }

  public IHistory getHistory() {
    return ((IPerformanceMonitorNode) monitorNode).getHistory();
  }

  /**
   * No root check: a node without a parent makes this throw NullPointerException. A naming failure
   * returns null.
   */
  public ObjectName getParent() {
    ObjectName res = null;
		try {
			res = ObjectNameFactory.getNameForMonitorPerNode(ObjectName.quote(monitorNode.getParent().getPath()), MonitorServiceRuntime.getNodeID() + "", MonitorServiceRuntime.getClusterName());
		} catch (MalformedObjectNameException e) {
			e.printStackTrace();
		}
    return res;
  }

  /**
   * @return the default max pool size or the one which is configured
   */
  public int getMaxPoolSize() {
    return ((IPoolMonitorNode) monitorNode).getMaxPoolSize();
  }

  /**
   * @return the number of objects pooled
   */
  public int getCurrentPoolSize() {
    return ((IPoolMonitorNode) monitorNode).getCurrentPoolSize();
  }

  /**
   * @return the number of object used
   */
  public int getNumberOfCurrentUsedObjects() {
    return ((IPoolMonitorNode) monitorNode).getNumberOfCurrentUsedObjects();
  }

  /**
   * @return maximum number of used objects
   */
  public int getMaxNumberOfCurrentUsedObjects() {
    // The min/max used-object values are only read here; the node tracks them itself.
    return ((IPoolMonitorNode) monitorNode).getMaxNumberOfCurrentUsedObjects();
  }

  /**
   * @return minimum number of used objects
   */
  public int getMinNumberOfCurrentUsedObjects() {
    return ((IPoolMonitorNode) monitorNode).getMinNumberOfCurrentUsedObjects();
  }
  /**
   * @return the actual minimum size of the pool
   */
  public int getMinPoolSize() {
    return ((IPoolMonitorNode) monitorNode).getMinPoolSize();
  }

  /**
   * @return the actual initial size of the pool
   */
  public int getInitialPoolSize() {
    return ((IPoolMonitorNode) monitorNode).getInitialPoolSize();
  }

  /**
   * @return the increment size of the pool
   */
  public int getIncrementSize() {
    return ((IPoolMonitorNode) monitorNode).getIncrementSize();
  }

  /**
   * @param number the number of used objects
   */
  public void setNumberOfCurrentUsedObjects(int number) {
    ((IPoolMonitorNode) monitorNode).setNumberOfCurrentUsedObjects(number);
  }

  /**
   * Sets the min pool size of the pool
   *
   * @param minSize  min pool size
   */
  public void setMinPoolSize(int minSize) {
    ((IPoolMonitorNode) monitorNode).setMinPoolSize(minSize);
  }

  /**
   * Sets the initial size of the pool
   *
   * @param initialSize initial size of the pool
   */
  public void setInitialPoolSize(int initialSize) {
    ((IPoolMonitorNode) monitorNode).setInitialPoolSize(initialSize);
  }

  /**
   * Sets the incrementor size
   *
   * @param incrementorSize the incrementor size
   */
  public void setIncrementSize(int incrementorSize) {
    ((IPoolMonitorNode) monitorNode).setIncrementSize(incrementorSize);
  }

  /**
   * Sets the max size of the pool
   *
   * @param maxSize  max size
   */
  public void setMaxPoolSize(int maxSize) {
    ((IPoolMonitorNode) monitorNode).setMaxPoolSize(maxSize);
  }

  /**
   * Sets the current size of the pool
   *
   * @param size  the size of the pool
   */
  public void setCurrentPoolSize(int size) {
    ((IPoolMonitorNode) monitorNode).setCurrentPoolSize(size);
  }

  /**
   * The store methods do the same as the public setters; they serve the notification path.
   */
  private void storeNumberOfCurrentUsedObjects(int numberOfCurrentUsedObjects) {
    ((IPoolMonitorNode) monitorNode).setNumberOfCurrentUsedObjects(numberOfCurrentUsedObjects);
  }
  private void storeMinPoolSize(int minPoolSize) {
    ((IPoolMonitorNode) monitorNode).setMinPoolSize(minPoolSize);
  }
  private void storeInitialPoolSize(int initialPoolSize) {
    ((IPoolMonitorNode) monitorNode).setInitialPoolSize(initialPoolSize);
  }
  private void storeIncrementSize(int incrementSize) {
    ((IPoolMonitorNode) monitorNode).setIncrementSize(incrementSize);
  }
  private void storeMaxPoolSize(int maxPoolSize) {
    ((IPoolMonitorNode) monitorNode).setMaxPoolSize(maxPoolSize);
  }
  private void storeCurrentPoolSize(int currentPoolSize) {
    ((IPoolMonitorNode) monitorNode).setCurrentPoolSize(currentPoolSize);
  }

}
