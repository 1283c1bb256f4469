package com.brabelia.server.subscriptions.delivery;

import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.log.LogManager;
import com.brabelia.common.properties.TextManager;
import com.brabelia.server.delivery.DeliveryMechanism;
import com.brabelia.server.serverapi.DeliveryDestination;
import com.brabelia.server.serverapi.Request;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.Response;
import com.brabelia.server.serverapi.callback.Callback;
import com.brabelia.server.subscriptions.distribution.DistributionMessage;
import com.brabelia.server.subscriptions.service.SubscriptionDeliveryMapping;
import com.brabelia.server.subscriptions.service.SubscriptionRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A CallbackDeliveryMechanism returns results to a callback method in the client.
 */
public class CallbackDeliveryMechanism implements DeliveryMechanism {
		
	/**
	 * This is a map of original RequestIDs to their subscription requests.
	 */
	private Map requestIDMap = new HashMap();
	
	/**
	 * This is a map of subscription RequestIDs to lists of response data (destination and listener id)
	 */
	private Map responseDataMap = new HashMap();
	
	/**
	 * This is a map of internal RequestIDs (RequestID) to their response data (response receiver and listener id)
	 */
	private Map requestToReceiverMap = new HashMap();
	
	/**
	 * Constructor for CallbackDeliveryMechanism.
	 */
	public CallbackDeliveryMechanism() {
		super();
	}

	/**
	 * Register a subscription request with the Callback DeliveryMechanism
	 * @param obj the SubscriptionDeliveryMapping for the subscription request
	 * @return boolean Whether or not the requests were registered; false if the destination is not a Callback
	 * @throws IllegalArgumentException If obj is null or not a SubscriptionDeliveryMapping
	 */
	public synchronized boolean register(Object obj) throws IllegalArgumentException {
		
		// Input that is not a mapping is rejected with an exception. A mapping whose destination
		// is not a Callback only returns false.
		if(obj == null || !(obj instanceof SubscriptionDeliveryMapping)) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.008.0001"));//$NON-NLS-1$
		}
		
		SubscriptionDeliveryMapping mapping = (SubscriptionDeliveryMapping) obj;
		
		LogManager.logDetail("DISTRIBUTION", new Object[]{"CallbackDeliveryMechanism.register(", mapping.getRequestID(), ")"});	 //$NON-NLS-1$ //$NON-NLS-2$
		
		List atomicRequests = mapping.getSubscriptionRequests();

		// Returning here leaves every map untouched.
		if(! (mapping.getDestination() instanceof Callback)) {
			return false;
		}
		
		RequestID originalID = mapping.getRequestID();
		
		// This set holds the SubscriptionRequest objects themselves. remove() later reads their
		// RequestIDs from them.
		Set idList = new HashSet();
		Iterator iter = atomicRequests.iterator();
		ResponseData data = new ResponseData(mapping.getDestination(), mapping.getListenerID());
		
		while(iter.hasNext()) {
			SubscriptionRequest request = (SubscriptionRequest) iter.next();
		
			idList.add(request);
			RequestID subID = request.getRequestID();
			// Several original requests can share one subscription RequestID. Each adds its own
			// ResponseData, so one response fans out to all of them.
			List list = (List) this.responseDataMap.get(subID);
			if(list == null) {
				list = new ArrayList();
				this.responseDataMap.put(subID, list);
			}
			list.add(data);
		}
				
		// With no atomic requests, nothing goes into requestIDMap, and remove(originalID) then
		// returns at once.
		if(! idList.isEmpty()) {
			this.requestIDMap.put(originalID, idList);
		}
			
		// remove() uses this entry to find which callback to detach from each subscription id.
		this.requestToReceiverMap.put(originalID, data);
			
