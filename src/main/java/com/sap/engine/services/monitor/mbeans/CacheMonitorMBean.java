package com.sap.engine.services.monitor.mbeans;

 /**
  * A JMX-compatible interface for Helix cache monitor MBeans.
  *
  */
public interface CacheMonitorMBean extends PerformanceMBean
{
    /**
     * @return 
     *      the maximal cache size of the current monitor node
     */
    public long getMaxSize();

    /**
     * @return 
     *      the current cache usage of the current monitor node
     */
    public long getCurrentUsage();

    /**
     * @return 
     *      the maximal cache usage of the current monitor node
     */
    public long getMaxUsage();

    /**
     * @return 
     *      the maximal cache usage of the current monitor node  in percent
     */
    public double getMaxUsageInPercent();

    /**
     * @return 
     *      the current cache usage of the current monitor node  in percent
     */
    public double getCurrentUsageInPercent();
}
