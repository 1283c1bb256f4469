package com.brabelia.server.subscriptions.delivery;

import com.brabelia.server.delivery.DeliveryMechanism;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.Response;
import com.brabelia.server.subscriptions.distribution.DistributionMessage;

/**
 * A JMSDeliveryMechanism; it accepts no registrations and delivers nothing.
 */
public class JMSDeliveryMechanism implements DeliveryMechanism {


	/**
	 * Constructor for JMSDeliveryMechanism.
	 */
	public JMSDeliveryMechanism() {
		super();
	}

	/**
	 * Register a subscription request with the JMS DeliveryMechanism
	 * @param token the token for the subscription request
	 * @return always false
	 */
	public boolean register(Object token) {
		// Returning false tells the caller nothing was registered. deliver, deliverMessage and
		// remove then have no state to act on.
		return false;	
	}
	
	/**
	 * Deliver a result. Does nothing.
	 * @param response A particular result for a subscription request
	 */
	public void deliver(Response response) {
	}	
	
	/**
	 * Deliver a message. Does nothing.
	 */
	public void deliverMessage(DistributionMessage message) {
	}	
    
	/**
	 * Remove a subscription request from the JMSDeliveryMechanism. Does nothing.
	 * @param requestID The internal RequestID of the request to be removed
	 */
	public void remove(RequestID requestID) {
	}
	
}
