package com.brabelia.server.subscriptions.service;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.query.QueryParserException;
import com.brabelia.api.exception.query.QueryResolverException;
import com.brabelia.api.exception.query.QueryValidatorException;
import com.brabelia.api.exception.server.InvalidRequestIDException;
import com.brabelia.common.queue.QueueSuspendedException;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.ServiceInterface;
import com.brabelia.platform.service.api.exception.ServiceStateException;
import com.brabelia.server.serverapi.Request;
import com.brabelia.server.serverapi.RequestID;

import java.rmi.RemoteException;
import java.util.List;

/**
* SubscriptionServiceInterface is an interface for the Subscription Service.
* It defines the methods for registering and canceling
* subscriptions, as well as obtaining information about the subscriptions
* that are currently registered with the service.
*/
public interface SubscriptionServiceInterface extends ServiceInterface {

    public String SERVICE_NAME = "SubscriptionService";

    // Subscription processing methods

    /**
     * Register the subscription represented by the supplied request with the SubscriptionService.
     * @param request Request to register the subscription with the pool.
     */
    public void registerSubscription(Request request)
        throws QueryParserException,
               QueryValidatorException,
               QueryResolverException,
               BrabeLiaComponentException,
               java.rmi.RemoteException,
               ServiceStateException,
               QueueSuspendedException;

    /**
     * <p>Cancel the subscription for the given subscription Request.</p>
     * @param requestID The unique id for the request.
     * @param cancel Whether the cancel comes from a client.
     */
    public void cancelSubscription(RequestID requestID, boolean cancel)
        throws InvalidRequestIDException,
               ServiceStateException,
               QueueSuspendedException,
               java.rmi.RemoteException;

    /**
     * <p>Cancel all of the subscriptions corresponding to the given session token.</p>
     * @param sessionToken The SessionToken which identifies the session to cancel
     * all subscriptions for.
     * @param cancel Whether the cancel comes from a client.
     */
    public void cancelSubscriptions(SessionToken sessionToken, boolean cancel)
        throws ServiceStateException,
               QueueSuspendedException,
               java.rmi.RemoteException ;

    /**
     * <p>Return the <code>Request</code> representing the subscription defined in the
     * registration phase of the subscription.</p>
     * @param requestID The <code>RequestID</code> that identifies the <code>Request</code>
     * @return The <code>Request</code> representing the subscription
     * @throws InvalidRequestIDException
     */
    public Request getStatus(RequestID requestID)
        throws InvalidRequestIDException,
               ServiceStateException,
               java.rmi.RemoteException ;


    /**
     * <p>Return a <code>List</code> of the <code>Request</code>s representing all of
     * the subscriptions managed by the SubscriptionService.</p>
     * @return All of the subscription <code>Request</code>s currently in the service
     */
    public List getAllSubscriptions()
        throws ServiceStateException,
               java.rmi.RemoteException ;


    /**
     * <p>Return a <code>List</code> of the <code>Request</code>s representing the subscriptions
     * that have been managed for longer than the given number of milliseconds.</p>
     * @return The subscription <code>Request</code>s managed for longer than the given
     * number of milliseconds.
     */
    public List getSubscriptionsByDuration(int milliseconds)
        throws ServiceStateException,
               java.rmi.RemoteException ;

    /**
     * <p>Return a <code>List</code> of the <code>Request</code>s associated with
     * the given <code>SessionToken</code>.</p>
     * @param sessionToken <code>SessionToken</code> representing the session the
     * returned <code>Request</code>s are associated with.
     * @return The subscription <code>Request</code>s associated with the given token
     */
    public List getSubscriptionsForSession(SessionToken sessionToken)
        throws ServiceStateException,
               java.rmi.RemoteException ;

}
