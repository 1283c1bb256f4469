package com.brabelia.server.serverapi.callback;

import com.brabelia.server.serverapi.Response;

/**
 * A listener for responses from the server
 */
public interface ResponseEventListener {
    
    /**
     * Notification that a response was received
     * @param response the response
     */
    public void deliverResponse(Response response);
    
}
