/*
 * Extends a request with a response handler that stays null until it is set.
 */
package com.brabelia.server.subscriptions.service;

import com.brabelia.server.query.dx.ResponseHandler;
import com.brabelia.server.serverapi.Request;

public class SubscriptionRequest extends Request {
	
	private ResponseHandler responseHandler;

	/**
	 * Stores the handler as given; passing null clears it.
	 */
	public void setResponseHandler(ResponseHandler responseHandler) {
		this.responseHandler = responseHandler;		
	}

	/**
	 * @return the response handler of this request
	 */
	public ResponseHandler getResponseHandler() {
		return this.responseHandler;
	}

}
