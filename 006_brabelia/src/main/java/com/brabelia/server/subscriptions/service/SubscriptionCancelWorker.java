package com.brabelia.server.subscriptions.service;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.server.InvalidRequestIDException;
import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.queue.QueueWorker;
import com.brabelia.common.queue.QueueWorkerException;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.brabelia.server.query.service.QueryServiceProxy;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.subscriptions.distribution.DistributionServiceProxy;
import com.brabelia.server.util.ServerProxyHelper;

import java.util.Iterator;
import java.util.List;

/**
 * This worker will process cancel requests for SubscriptionService clients. 
 */
public class SubscriptionCancelWorker extends QueueWorker {		

	private SubscriptionPool subscriptionPool;
	private QueryServiceProxy queryService;
	private DistributionServiceProxy distributionService;


	public SubscriptionCancelWorker(SubscriptionPool pool) {
		subscriptionPool = pool;
	}

	/**
	 * Both proxies use the same round-robin local selection policy. Any failure to get or connect
	 * either proxy is wrapped in a QueueWorkerException, so the worker never starts half
	 * connected.
	 */
	public void initialize() throws QueueWorkerException {
		try {
			queryService = ServerProxyHelper.getQueryServiceProxy("ROUND_ROBIN_LOCAL_SELECTION_POLICY"); //$NON-NLS-1$
            // Initiate the connection to the query service
            queryService.connect();
			distributionService = ServerProxyHelper.getDistributionServiceProxy("ROUND_ROBIN_LOCAL_SELECTION_POLICY"); //$NON-NLS-1$
			// Initiate the connection to the distribution service
			distributionService.connect();
		} 
		catch (Exception e) {
			throw new QueueWorkerException(e, "ERR.018.008.0020", //$NON-NLS-1$
			TextManager.INSTANCE.getText("ERR.018.008.0020")); //$NON-NLS-1$
		}
    }    

    /**
     * Accepts a RequestID, which cancels one subscription, or a SessionToken, which cancels every
     * subscription of that session. Any other object is rejected with a QueueWorkerException.
     */
    public void process(Object object) throws QueueWorkerException {
		
		// An unknown request ID returns without any calls to the query or distribution service.
		if (object instanceof RequestID) {
        	RequestID requestID = (RequestID) object;
			
			// Check to see if the specified request contains a subscription
			if (!subscriptionPool.containsRequest(requestID)) {
				// This probably means that the request doesn't contain a subscription
				// and that the request is finished
				return;
			}
			
			// Get list of executing requests associated with this subscription and send 
			// cancel requests to the query service

			List reqList = subscriptionPool.remove(requestID);
			// The pool returns only atomic requests that no other parent still uses, so shared
			// atomic queries keep running. Example: parents P1 and P2 both use atomic A, and
			// cancelling P1 returns an empty list.
			for (Iterator iter = reqList.iterator(); iter.hasNext(); ) {
			
				RequestID reqID = (RequestID)iter.next();
				// Send cancel request to query service
				try {
					// Each failure is handled per ID, so one bad cancel does not stop the rest of
					// the loop.
					queryService.cancelQuery(reqID, true, false);
				}
				catch (InvalidRequestIDException e) {
					// This probably means that the request has already completed
				}
				catch (ServiceException e) {
					// The error is logged against the parent request ID, not the atomic ID that
					// failed.
					I18nLogManager.logError("SUBSCRIPTION", "ERR.018.008.0021", e, new Object[] {requestID} ); //$NON-NLS-1$ //$NON-NLS-2$
				}
				catch (BrabeLiaComponentException cnfe) {
					// The query service is most likely not available anymore.
					continue;
				}
			}
				
			// Get associated subscription listener and remove
			try {
				// The listener is keyed by the parent request ID, so it is cancelled once after
				// all atomic queries.
				distributionService.cancelSubscription(requestID);
			}
			catch (ServiceException e) {
				I18nLogManager.logError("SUBSCRIPTION", "ERR.018.008.0022", e, new Object[] {requestID} ); //$NON-NLS-1$ //$NON-NLS-2$
				
			}
			catch (BrabeLiaComponentException e) {
				// Most likely there was no listener to cancel
			}			
        }
        else if (object instanceof SessionToken) {
        	// The client has indicated that they want to cancel a session,
        	// which means cancel all subscriptions associated with this session.
        	SessionToken sessionToken = (SessionToken)object;

        	// Get all the requestIDs for this session
        	List requestIDs = subscriptionPool.getRequestIDsForSession(sessionToken);
        	// getRequestIDsForSession returns a copy, so the loop is not disturbed by the
        	// remove(sessionToken) call that follows. Listeners are cancelled before the pool
        	// entries are dropped.
        	for (Iterator iter = requestIDs.iterator(); iter.hasNext(); ) {
        		
        		RequestID reqID = (RequestID)iter.next(); 
				
				// Remove the listener
				try {
					distributionService.cancelSubscription(reqID);
				}
				catch (ServiceException e) {
					I18nLogManager.logError("SUBSCRIPTION", "ERR.018.008.0023", e, new Object[] {sessionToken} ); //$NON-NLS-1$ //$NON-NLS-2$
				}
				catch (BrabeLiaComponentException e) {
					// Most likely there was no listener to cancel.
				}
        	}
        	
        	// Cancel each of the executing requests for this session
        	requestIDs = subscriptionPool.remove(sessionToken);
			// remove(sessionToken) returns atomic request IDs, not parent IDs. Only atomic
			// requests left with no parent are listed.
			for (Iterator iter = requestIDs.iterator(); iter.hasNext(); ) {
			
				RequestID requestID = (RequestID)iter.next(); 

				// Cancel the query
				try {
					queryService.cancelQuery(requestID, true, false);
				}
				catch (InvalidRequestIDException repe) {
					// The request probably finished already before we got the cancel message.				
				}
				catch (ServiceException e) {
					I18nLogManager.logError("SUBSCRIPTION", "ERR.018.008.0023", e, new Object[] {sessionToken} ); //$NON-NLS-1$ //$NON-NLS-2$
				}
				catch (BrabeLiaComponentException cnfe) {
					// The query service is most likely not available anymore, which means that the
					// queries should terminate themselves
					continue;
				}
			}
			
        } 
        else {
            throw new QueueWorkerException("object not an instance of RequestID or SessionToken"); //$NON-NLS-1$
        }        
    }	

	/**
	 * Empty implementation.  Perform here any shutdown logic when the worker is destroyed.
	 */	
	public void cleanup() throws QueueWorkerException {
	}
}
