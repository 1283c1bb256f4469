package com.sap.engine.services.iiop.jmx.model;

import javax.management.openmbean.CompositeData;

/**
 * Management view of the IIOP service on one node; its RemoteObjects attribute is read by the
 * cluster-wide service.
 */
public interface IiopManagementMBean {
    
    /**
     *  Provides information about exported remote objects in IIOP Service
     * 
     *  @return Array of CompositeData objects containing information about exported remote objects
     */
    CompositeData[] getRemoteObjects();

}
