package com.brabelia.platform.service.api;

import com.brabelia.common.queue.WorkerPoolStats;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.brabelia.platform.vm.controller.VMControllerID;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Properties;

/**
 * A platform service, as its VM controller and its clients call it (remotely, through its P4
 * stub): its life cycle (init, suspend, resume, die), its state and the statistics of its work
 * queues.
 */
public interface ServiceInterface extends Remote {

    void init(ServiceID id, Properties props, ServiceBusInterface bus) throws ServiceException, RemoteException;

    boolean isAlive() throws RemoteException;

    void suspend() throws ServiceException, RemoteException;

    void resume() throws ServiceException, RemoteException;

    Properties getProperties() throws RemoteException;

    ServiceID getID() throws RemoteException;

    /** The statistics of all work queues of the service; null if it has none. */
    Collection getQueueStatistics() throws RemoteException;

    /** The statistics of the named work queue; null if the service has no such queue. */
    WorkerPoolStats getQueueStatistics(String name) throws RemoteException;

    String getServiceType() throws RemoteException;

    int getCurrentState() throws RemoteException;

    Date getStateChangeTime() throws RemoteException;

    /** Stops the service once its work is done. */
    void die() throws ServiceException, RemoteException;

    /** Stops the service at once. */
    void dieNow() throws ServiceException, RemoteException;

    Date getStartTime() throws RemoteException;

    VMControllerID getVMID() throws ServiceException, RemoteException;

    String getHostname() throws ServiceException, RemoteException;
}
