/*
 * Runs the subscription registration step for each queued request. initialize connects a query
 * service proxy and a distribution service proxy, and it must run before process. process splits a
 * subscription Request into one atomic SubscriptionRequest per parsed criteria and adds them to
 * the SubscriptionPool. It then groups the atomic requests by the distribution service that
 * handles each one and registers one delivery mapping per service. Last, it registers with the
 * query service the requests that the pool returned. Every failure is logged, reported to the
 * request's response receiver through the shared exception handler, and rethrown as a
 * QueueWorkerException.
 */
package com.brabelia.server.subscriptions.service;

import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.queue.QueueWorker;
import com.brabelia.common.queue.QueueWorkerException;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.brabelia.query.sql.lang.Criteria;
import com.brabelia.query.sql.lang.Query;
import com.brabelia.server.query.service.QueryServiceProxy;
import com.brabelia.server.serverapi.Request;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.subscriptions.distribution.DistributionResponseHandler;
import com.brabelia.server.subscriptions.distribution.DistributionServiceInterface;
import com.brabelia.server.subscriptions.distribution.DistributionServiceProxy;
import com.brabelia.server.util.ServerProxyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
* The <code>SubscriptionRequestWorker</code> is responsible for performing the subscription registration processing,
* and sends requests to query service as well as creating a response handler to receive responses on.
*/


public class SubscriptionRequestWorker extends QueueWorker {

    // Pool that contains the registered subscription
    private SubscriptionPool subscriptionPool;

    // Query Client Connection
    private QueryServiceProxy queryService;

    // Communication to distribution service
    private DistributionServiceProxy distributionService;

    // This is the token used for the subscription user
    private SessionToken subscriptionToken;

    /**
     * SubscriptionRequestWorker constructor
     * @param subscriptionPool
     */
    public SubscriptionRequestWorker(SubscriptionPool subscriptionPool, SessionToken subscriptionToken ) {
        // Only the pool and token are stored here; both proxies stay null until initialize runs.
        this.subscriptionPool = subscriptionPool;
        this.subscriptionToken = subscriptionToken;
    }

    /**
     * @see QueueWorker#initialize()
     */
    public void initialize() throws QueueWorkerException {
        try {
            // Both proxies use the same selection policy and are connected here. Any failure, from
            // lookup or connect, is wrapped into one QueueWorkerException.
            this.queryService = ServerProxyHelper.getQueryServiceProxy("ROUND_ROBIN_LOCAL_SELECTION_POLICY");
            this.queryService.connect();
            this.distributionService = ServerProxyHelper.getDistributionServiceProxy("ROUND_ROBIN_LOCAL_SELECTION_POLICY");
            this.distributionService.connect();
        } catch(Exception e) {
            throw new QueueWorkerException(e, "ERR.018.008.0028", TextManager.INSTANCE.getText("ERR.018.008.0028"));
        }
    }