		return true;
	}
	
	/**
	 * Deliver a result to every callback registered for its RequestID.
	 * @param response A particular result for a subscription request
	 */
	public synchronized void deliver(Response response) {
		LogManager.logDetail("DISTRIBUTION", new Object[]{"CallbackDeliveryMechanism.deliver for ",  response.getRequestID()});	 //$NON-NLS-1$ //$NON-NLS-2$

		// A response for an unregistered id is dropped.
		List list = (List) this.responseDataMap.get(response.getRequestID());
		if(list == null) {
			return;
		}
		
		// The list is copied because a failing callback is removed from the live list during this
		// loop.
		list = new ArrayList(list);
		Iterator iter = list.iterator();
		
		while(iter.hasNext()) {
            ResponseData responseData = (ResponseData) iter.next();
			Callback callback = (Callback) responseData.destination;
			Object listenerID = responseData.listenerID;
            try {
					// The same Response object is reused for every callback, with its listener id
					// overwritten before each call. For example, entries with ids 3 and 7 are
					// called with 3, then 7, and the response keeps 7 afterwards.
					response.setListenerID(listenerID);
					callback.receive(response);
			} catch(Exception e) {
				// stop delivering this request to the failing callback
				this.removeCallbackForRequestID(response.getRequestID(), callback);
				// The failure is logged and the loop continues, so the remaining callbacks still
				// receive the response.
				I18nLogManager.logError("DISTRIBUTION", "ERR.018.008.0002", new Object[] {response.getRequestID()});	 //$NON-NLS-1$ //$NON-NLS-2$
			} 
		}
						
	}
	
	/**
	 * This removes only the first entry whose destination equals the callback. When the list
	 * becomes empty, the key is removed, so later deliveries for this id return early.
	 */
	private void removeCallbackForRequestID(RequestID requestID, Callback callback) {
		List destinations = (List) this.responseDataMap.get(requestID);
		if(destinations != null) {
			Iterator destIter = destinations.iterator();
            // remove the matching response data
			while(destIter.hasNext()) {
				ResponseData responseData = (ResponseData) destIter.next();
				if(responseData.destination.equals(callback)) {
                    destIter.remove();
                    break;
                }
			}
			if(destinations.isEmpty()) {
				this.responseDataMap.remove(requestID);
			}
		}
		
	}
	
	/**
	 * Deliver a message
	 */
	public synchronized void deliverMessage(DistributionMessage dMessage) {
		LogManager.logDetail("DISTRIBUTION", new Object[]{"CallbackDeliveryMechanism.deliverMessage: ", dMessage});	 //$NON-NLS-1$ //$NON-NLS-2$

		// A message for an unregistered id is dropped.
		List list = (List) this.responseDataMap.get(dMessage.getRequestID());
		if(list == null) {
			return;
		}
		
		// The list is copied because a failing callback is removed from the live list during the
		// loop.
		list = new ArrayList(list);
		Iterator iter = list.iterator();
		
		while(iter.hasNext()) {
		    ResponseData data = (ResponseData) iter.next();
			Callback callback = (Callback) data.destination;
			try {
				callback.receiveMessage(dMessage.getMessage());
			} catch(Exception e) {
				// stop delivering this request to the failing callback
				this.removeCallbackForRequestID(dMessage.getRequestID(), callback);
				I18nLogManager.logError("DISTRIBUTION", "ERR.018.008.0003", e, new Object[] {dMessage}); //$NON-NLS-1$ //$NON-NLS-2$
			} 
		}
	}
    
	/**
	 * Remove a subscription request from the CallbackDeliveryMechanism
	 * @param requestID The internal RequestID of the request to be removed
	 */
	public synchronized void remove(RequestID requestID) {
		
		LogManager.logDetail("DISTRIBUTION", new Object[]{"CallbackDeliveryMechanism.remove(", requestID, ")"});	 //$NON-NLS-1$ //$NON-NLS-2$

		try {
			// The set is keyed by the original RequestID. A second remove for the same id finds
			// nothing and returns.
			Set set = (Set) this.requestIDMap.get(requestID);
			ResponseData data = (ResponseData) this.requestToReceiverMap.remove(requestID);
			if(set == null) {
				return;
			}
			
			// remove the delivery mapping for the request id map
			this.requestIDMap.remove(requestID);
				
			// remove the delivery mapping from the response receiver map
			Iterator iter = set.iterator();
			while(iter.hasNext()) {
					Request request = (Request) iter.next();
					List destinations = (List) this.responseDataMap.get(request.getRequestID());
					if(destinations != null) {
						// The response data is found by the original id, not by the subscription id.
						destinations.remove(data);
						if(destinations.isEmpty()) {
							this.responseDataMap.remove(request.getRequestID());
						}
					}
			}
		} catch(Exception e) {
			// Failures are logged, not passed to the caller.
			I18nLogManager.logError("DISTRIBUTION", "ERR.018.008.0004", e, new Object[] {requestID});	 //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	public String toString() {
		return "CallbackDeliveryMechanism -> requestIDMap: " + this.requestIDMap.keySet() + "\n responseRecieverMap: " + this.responseDataMap; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
	
    /**
     * This pairs a destination with the listener id it expects. One destination can then receive
     * the same subscription under different ids.
     */
    private static class ResponseData {
        DeliveryDestination destination;
        Object listenerID;
        ResponseData(DeliveryDestination destination, Object listenerID) {
            this.destination = destination;
            this.listenerID = listenerID;
        }
        public String toString() {
            return "ResponseData(" + destination + ", " + listenerID + ")"; //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

}
