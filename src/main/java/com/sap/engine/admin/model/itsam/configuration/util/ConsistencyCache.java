/*
 * Holds, for one cluster template name, a map from instance ID to whether that instance starts
 * from that template. getInstancesMap returns the live map, which callers fill and change
 * directly. isEmpty looks only at that map, not at the template name.
 */
package com.sap.engine.admin.model.itsam.configuration.util;

import java.util.HashMap;
import java.util.Map;

public class ConsistencyCache
{
    String clusterTemplate;
    
    Map<String, Boolean> instancesMap;
    
	/**
	 * Returns the clusterTemplate.
	 * @return String
	 */
    public String getClusterTemplate()
    {
    	return clusterTemplate;
    }
    
	/**
	 * Returns the instancesMap.
	 * @return Map<String,Boolean>
	 */
    public Map<String, Boolean> getInstancesMap()
    {
    	return instancesMap;
    }
    

    public ConsistencyCache(String clusterTemplate)
    {
        super();
        this.clusterTemplate = clusterTemplate;
        this.instancesMap = new HashMap<String, Boolean>();
    }
    
    public boolean isEmpty()
    {
    	return getInstancesMap().isEmpty();
    }
}
