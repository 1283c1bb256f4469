package com.brabelia.server.subscriptions.service;

import com.brabelia.api.exception.ComponentNotFoundException;
import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.common.id.dbid.DBIDGenerator;
import com.brabelia.common.id.dbid.DBIDGeneratorException;
import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.properties.TextManager;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.brabelia.query.sql.lang.Command;
import com.brabelia.server.serverapi.Request;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.RequestInfo;
import com.brabelia.server.subscriptions.distribution.DistributionServiceInterface;
import com.brabelia.server.subscriptions.distribution.DistributionServiceProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All public methods synchronize on the pool. The private addSubscriptionMapping relies on
 * reentrant locking.
 */
public class SubscriptionPool {
	
	private Map requestMap = new HashMap();
	private Map sessionMap = new HashMap();
	private Map requestIDToSessionMap = new HashMap();
	private Map commandMap = new HashMap();
	private Map atomicIDToCommandMap = new HashMap();
	private Map reqIDToAtomicIDMap = new HashMap();
	
	// Maps subscription atomic requestIDs to subscription request IDs
	private Map atomicIDMap = new HashMap();		
	
	// Maps Commands to SubscriptionMapping objects
	private Map commandToSubscriptionMapping = new HashMap();

	/**
	 * Registers the parent under its request and session, and gives each atomic request a new ID,
	 * or the ID of the one already sent for the same command. Returns only the atomic requests
	 * created by this call. A null list is rejected before any map is changed.
	 */
	public synchronized List add(Request parentRequest, List atomicRequests, DistributionServiceProxy dsProxy) throws ServiceException {		
		if (atomicRequests == null) {
			throw new ServiceException(TextManager.INSTANCE.getText("ERR.018.008.0025")); //$NON-NLS-1$
		}
		List listOfNewRequests = new ArrayList(atomicRequests.size());
		RequestID parentRequestID = parentRequest.getRequestID();
		requestMap.put(parentRequestID, parentRequest);
		requestIDToSessionMap.put(parentRequestID, parentRequest.getSessionToken());
		Set sessionRequests = (Set)sessionMap.get(parentRequest.getSessionToken());
		if (sessionRequests == null) {
			sessionRequests = new HashSet();
			sessionMap.put(parentRequest.getSessionToken(), sessionRequests);
		}
		sessionRequests.add(parentRequestID);
		Set atomicIDs = new HashSet();
		for (Iterator iter = atomicRequests.iterator(); iter.hasNext(); ) {
			SubscriptionRequest sr = (SubscriptionRequest)iter.next();
			Command command = sr.getCommand();
			RequestID srID = null;
			SubscriptionRequest existingReq = (SubscriptionRequest)commandMap.get(command);
			if (existingReq == null) { 
				try {
					srID = getNewRequestID(sr);
					sr.setRequestID(srID);
				}
				catch (Exception se) {
					// Remove parent request from various internal maps
					if (sessionRequests.remove(parentRequestID) && sessionRequests.isEmpty()) sessionMap.remove(parentRequest.getSessionToken());
					requestIDToSessionMap.remove(parentRequestID);
					requestMap.remove(parentRequestID);
					String msg = TextManager.INSTANCE.getText("ERR.018.008.0026"); //$NON-NLS-1$
					throw new ServiceException(se, "ERR.018.008.0026", msg); //$NON-NLS-1$
				}
				commandMap.put(command, sr);
				atomicIDToCommandMap.put(srID, command);
				listOfNewRequests.add(sr);
				atomicIDs.add(srID);
			}
			else {// the subscription has already been sent so associate the parent request with this atomic request 
				  // and record that this parent request depends on this atomic requestID.
				
				// get the actual subscription request from the command map
				srID = existingReq.getRequestID(); 
				sr.setRequestID(srID);
				atomicIDs.add(srID);								
			}				
			
			// get the distribution service that will process this atomic request.
			DistributionServiceInterface dService = null;
			try {
				// A command already mapped keeps its distribution service, so every parent sharing
				// a command uses the same service.
				dService = lookupService(dsProxy, command);
			}
			catch (ServiceException se) {
				if (sessionRequests.remove(parentRequestID) && sessionRequests.isEmpty()) sessionMap.remove(parentRequest.getSessionToken());
				requestIDToSessionMap.remove(parentRequestID);
				requestMap.remove(parentRequestID);
				commandMap.remove(command);
				atomicIDToCommandMap.remove(srID);
				throw se;
			}
		
			
			// associate the parent request with a subscription mapping object based on command
			addSubscriptionMapping(command, parentRequestID, dService);
			
			if (srID != null) {								
				Set idSet = (Set)atomicIDMap.get(srID);
				if (idSet == null) {
					idSet = new HashSet();
					atomicIDMap.put(srID, idSet);														
				}
				idSet.add(parentRequestID);								
			}				
		}
		// Records the atomic IDs of this parent so remove(RequestID) can release them.
		reqIDToAtomicIDMap.put(parentRequestID, atomicIDs);
		return listOfNewRequests;
	}
	
