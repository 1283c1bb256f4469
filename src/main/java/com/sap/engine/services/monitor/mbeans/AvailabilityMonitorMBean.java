package com.sap.engine.services.monitor.mbeans;

 /**
  * A JMX-compatible interface for Helix availability monitor MBeans.
  *
  */
public interface AvailabilityMonitorMBean extends PerformanceMBean
{

    /**
     * Returns the value of the monitor node represented by this MBean.
     */
    public boolean getValue();

    /**
     * Returns the availability of the monitor node represented by this MBean.
     */
    public double getAvailability();

    /**
     * Returns the total time in milliseconds, for which the value of the monitor node was TRUE.
     */
    public long getTimeOnTrueInMilliseconds();

    /**
     * Returns the total time in milliseconds, for which the value of the monitor node was FALSE.
     */
    public long getTimeOnFalseInMilliseconds();
}
