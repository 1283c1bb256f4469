package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.library.monitor.IMonitorNode;

import javax.management.ObjectName;

 /**
  * A JMX-compatible interface for Helix AbstractMonitor MBeans.
  *
  */
public interface AbstractMonitorMBean
{
    /**
     * @return 
     *      the monitor node represented by this MBean
     */
    public IMonitorNode getMonitorNode();

    /**
     * @return 
     *      a collection of the names of the subnodes of the current monitor node
     */
    public ObjectName[] getChildren();

    /**
     * @return
     *      the name of the parent node
     */
    public ObjectName getParent();
}
