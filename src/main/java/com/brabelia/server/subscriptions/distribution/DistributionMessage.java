/*
 * Pairs a Message with the RequestID it belongs to, so both travel as one queue item; toString
 * gives the request ID, a colon, then the message text.
 */
package com.brabelia.server.subscriptions.distribution;

import com.brabelia.api.server.Message;
import com.brabelia.server.serverapi.RequestID;

public class DistributionMessage {
    private RequestID requestID;
    private Message message;
    
    public DistributionMessage(Message message, RequestID requestID) {
        this.message = message;
        this.requestID = requestID;
    }
    
    public RequestID getRequestID() {
        return requestID;
    }
    
    public Message getMessage() {
        return message;
    }

    public String toString() {
        return new StringBuffer().append(getRequestID()).append(":").append(getMessage().getText()).toString();
    }
    
}
