/*
 * Holds a serializable record of a request ID with its delivery destination, a listener ID and a
 * list of subscription results, all set once in the constructor and only read afterwards.
 */
package com.brabelia.server.subscriptions.service;

import com.brabelia.server.serverapi.DeliveryDestination;
import com.brabelia.server.serverapi.RequestID;

import java.io.Serializable;
import java.util.List;

public class SubscriptionDeliveryMapping implements Serializable {
	
	private List subscriptionRequests;
	private DeliveryDestination destination;
	private RequestID requestID;
	private Object listenerID;
	
	public SubscriptionDeliveryMapping(RequestID requestID, DeliveryDestination destination, Object listenerID, List subscriptionResults) {
		this.requestID = requestID;
		this.destination = destination;
		this.listenerID = listenerID;
		// The list is stored as given, not copied, so later changes the caller makes to it show up
		// through getSubscriptionRequests.
		this.subscriptionRequests = subscriptionResults;
	}
	
	public RequestID getRequestID() {
		return requestID;
	}
	
	public DeliveryDestination getDestination() {
		return destination;
	}

	public List getSubscriptionRequests() {
		return subscriptionRequests;
	}
	
	public Object getListenerID() {
		return listenerID;
	}		
}