	/**
	 * Get the SubscriptionRequest associated with a command. Returns null is one does not exist.
	 * @param command
	 * @return SubscriptionRequest
	 */
	public synchronized SubscriptionRequest getSubscriptionRequest(Command command) {
		return (SubscriptionRequest)commandMap.get(command);
	}
	
	/**
	 * Get the distribution service specified by the subscription request associated with this command
	 * @param dsProxy the DistributionServiceProxy which has knowledge of all DS implementations
	 * @param command 
	 * @return DistributionServiceInterface
	 * @throws ServiceException
	 */
	public synchronized DistributionServiceInterface lookupService(DistributionServiceProxy dsProxy, Command command) throws ServiceException {
		DistributionServiceInterface dService = null;
		SubscriptionMapping mapping = lookupSubscriptionMapping(command);
		if (mapping == null) {
			dService = dsProxy.getCurrentService();
		}
		else {
			dService = mapping.getDistributionService();					
		}		
		return dService;
	}
	
	public synchronized SubscriptionMapping lookupSubscriptionMapping(Command command) {		
		SubscriptionMapping theMap = (SubscriptionMapping)commandToSubscriptionMapping.get(command);
		return theMap;		
	}

	private synchronized void addSubscriptionMapping(Command command, RequestID parentRequestID, DistributionServiceInterface dService) {
		SubscriptionMapping mapping = lookupSubscriptionMapping(command);
		if (mapping == null) {
			mapping = new SubscriptionMapping(parentRequestID, dService);		
		}
		else {
			mapping.addParentRequestID(parentRequestID);
		}
		commandToSubscriptionMapping.put(command, mapping);		
	}
	
	public synchronized void removeSubscriptionMapping(Command command) {
		commandToSubscriptionMapping.remove(command);		
	}	
	
	public synchronized Request getRequest(RequestID requestID) {
		return (Request)requestMap.get(requestID);
	}
	
	/**
	 * Returns a snapshot of RequestInfo wrappers, not the pooled Request objects.
	 */
	public synchronized List getAllRequests() {
		List requestList = new ArrayList(requestMap.values());
		List reqInfos = new ArrayList();
		for (Iterator iter = requestList.iterator(); iter.hasNext(); ) {
			Request request = (Request)iter.next();
			RequestInfo info = new RequestInfo(request);
			reqInfos.add(info);
		}
		return reqInfos;
	}

	public synchronized boolean containsSubscriptionRequest(Command command) {
		return commandMap.containsKey(command);
	}

	public synchronized boolean containsRequest(RequestID requestID) {
		return requestMap.containsKey(requestID);
	}

