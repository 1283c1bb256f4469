package com.sap.engine.services.iiop.server;

import com.sap.engine.admin.model.ManagementModelManager;
import com.sap.engine.frame.state.ManagementInterface;

/**
 * Interface to MBean providing values for pDeo remote interface and connects pDeo with SAP JMX.
 * Methods declared here are published as MBeans values and operations.
 */
public interface IIOPManagementInterface extends ManagementInterface {

    /**
     * The method and attribute are published as MBeans operation and attribute.
     * 
     * @return IIOP -  thread usage rate
     */
    int getIIOPThreadUsageRate();

    /**
     * The method and attribute are published as MBeans operation and attribute.
     * 
     * @return The number of exported remote objects.
     */
    int getExportedRemoteObjectsCount();
 
    /**
     * Used by ManagementInterface
     */
    public void registerResources(ManagementModelManager mgmtModelManager);

    /**
     * Used by ManagementInterface
     */
    public void unregisterResources();

}
