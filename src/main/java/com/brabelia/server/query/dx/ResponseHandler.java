package com.brabelia.server.query.dx;

import com.brabelia.api.server.Message;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.Response;

/**
 * Handles the responses of a request as they come from the data tier (a subscription request
 * carries its handler).
 */
public interface ResponseHandler {

    void sendResponse(Response response);

    void sendMessage(Message message, RequestID id);
}
