package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.ICacheMonitorNode;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IPerformanceMonitorNode;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.library.monitor.history.IHistory;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.jmx.ObjectNameFactory;

import javax.management.AttributeChangeNotification;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Management of the Helix cache monitors:
 * <ul>
 * <li> all only performance monitor nodes can have MBeans of this type </li>
 * </ul>
 */
public class CacheMonitor extends PerformanceMonitor implements CacheMonitorMBean, ICacheMonitor
{
    /**
     * Constructor with parameters.
     * @param installInfo
     * @throws InvalidNameException
     */
    public CacheMonitor(MonitorInstallationInfo installInfo) throws InvalidNameException
    {
        // createMonitorNode here is empty, so monitorNode is whatever constructMonitor leaves set.
        super.constructMonitor(installInfo);
    }

    // the following abstract methods are NOT implemented in this subclass

    protected void collectAndStoreMonitoringData()
    {
        // no data
    }

    /**
     * Cache data arrives only through attribute change notifications, not by polling.
     */
    protected void tryToCollectAndStoreMonitoringData()
    {
        // no data
    }


    protected void createMonitorNode(MonitorInstallationInfo installInfo) throws InvalidNameException
    {
        // no node
    }

    protected void activateTimerTrigger()
    {
        try
        {
            super.activateTimerTrigger("Trigger the CacheMonitor");
        }
        catch(MonitorException ex)
        {
            location.warningT("Timer trigger could not be activated");
            location.infoT(Util.getStackTraceAsString(ex));
        }
        // Set even if activation failed, same as in the other monitors.
        super.isTimerTriggerActive = true;
    }

    protected void updateMonitoringData(AttributeChangeNotification notification)
    {
        long currentUsage = 0;
        long maxSize = 0;

        String monitorAttribute = super.getMonitorAttribute(notification);
        // Both attributes must carry Long values; anything else throws ClassCastException.
        if (monitorAttribute.equals("currentUsage"))
        {
            currentUsage = ((Long)notification.getNewValue()).longValue();
            storeCurrentUsage(currentUsage);
        }
        else if (monitorAttribute.equals("maxSize"))
        {
            maxSize = ((Long)notification.getNewValue()).longValue();
            storeMaxSize(maxSize);
        }
    }

    /**
     * @return 
     *      the current cache usage of the monitor node represented by this MBean
     */
    public long getCurrentUsage()
    {
        return ((ICacheMonitorNode)(super.monitorNode)).getCurrentUsage();
    }

    /**
     * @return 
     *      the current cache usage of the current monitor node  in percent
     */
    public double getCurrentUsageInPercent()
    {
        return ((ICacheMonitorNode)(super.monitorNode)).getCurrentUsageInPercent();
    }

    /**
     * @return 
     *      the maximal cache size of the current monitor node
     */
    public long getMaxSize()
    {
        return ((ICacheMonitorNode)(super.monitorNode)).getMaxSize();
    }

    /**
     * @return 
     *      the maximal cache usage of the current monitor node
     */
    public long getMaxUsage()
    {
        return ((ICacheMonitorNode)(super.monitorNode)).getMaxUsage();
    }

    /**
     * @return 
     *      the maximal cache usage of the current monitor node  in percent
     */
    public double getMaxUsageInPercent()
    {
        return ((ICacheMonitorNode)(super.monitorNode)).getMaxUsageInPercent();
    }

    /**
     * @return 
     *      the monitor node represented by this MBean
     */
    public IMonitorNode getMonitorNode()
    {
        return super.monitorNode;
    }

    /**
     * @return 
     *      the history object of the monitor node represented by this MBean
     */
    public IHistory getHistory()
    {
        return ((IPerformanceMonitorNode)super.monitorNode).getHistory();
    }

    /**
     * @return 
     *      the name of the parent node
     */
    public ObjectName getParent() {
        ObjectName parentName = null;

        try
        {
            // A node without a parent throws NullPointerException here.
            parentName = ObjectNameFactory.getNameForMonitorPerNode(
                    ObjectName.quote(super.monitorNode.getParent().getPath()),
                    MonitorServiceRuntime.getNodeID() + "",
                    MonitorServiceRuntime.getClusterName());
        }
        catch (MalformedObjectNameException e)
        {
            e.printStackTrace(); // this should never happen
        }

        return parentName;
    }


    /**
     * Sets the new current usage value of the monitor node represented by this MBean.
     * 
     * @param size     - new size of the monitor.
     */
    public void setCurrentUsage(long size) {
        ((ICacheMonitorNode)(super.monitorNode)).setCurrentUsage(size);
    }

    /**
     * Sets the new maximal size value of the monitor node represented by this MBean.
     * 
     * @param maxSize    - new max size value for the monitor.
     */
    public void setMaxSize(long maxSize) {
        ((ICacheMonitorNode)(super.monitorNode)).setMaxSize(maxSize);
    }

    //---------------------------------- PRIVATE METHODS  -----------------------------

    private void storeMaxSize(long maxSize) {
        ((ICacheMonitorNode)super.monitorNode).setMaxSize(maxSize);
    }

    /**
     * Same effect as the public setters; kept separate for the notification path.
     */
    private void storeCurrentUsage(long currentUsage) {
         ((ICacheMonitorNode)super.monitorNode).setCurrentUsage(currentUsage);
    }
}
