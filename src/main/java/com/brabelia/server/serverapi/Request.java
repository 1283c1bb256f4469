package com.brabelia.server.serverapi;

import java.io.Serializable;

/**
 * A request to the server: its RequestID, given when it is submitted, and the ID of the client's
 * listener its responses go to.
 */
public class Request implements Serializable {

    private RequestID requestID;
    private Object listenerID;

    public Request() {
    }

    public RequestID getRequestID() {
        return requestID;
    }

    public void setRequestID(RequestID requestID) {
        this.requestID = requestID;
    }

    public Object getListenerID() {
        return listenerID;
    }

    public void setListenerID(Object listenerID) {
        this.listenerID = listenerID;
    }
}
