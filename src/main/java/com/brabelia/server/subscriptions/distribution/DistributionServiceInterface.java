package com.brabelia.server.subscriptions.distribution;

import com.brabelia.api.server.Message;
import com.brabelia.common.queue.QueueSuspendedException;
import com.brabelia.platform.service.api.ServiceInterface;
import com.brabelia.platform.service.api.exception.ServiceStateException;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.Response;
import com.brabelia.server.subscriptions.service.SubscriptionDeliveryMapping;

import java.rmi.RemoteException;

/**
 * DistributionServiceInterface.
 */
public interface DistributionServiceInterface extends ServiceInterface {
    /**
     * Name shared by the service and its proxy. DistributionServiceProxy returns it from both
     * getServiceType and getServiceNameForProxy, so changing it here changes both the reported
     * type and the instance lookup.
     */
    public final static String SERVICE_NAME = "DistributionService"; //$NON-NLS-1$

    /**
     * Register a subscription with the delivery mechanisms.
     * @param mapping the SubscriptionDeliveryMapping of the request whose Response will be delivered
     * @throws ServiceStateException if the service is not open
     * @throws RemoteException if there was a communications problem
     */
    public void registerSubscription(SubscriptionDeliveryMapping mapping) throws RemoteException, ServiceStateException;

    /**
     * Cancel a subscription.
     * @param requestID the RequestID of the request whose subscription is cancelled
     * @throws ServiceStateException if the service is not open
     * @throws QueueSuspendedException if the worker pool task queue has been suspended
     * @throws RemoteException if there was a communications problem
     */
    public void cancelSubscription(RequestID requestID) throws RemoteException, ServiceStateException, QueueSuspendedException;

    /**
     * Deliver a Response to the delivery mechanisms.
     * @param response the Response to deliver
     * @throws QueueSuspendedException if the worker pool task queue has been suspended
     * @throws RemoteException if there was a communications problem
     */
    public void deliverResponse(Response response) throws RemoteException, QueueSuspendedException;

    /**
     * Deliver a Message to the delivery mechanisms.
     * @param message the Message to deliver
     * @param requestID the RequestID the message belongs to
     * @throws QueueSuspendedException if the worker pool task queue has been suspended
     * @throws RemoteException if there was a communications problem
     */
    public void deliverMessage(Message message, RequestID requestID) throws RemoteException, QueueSuspendedException;
}