	/**
	 * Remove the specified subscription from the pool. 
	 * @param requestID that represents the subscription
	 * @return List of atomic RequestIDs that are no longer in use and need to be cancelled 
	 */
	public synchronized List remove(RequestID requestID) {
		List removedRequests = new ArrayList();
		
		if (!requestMap.containsKey(requestID)) {
			return removedRequests;			
		}		
		requestMap.remove(requestID);
		SessionToken token = (SessionToken)requestIDToSessionMap.get(requestID);
		requestIDToSessionMap.remove(requestID);
		// remove from sessionMap
		Set ids = (Set)sessionMap.get(token);
		if (ids != null) {
			ids.remove(requestID);
			if (ids.isEmpty()) {
				sessionMap.remove(token);
			}			
		}
		Set atomicIDs = (Set)reqIDToAtomicIDMap.get(requestID);
		if (atomicIDs==null) {
			return removedRequests;
		}				
		reqIDToAtomicIDMap.remove(requestID);
		// remove the parent from the atomic request mapping
		Iterator iter = atomicIDs.iterator();
		while (iter.hasNext()) {
			RequestID aID = (RequestID)iter.next();
			Set listOfRequests = (Set)atomicIDMap.get(aID);
			
			if (listOfRequests != null) {
				listOfRequests.remove(requestID);
				Command command = (Command)atomicIDToCommandMap.get(aID);
				if (listOfRequests.isEmpty()) {
					// no parents are waiting for the result, so remove it
					atomicIDMap.remove(aID);
					commandMap.remove(command);
					atomicIDToCommandMap.remove(aID);
					removedRequests.add(aID);
				}
				
				// The command's mapping is unlinked from this parent even when the atomic request
				// stays, and the mapping is dropped when no parent is left.
				SubscriptionMapping mapping = (SubscriptionMapping)commandToSubscriptionMapping.get(command);
				if (mapping != null) {
					mapping.removeParentRequestID(requestID);
					if (mapping.getParentRequestIDs().size()==0) {
						commandToSubscriptionMapping.remove(command);
					}
					else {
						commandToSubscriptionMapping.put(command, mapping);
					}				
				}
			}
		}		
		return removedRequests;
	}

	
	/**
	 * Cancel all subscriptions for the specified session
	 * @param token
	 * @return List of atomic RequestIDs that will need to be cancelled
	 */
	public synchronized List remove(SessionToken token) { 
		List cancelList = new ArrayList();
		Set requests = (Set)sessionMap.get(token);
		sessionMap.remove(token);
		
		if (requests != null) {
			for (Iterator iter = requests.iterator(); iter.hasNext(); ) {
				RequestID id = (RequestID)iter.next();
				cancelList.addAll(remove(id));
			}			
			return cancelList;
		} 
		else {
			return cancelList;
		}				
	}


	/**
	 * Get the subscription requestIDs associated with the specified session
	 * @param sessionToken
	 * @return List of RequestIDs
	 */
	public synchronized List getRequestIDsForSession(SessionToken sessionToken) {
		List ids = new ArrayList();
		Set set = (Set)sessionMap.get(sessionToken);
		if (set != null) {
			ids.addAll(set);
		}
		return ids;
	}
	
	/**
	 * IDs come from the "Request" sequence of DBIDGenerator. A generator failure is logged as a
	 * warning and rethrown as a ComponentNotFoundException.
	 */
	private RequestID getNewRequestID(Request request) throws BrabeLiaComponentException {
		
		RequestID requestID = null;
		
		try {	 				
			
			long queryID = DBIDGenerator.getID("Request");  //$NON-NLS-1$
			requestID = new RequestID(queryID, false);
			return requestID;									
		}
		catch(DBIDGeneratorException e) {
			I18nLogManager.logWarning("SUBSCRIPTION", "ERR.018.008.0027", e, new Object [] { request.getRequestID() }); //$NON-NLS-1$ //$NON-NLS-2$
			throw new ComponentNotFoundException(e, "ERR.018.008.0027", TextManager.INSTANCE.getText("ERR.018.008.0027", request.getRequestID())); //$NON-NLS-1$ //$NON-NLS-2$
		}		
	}
}
