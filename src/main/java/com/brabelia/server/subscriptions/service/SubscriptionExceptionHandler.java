package com.brabelia.server.subscriptions.service;

import com.brabelia.common.log.LogManager;
import com.brabelia.common.properties.TextManager;
import com.brabelia.server.serverapi.Request;
import com.brabelia.server.serverapi.Response;
import com.brabelia.server.serverapi.ResponseReceiver;

/** 
 * Provides handling of various types of Exceptions.  Appropriate types of exceptions will
 * provide a reply node for the Request.
 */
public class SubscriptionExceptionHandler {

	/**
	 * A new Response is built from the request and passed to the Response overload.
	 */
	public void handle(Throwable exc, ResponseReceiver replyNode, Request request) {
		handle(exc, replyNode, new Response(request));
	}
	
    /**
     * The exception is always logged first. Failures while setting the exception or replying are
     * logged and never propagated, so callers cannot be hit by a second error.
     */
    public void handle(Throwable exc, ResponseReceiver replyNode, Response response) {
        
        handle(exc);

        try {
			response.setException(exc);
            replyNode.receive(response);
        }
        catch (Throwable throwable) {
            handle(throwable, TextManager.INSTANCE.getText("ERR.018.005.0002")); //$NON-NLS-1$
        }
    }
    
    public void handle(Throwable exc, String msg) {
    	LogManager.logError("SUBSCRIPTION",  exc, msg); //$NON-NLS-1$
    }
    
    public void handle(Throwable exc) {
    	LogManager.logError("SUBSCRIPTION",  exc, ""); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
