/*
 * Remote interface for one cluster instance. It updates instance-level and template-level
 * component properties, starts, stops and restarts services, reads service states and lists the
 * service ports hosted there. Because it extends Remote and every method declares RemoteException,
 * implementations can be reached through RMI-style stubs; InstanceAdminConnection forwards each
 * call to such a stub or to a local implementation.
 */
package com.sap.engine.services.basicadmin.instanceadmin;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Remote facade for administering a single instance of the cluster.
 */
public interface InstanceAdmin extends Remote {

    /**
     * Interface fields are implicitly public static final, so these codes and the string keys
     * below are constants shared by every implementation; component types are 0 to 2 and component
     * states 0 to 6.
     */
    public int COMPONENT_TYPE_SERVICE = 0;
    public int COMPONENT_TYPE_APPLICATION = 1;
    public int COMPONENT_TYPE_MANAGER = 2;

    public int COMPONENT_STATE_STARTED = 0;
    public int COMPONENT_STATE_STOPPED = 1;
    public int COMPONENT_STATE_DISABLED = 2;
    public int COMPONENT_STATE_START_FAILED = 3;
    public int COMPONENT_STATE_STOP_FAILED = 4;
    public int COMPONENT_STATE_STARTING = 5;
    public int COMPONENT_STATE_STOPPING = 6;
    
    public String SERVICE_PORT_NUMBER = "PortNumber";
    public String SERVICE_PORT_PROTOCOL = "Protocol";
    public String SERVICE_PORT_HOSTNAME = " HostName";

    public boolean updateInstanceProperties(int componentType, String pvName, String componentName,
            Properties propertiesToUpdate, String[] propertiesToRestore, long autoSetOnlinePropsTimeout,
            boolean forceAutoApply) throws RemoteException;

    public boolean updateTemplateProperties(int componentType, String pvName, String componentName,
            Properties propertiesToUpdate, String[] propertiesToRestore, long timestamp, boolean always)
            throws RemoteException;

    public void startService(String serviceName, boolean delayedLoading) throws RemoteException;

    public void stopService(String serviceName, boolean delayedUnloading) throws RemoteException;

    public void restartService(String serviceName) throws RemoteException;

    public int getServiceState(String serviceName) throws RemoteException;

    public int getInternalServiceState(String serviceName) throws RemoteException;

    public Properties[] getInstanceHostedServicePorts() throws RemoteException;
}
