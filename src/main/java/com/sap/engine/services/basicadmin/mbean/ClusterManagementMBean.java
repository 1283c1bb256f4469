/*
 * Defines the JMX operations that ClusterManagement exposes: the cluster name, global dispatcher
 * and server properties, instance names and captions, per-instance properties, node IDs and raw
 * instance configurations.
 */
package com.sap.engine.services.basicadmin.mbean;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.basicadmin.exception.InstanceManagementException;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

public interface ClusterManagementMBean {

    public Properties getInfo();

    public Map[][] getGlobalProperties() throws ConfigurationException, IOException;
      
    public String[] getInstanceNames()  throws InstanceManagementException ;
    
    public Properties[] getAllInstanceInfos()  throws InstanceManagementException ;
    
    public Properties getInstanceInfo(String instanceName)  throws InstanceManagementException ;
    
    public String[] getInstanceNodeIDs(String instanceName)  throws InstanceManagementException ;

    public Map getAllInstanceConfigurations()  throws InstanceManagementException ;
    
    /**
     * ClusterManagement returns null for a null or unknown name instead of throwing, unlike the
     * instance lookups above.
     */
    public String getInstanceCaption(String instanceName);
}
