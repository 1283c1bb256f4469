/*
 * Holds one pairing of a monitor node attribute name with the call info used to read it from an
 * MBean; AvailabilityMonitor scans these for the name "Value" and queries through that entry's
 * call info.
 */
package com.sap.engine.services.monitor.mbeans;

public class AttributeMappingInfo {
    private String monitorNodeAttributeName = null;
    private MBeanCallInfo mBeanCallInfo = null;
    public AttributeMappingInfo(String monitorNodeAttributeName,MBeanCallInfo mBeanCallInfo)
    {
        this.monitorNodeAttributeName = monitorNodeAttributeName;
        this.mBeanCallInfo = mBeanCallInfo;
    }

    public MBeanCallInfo getMBeanCallInfo()
    {
        return mBeanCallInfo;
    }

    public String getMonitorNodeAttributeName()
    {
        return monitorNodeAttributeName;
    }
}