    /**
     * @see QueueWorker#process(Object)
     */
    public void process(Object work) throws QueueWorkerException {
        // Anything that is not a Request is rejected, null included.
        if(work == null || !(work instanceof Request)) {
            throw new QueueWorkerException("ERR.018.008.0029", TextManager.INSTANCE.getText("ERR.018.008.0029"));
        }

        Request request = (Request) work;
        // Requests not flagged as subscriptions fall through and return without error or effect.
        if (request.isSubscription()) {
            List atomicRequests = createAtomicRequests(request);
            List newRequests = new ArrayList(atomicRequests.size());
            try {
                // The list the pool returns replaces the empty list built above. That returned
                // list, not atomicRequests, is what gets registered with the query service at the
                // end.
                newRequests = this.subscriptionPool.add(request, atomicRequests, this.distributionService);
            } catch (ServiceException se) {
                String msg = TextManager.INSTANCE.getText("ERR.018.008.0030");
                I18nLogManager.logError("SUBSCRIPTION", "ERR.018.008.0030", se);
                // The client is told through its response receiver before the exception is
                // rethrown to the queue, so both the caller and the worker pool see the failure.
                SubscriptionService.getExceptionHandler().handle(se, request.getResponseReceiver(), request);
                throw new QueueWorkerException(se, "ERR.018.008.0030", msg);
            }

            // Maps each distribution service to the atomic requests it handles, so each service
            // gets a single registration. For example, three criteria where two resolve to service
            // A and one to B give two registerSubscription calls: A with two requests and B with
            // one.
            HashMap mapOfServiceToRequests = new HashMap();

            // Register table-driven data with Service
            Iterator iteratorOfAtomicRequests = atomicRequests.iterator();
            while (iteratorOfAtomicRequests.hasNext()) {
                SubscriptionRequest sr = (SubscriptionRequest)iteratorOfAtomicRequests.next();
                // Look up the Distribution Service to handle this request
                DistributionServiceInterface dService = null;
                try {
                    // The service is chosen by each atomic request's own command, which is the
                    // query narrowed to one criteria.
                    dService = subscriptionPool.lookupService(distributionService, sr.getCommand());
                } catch (Exception e) {
                    String msg = TextManager.INSTANCE.getText("ERR.018.008.0031");
                    I18nLogManager.logError("SUBSCRIPTION", "ERR.018.008.0031", e);
                    SubscriptionService.getExceptionHandler().handle(e, request.getResponseReceiver(), request);
                    throw new QueueWorkerException(e, "ERR.018.008.0031", msg);
                }

                // Each atomic request gets its own handler, bound to the service that will deliver
                // its results.
                DistributionResponseHandler handler = new DistributionResponseHandler(dService);
                sr.setResponseHandler(handler);
                // Get-or-create: the first request for a service starts a new list, and later ones
                // append to it.
                List requests = (List) mapOfServiceToRequests.get(dService);
                if (requests == null) {
                    requests = new ArrayList();
                }
                requests.add(sr);
                mapOfServiceToRequests.put(dService, requests);
            }

            // HashMap key order is unspecified, so the services are registered in no fixed order.
            Iterator serviceIterator = mapOfServiceToRequests.keySet().iterator();
            while (serviceIterator.hasNext()) {
                DistributionServiceInterface dService = (DistributionServiceInterface) serviceIterator.next();
                List serviceSpecificSubRequests = (List) mapOfServiceToRequests.get(dService);
                 // Register subscription with distribution service if necessary
                try {
                    // Each mapping carries the parent request's ID, receiver and listener ID,
                    // together with only this service's subset of atomic requests.
                    dService.registerSubscription( new SubscriptionDeliveryMapping(request.getRequestID(), request.getResponseReceiver(), request.getListenerID(), serviceSpecificSubRequests));
                } catch (Exception e) {
                    String msg = TextManager.INSTANCE.getText("ERR.018.008.0032");
                    I18nLogManager.logError("SUBSCRIPTION", "ERR.018.008.0032", e);
                    SubscriptionService.getExceptionHandler().handle(e, request.getResponseReceiver(), request);
                    throw new QueueWorkerException(e, "ERR.018.008.0032", msg);
                }
            }

            // Holds the IDs registered so far, so that a failure part way through cancels exactly
            // those queries and no others.
            List registeredRequests = new ArrayList(newRequests.size());
            Iterator iter = null;
            try {
                iter = newRequests.iterator();
                while (iter.hasNext()) {
                    Request req = (Request)iter.next();
                    this.queryService.registerQuery(req);
                    registeredRequests.add(req.getRequestID());
                }
            } catch (Exception e) {
                // Rollback: each query already registered is cancelled. A failure during the
                // rollback is dropped so that the original exception is the one logged, reported
                // and rethrown.
                try {
                    iter = registeredRequests.iterator();
                    while (iter.hasNext()) {
                        this.queryService.cancelQuery((RequestID)iter.next(), true, false);
                    }
                } catch (Exception e1) {
                    // silently discard, log the first exception
                }
                I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0034", e);
                SubscriptionService.getExceptionHandler().handle(e, request.getResponseReceiver(), request);
                throw new QueueWorkerException(e, "ERR.018.008.0034", TextManager.INSTANCE.getText("ERR.018.008.0034"));
            }
        }
    }
    
    /**
     * @see QueueWorker#cleanup()
     */
    public void cleanup() throws QueueWorkerException { 
    }
    
    // Splits the subscription query into one request per parsed criteria, each run as the subscription user
    private List createAtomicRequests(Request request) {

        // The command must be a Query; registerSubscription runs QueryService.prepareCommand
        // before queuing, and the cast here relies on that.
        Query query = (Query)request.getCommand();
        Criteria crit = query.getCriteria();
        List requestList = new ArrayList();

        List critList = new ArrayList();
        // parseCriteria fills critList, and one atomic request is built per entry. An empty list
        // yields no atomic requests.
        SubscriptionParser.parseCriteria(critList, crit);

        // Entries 0 and 1 of the requester's product info are copied into the new token.
        String virtualDatabaseName = request.getSessionToken().getProductInfo(0);
        String virtualDatabaseVersion = request.getSessionToken().getProductInfo(1);
        String[] productInfo = { virtualDatabaseName, virtualDatabaseVersion };
        // One token is shared by all atomic requests. It combines the subscription user's session
        // ID and user name with the requester's product info.
        SessionToken newSubscripToken = new SessionToken(this.subscriptionToken.getSessionID(),
                                                         this.subscriptionToken.getUsername(),
                                                         productInfo);

        Iterator iter = critList.iterator();
        while (iter.hasNext()) {
            SubscriptionRequest newRequest = new SubscriptionRequest();
            newRequest.setResponseReceiver(request.getResponseReceiver());
            newRequest.setSessionToken(newSubscripToken);
            newRequest.setSubscription(true);
            // Each atomic request gets its own clone, so setting its criteria leaves the original
            // query and the sibling requests untouched.
            Query newQuery = (Query)query.clone();
            newQuery.setCriteria((Criteria)iter.next());
            newRequest.setCommand(newQuery);
            requestList.add(newRequest);
        }

        return requestList;
    }

}
